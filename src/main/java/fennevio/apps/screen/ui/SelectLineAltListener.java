/*
 * Dialog click handler that sets the drawing board's current tool to LINE; the clicked button or
 * item index is ignored.
 */
package fennevio.apps.screen.ui;

import android.content.DialogInterface;

final class SelectLineAltListener implements DialogInterface.OnClickListener
{
    
    final DrawingBoard board;
    
    
    SelectLineAltListener( final DrawingBoard board )
    {
        super();
        
        this.board = board;
    }
    
    
    @Override
    public final void onClick( final DialogInterface dialog, int which )
    {
        board.tool = DrawingMode.LINE;
    }
    
}
