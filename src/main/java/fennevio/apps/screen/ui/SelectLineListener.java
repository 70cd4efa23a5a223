/*
 * Switches the board's tool to LINE whenever its dialog reports a click, whatever button or list
 * index was chosen.
 */
package fennevio.apps.screen.ui;

import android.content.DialogInterface;

final class SelectLineListener implements DialogInterface.OnClickListener
{
    
    final DrawingBoard board;
    
    
    SelectLineListener( final DrawingBoard board )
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
