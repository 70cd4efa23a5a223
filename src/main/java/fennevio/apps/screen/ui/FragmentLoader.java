/*
 * Decodes the image named by the fragment's FileName argument into the fragment's bitmap field,
 * then posts ShowImageTask to display it.
 */
package fennevio.apps.screen.ui;

import tiny.lib.misc.AppRegistry;
import tiny.lib.misc.nativelib.BitmapUtils;

final class FragmentLoader implements Runnable
{
    
    final ImageFragment fragment;
    
    
    FragmentLoader( final ImageFragment fragment )
    {
        super();
        
        this.fragment = fragment;
    }
    
    
    @Override
    public final void run()
    {
        
        // Assigned before posting so ShowImageTask finds the decoded bitmap.
        fragment.bitmap = BitmapUtils.decodeFile( fragment.getArguments().getString( "FileName" ) );
        
        AppRegistry.post( new ShowImageTask( this ) );
    }
    
}
