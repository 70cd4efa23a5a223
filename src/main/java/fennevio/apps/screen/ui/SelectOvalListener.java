/*
 * Switches the board's tool to OVAL on any click from its dialog; the which argument plays no
 * part.
 */
package fennevio.apps.screen.ui;

import android.content.DialogInterface;

final class SelectOvalListener implements DialogInterface.OnClickListener
{
    
    final DrawingBoard board;
    
    
    SelectOvalListener( final DrawingBoard board )
    {
        super();
        
        this.board = board;
    }
    
    
    @Override
    public final void onClick( final DialogInterface dialog, int which )
    {
        board.tool = DrawingMode.OVAL;
    }
    
}
