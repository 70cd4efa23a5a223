/*
 * Reads the fragment's bitmap when run, not when made, so it shows whatever the fragment holds at
 * that moment.
 */
package fennevio.apps.screen.ui;

/**
 * Shows the decoded picture; runs on the main thread.
 */
final class ShowImageTask implements Runnable
{
    
    final FragmentLoader loader;
    
    
    ShowImageTask( final FragmentLoader loader )
    {
        super();
        
        this.loader = loader;
    }
    
    
    @Override
    public final void run()
    {
        loader.fragment.imageView.setImageBitmap( loader.fragment.bitmap );
    }
    
}
