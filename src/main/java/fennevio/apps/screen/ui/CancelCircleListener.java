/*
 * Click handler for a drawing-board dialog: any button index leads to dismiss only, and the stored
 * board is left unread, so the board's state stays unchanged.
 */
package fennevio.apps.screen.ui;

import android.content.DialogInterface;

final class CancelCircleListener implements DialogInterface.OnClickListener
{
    
    final DrawingBoard board;
    
    
    CancelCircleListener( final DrawingBoard board )
    {
        super();
        
        this.board = board;
    }
    
    
    @Override
    public final void onClick( final DialogInterface dialog, final int which )
    {
        // Cancel keeps the current tool and only closes the dialog.
        dialog.dismiss();
    }
    
}
