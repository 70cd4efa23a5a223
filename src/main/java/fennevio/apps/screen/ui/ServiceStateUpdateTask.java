/*
 * Carries a finished root check to the page: the result is fixed when the task is made, and run
 * passes it to the checker's fragment through updateRootViews.
 */
package fennevio.apps.screen.ui;

/**
 * Shows the root check's result on the start page; runs on the main thread.
 */
final class ServiceStateUpdateTask implements Runnable
{
    
    final ServiceStateChecker checker;
    
    final boolean             rootAvailable;
    
    
    ServiceStateUpdateTask( final ServiceStateChecker checker, final boolean rootAvailable )
    {
        super();
        
        this.checker = checker;
        this.rootAvailable = rootAvailable;
    }
    
    
    @Override
    public final void run()
    {
        checker.fragment.updateRootViews( rootAvailable );
    }
    
}
