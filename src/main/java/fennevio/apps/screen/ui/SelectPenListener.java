/*
 * Sets the board's tool to PEN on every click from its dialog, without reading the which argument.
 */
package fennevio.apps.screen.ui;

import android.content.DialogInterface;

final class SelectPenListener implements DialogInterface.OnClickListener
{
    
    final DrawingBoard board;
    
    
    SelectPenListener( final DrawingBoard board )
    {
        super();
        
        this.board = board;
    }
    
    
    @Override
    public final void onClick( final DialogInterface dialog, int which )
    {
        board.tool = DrawingMode.PEN;
    }
    
}
