/*
 * Handles a confirmation dialog for a PromoEntry, running the entry's payload through ActionRunner
 * when the positive button is pressed.
 */
package fennevio.apps.screen.ui;

import android.content.DialogInterface;
import android.view.View;

import tiny.lib.misc.app.DialogViewClickListener;
import tiny.lib.misc.nativelib.ActionRunner;

final class ConfirmClickListener implements DialogViewClickListener
{
    
    final PromoEntry owner;
    
    
    ConfirmClickListener( final PromoEntry owner )
    {
        super();
        
        this.owner = owner;
    }
    
    
    @Override
    public final void onClick( DialogInterface dialog, int which, View view )
    {
        
        // Negative, neutral or any other button does nothing, so the payload runs only on explicit
        // confirmation.
        if ( which == DialogInterface.BUTTON_POSITIVE ) {
            ActionRunner.execute( owner.payload );
        }
        
    }
    
}
