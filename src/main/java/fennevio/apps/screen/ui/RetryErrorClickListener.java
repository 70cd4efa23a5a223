/*
 * Handles an error dialog: the negative button retries, the neutral button reports the stored
 * message through Logger.report, and every button then dismisses the dialog and finishes the
 * activity.
 */
package fennevio.apps.screen.ui;

import android.content.DialogInterface;

import tiny.lib.log.Logger;

final class RetryErrorClickListener implements DialogInterface.OnClickListener
{
    
    final String           message;
    
    final RetryDialogActivity activity;
    
    
    RetryErrorClickListener( final RetryDialogActivity activity, final String message )
    {
        super();
        
        this.activity = activity;
        this.message = message;
    }
    
    
    @Override
    public final void onClick( final DialogInterface dialog, final int which )
    {
        
        switch ( which )
        {
        
        case DialogInterface.BUTTON_NEGATIVE:
            
            RetryDialogActivity.retry( activity );
            
            break;
        
        case DialogInterface.BUTTON_NEUTRAL:
            
            // The report text is RETRY_ERROR: followed by the message given to the constructor.
            Logger.report( activity, "RETRY_ERROR: %s", message );
            
            break;
        
        default:
            
            break;
        }
        
        dialog.dismiss();
        activity.finish();
    }
    
}
