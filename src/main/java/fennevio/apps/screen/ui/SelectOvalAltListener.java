/*
 * Dialog click handler that sets the drawing board's current tool to OVAL, regardless of which
 * button or item index arrives.
 */
package fennevio.apps.screen.ui;

import android.content.DialogInterface;

final class SelectOvalAltListener implements DialogInterface.OnClickListener
{
    
    final DrawingBoard board;
    
    
    SelectOvalAltListener( final DrawingBoard board )
    {
        super();
        
        this.board = board;
    }
    
    
    @Override
    public final void onClick( final DialogInterface dialog, final int which )
    {
        board.tool = DrawingMode.OVAL;
    }
    
}
