/*
 * Makes RECTANGLE the board's active tool whenever its dialog reports a click, ignoring which
 * button or index it was.
 */
package fennevio.apps.screen.ui;

import android.content.DialogInterface;

final class SelectRectangleListener implements DialogInterface.OnClickListener
{
    
    final DrawingBoard board;
    
    
    SelectRectangleListener( final DrawingBoard board )
    {
        super();
        
        this.board = board;
    }
    
    
    @Override
    public final void onClick( final DialogInterface dialog, int which )
    {
        board.tool = DrawingMode.RECTANGLE;
    }
    
}
