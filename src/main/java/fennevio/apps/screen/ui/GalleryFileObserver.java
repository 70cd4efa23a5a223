/*
 * Watches the screenshot folder and, on any file creation, modification or deletion, empties the
 * fragment's bitmap cache, reloads the file list and marks the fragment loaded.
 */
package fennevio.apps.screen.ui;

import android.os.FileObserver;

final class GalleryFileObserver extends FileObserver
{
    
    final GalleryFragment fragment;
    
    
    GalleryFileObserver( final GalleryFragment fragment, String path )
    {
        // The three event flags are distinct single bits, so adding them gives the same mask as
        // OR-ing them.
        super( path, ( FileObserver.CREATE + FileObserver.MODIFY + FileObserver.DELETE ) );
        
        this.fragment = fragment;
    }
    
    
    @Override
    public final void onEvent( final int aEvent, final String aFile )
    {
        
        switch ( aEvent )
        {
        
        case FileObserver.CREATE:
            
            // Clearing first forces thumbnails to be decoded again from the changed files.
            this.fragment.bitmapCache.clearCache();
            this.fragment.loadFiles();
            this.fragment.loaded = true;
            
            break;
        
        case FileObserver.DELETE:
            
            this.fragment.bitmapCache.clearCache();
            this.fragment.loadFiles();
            this.fragment.loaded = true;
            
            break;
        
        case FileObserver.MODIFY:
            
            this.fragment.bitmapCache.clearCache();
            this.fragment.loadFiles();
            this.fragment.loaded = true;
            
            break;
        
        }
        
    }
    
}
