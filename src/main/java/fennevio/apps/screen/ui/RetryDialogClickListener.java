/*
 * Handles the retry dialog: the positive button sets the cfg_disable_framebuffer flag and calls
 * RetryDialogActivity.retry, while every button dismisses the dialog and closes the activity.
 */
package fennevio.apps.screen.ui;

import android.content.DialogInterface;

import fennevio.apps.screen.R;
import fennevio.apps.screen.utils.AppSettings;

final class RetryDialogClickListener implements DialogInterface.OnClickListener
{
    
    final RetryDialogActivity activity;
    
    
    RetryDialogClickListener( final RetryDialogActivity activity )
    {
        super();
        
        this.activity = activity;
    }
    
    
    @Override
    public final void onClick( final DialogInterface dialog, final int which )
    {
        
        switch ( which )
        {
        
        case DialogInterface.BUTTON_POSITIVE:
            
            // The flag is set before retry so it is already in place when retry runs.
            AppSettings.getInstance().setFlag( R.string.cfg_disable_framebuffer );
            
            RetryDialogActivity.retry( activity );
            
            break;
        
        default:
            
            break;
        }
        
        dialog.dismiss();
        activity.finish();
    }
    
}
