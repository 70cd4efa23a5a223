/*
 * Broadcast receiver that copies the service state from an SVC_STATE broadcast into the start
 * screen fragment and refreshes its service button.
 */
package fennevio.apps.screen.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class ServiceStateReceiver extends BroadcastReceiver
{
    
    final StartScreenFragment fragment;
    
    
    ServiceStateReceiver( final StartScreenFragment fragment )
    {
        super();
        
        this.fragment = fragment;
    }
    
    
    @Override
    public final void onReceive( final Context context, final Intent intent )
    {
        if ( intent == null || !"fennevio.apps.snapshoter.SVC_STATE".equals( intent.getAction() ) )
            return;
        
        // A broadcast without the svc_running extra counts as not running.
        this.fragment.serviceRunning = intent.getBooleanExtra( "svc_running", false );
        
        this.fragment.updateServiceButton();
    }
    
}
