/*
 * Checks whether the snapper service's shell exists and is alive, then posts
 * ServiceStateUpdateTask with that result to update the start screen fragment.
 */
package fennevio.apps.screen.ui;

import fennevio.apps.screen.svc.SnapperService;

import tiny.lib.misc.AppRegistry;
import tiny.lib.misc.shell.Shell;

final class ServiceStateChecker implements Runnable
{
    
    final StartScreenFragment fragment;
    
    
    ServiceStateChecker( final StartScreenFragment fragment )
    {
        super();
        
        this.fragment = fragment;
    }
    
    
    @Override
    public final void run()
    {
        final Shell shell = SnapperService.getShell();
        final boolean running = ( shell != null && shell.isAlive() );
        
        // A live shell is reported at once; a missing or dead one is reported after 1000 ms.
        AppRegistry.postDelayed( new ServiceStateUpdateTask( this, running ), running ? 0L : 1000L );
    }
    
}
