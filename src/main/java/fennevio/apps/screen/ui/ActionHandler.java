/*
 * Reacts to screen actions by turning the action number into a case through ActionSwitchMap, then
 * opening, refreshing or closing the preview screen.
 */
package fennevio.apps.screen.ui;

import android.content.Intent;

import fennevio.apps.screen.utils.ResultCallback;

import tiny.lib.misc.app.AppGlobals;

public final class ActionHandler implements ResultCallback
{
    
    public ActionHandler()
    {
        super();
    }
    
    
    @Override
    public final void onResult( final int actionId, final String fileFullPath )
    {
        
        // actionId must lie in 1..MAP.length; a number with no mapping reads 0 and falls through
        // to default.
        switch ( ActionSwitchMap.MAP[actionId - 1] )
        {
        
        case 1:
        case 2:
            
            // Show and refresh take the same path, starting PreviewActivity for the given file.
            final Intent intent = PreviewActivity.createIntent( fileFullPath, false );
            AppGlobals.context.startActivity( intent );
            
            break;
        
        case 3:
            
            PreviewActivity.finishInstance();
            break;
        
        default:
            
            break;
        }
        
    }
    
}
