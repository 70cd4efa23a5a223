/*
 * Handles a tap on a gallery grid cell: it moves the adapter's selection to the tapped item, then
 * opens GalleryPreviewActivity for that file or shows a toast if its thumbnail failed to decode.
 * Everything is reached through the GridAdapterSetter owner, its loader and that loader's
 * fragment, so fileList is read at tap time.
 */
package fennevio.apps.screen.ui;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import fennevio.apps.screen.ui.widget.GalleryItem;

import tiny.lib.misc.app.SelectableListAdapter;

final class GalleryItemClickListener implements AdapterView.OnItemClickListener
{
    
    final GridAdapterSetter owner;
    
    GalleryItemClickListener( final GridAdapterSetter owner )
    {
        super();
        
        this.owner = owner;
    }
    
    
    @Override
    public final void onItemClick( final AdapterView<?> adapter, final View view, final int position, long id )
    {
        try {
            // Clears every selection and redraws, then selects only the tapped item, so at most
            // one cell is highlighted.
            final SelectableListAdapter current = owner.loader.fragment.fileList;
            current.selection.clear();
            current.notifyDataSetChanged();
            
            final SelectableListAdapter selected = owner.loader.fragment.fileList;
            final Object item = selected.getItem( position );
            selected.selection.add( item );
            selected.notifyDataSetChanged();
            
            // failed is set by SmallThumbnailTask when its decode returned null.
            if ( !( (GalleryItem)owner.loader.fragment.fileList.getItem( position ) ).failed ) {
                
                final Intent intent = new Intent( owner.loader.fragment.getActivity(), GalleryPreviewActivity.class );
                intent.putExtra( "filename", ( (GalleryItem)owner.loader.fragment.fileList.getItem( position ) ).file.getAbsolutePath() );
                owner.loader.fragment.startActivity( intent );
            }
            else {
                
                Toast.makeText( owner.loader.fragment.getActivity(), "Can't open this image, sorry", Toast.LENGTH_SHORT ).show();
            }
        }
        catch ( Error oom ) {
            
            // Reached when any Error, such as OutOfMemoryError, escapes the steps above; evicting
            // the cache releases its bitmaps before the next attempt.
            Toast.makeText( owner.loader.fragment.getActivity(), "Not enough memory for this operation, sorry", Toast.LENGTH_SHORT ).show();
            owner.loader.fragment.bitmapCache.clearCache();
        }
    }
}
