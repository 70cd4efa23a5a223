/*
 * Dialog click handler that switches the drawing board's current tool to RECTANGLE for any clicked
 * button or item index.
 */
package fennevio.apps.screen.ui;

import android.content.DialogInterface;

final class SelectRectangleAltListener implements DialogInterface.OnClickListener
{
    
    final DrawingBoard board;
    
    
    SelectRectangleAltListener( final DrawingBoard board )
    {
        super();
        
        this.board = board;
    }
    
    
    @Override
    public final void onClick( final DialogInterface dialog, final int which )
    {
        board.tool = DrawingMode.RECTANGLE;
    }
    
}
