/*
 * Dismiss listeners fire however the dialog closes, by button, back key or a touch outside, so the
 * promo dialog always follows; the stored fragment is not read.
 */
package fennevio.apps.screen.ui;

import android.content.DialogInterface;

/**
 * Follows the upgrade message with the promo dialog.
 */
final class UpgradeDismissListener implements DialogInterface.OnDismissListener
{
    
    final StartScreenFragment fragment;
    
    
    UpgradeDismissListener( final StartScreenFragment fragment )
    {
        super();
        
        this.fragment = fragment;
    }
    
    
    @Override
    public final void onDismiss( final DialogInterface dialog )
    {
        PromoDialog.showPromoDialog();
    }
    
}
