/*
 * Lists the readable files of the screenshot directory as GalleryItems and builds the gallery's
 * selectable adapter, with a FileRenderer that caches into the fragment's bitmap cache and calls
 * back to the fragment. The adapter is stored on the fragment before GridAdapterSetter is posted,
 * and that setter reaches the fragment through this loader.
 */
package fennevio.apps.screen.ui;

import fennevio.apps.screen.ui.widget.GalleryItem;
import fennevio.apps.screen.utils.AppSettings;

import tiny.lib.log.Logger;
import tiny.lib.misc.AppRegistry;
import tiny.lib.misc.app.SelectableListAdapter;
import tiny.lib.misc.nativelib.Task;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

final class FileListLoader extends Task
{
    
    final GalleryFragment fragment;
    
    
    FileListLoader( final GalleryFragment fragment )
    {
        super();
        
        this.fragment = fragment;
    }
    
    
    @Override
    public final void run()
    {
        final List<GalleryItem> files = new ArrayList<GalleryItem>();
        
        final File[] entries = new File( AppSettings.getShotDir() ).listFiles();
        
        // listFiles gives null for a missing or unreadable directory; the loader then logs and
        // stops, posting nothing.
        if ( entries == null ) {
            Logger.error( "Error!!! Can't read the directory!" );
            
            return;
        }
        
        // Directories and unreadable entries are skipped; an empty folder gives an empty adapter.
        for ( File f : entries ) {
            if ( f.isFile() && f.canRead() )
                files.add( new GalleryItem( f ) );
        }
        
        FileRenderer renderer = new FileRenderer( this.fragment.bitmapCache );
        renderer.callback = this.fragment;
        
        this.fragment.fileList = new SelectableListAdapter( this.fragment.getActivity(), files, 5, renderer );
        
        // Hands the new adapter to GridAdapterSetter through AppRegistry.post after fileList has
        // been assigned.
        AppRegistry.post( new GridAdapterSetter( this ) );
    }
    
}
