/*
 * Dialog click handler that puts the drawing board on the PEN tool, whichever button or list item
 * was pressed.
 */
package fennevio.apps.screen.ui;

import android.content.DialogInterface;

final class SelectPenAltListener implements DialogInterface.OnClickListener
{
    
    final DrawingBoard board;
    
    
    SelectPenAltListener( final DrawingBoard board )
    {
        super();
        
        this.board = board;
    }
    
    
    @Override
    public final void onClick( final DialogInterface dialog, final int which )
    {
        board.tool = DrawingMode.PEN;
    }
    
}
