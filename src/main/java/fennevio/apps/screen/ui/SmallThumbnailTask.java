/*
 * Decodes a small thumbnail via decodeSampled with 150 by 150 bounds, caches it through the
 * renderer, records whether decoding failed, and asks the renderer to redraw that grid position.
 */
package fennevio.apps.screen.ui;

import android.graphics.Bitmap;

import fennevio.apps.screen.ui.widget.GalleryItem;

import tiny.lib.misc.nativelib.BitmapUtils;

final class SmallThumbnailTask implements Runnable
{
    
    final GalleryItem  item;
    
    final FileRenderer renderer;
    
    final int          position;
    
    
    SmallThumbnailTask( final FileRenderer renderer, final GalleryItem item, final int position )
    {
        super();
        
        this.renderer = renderer;
        
        this.item = item;
        this.position = position;
    }
    
    
    @Override
    public final void run()
    {
        
        // The loading flag stops a second run for the same item from decoding while one is in
        // progress; loaded is set either way, even when decoding fails.
        if ( !item.loading ) {
            
            item.loading = true;
            
            final Bitmap thumb = BitmapUtils.decodeSampled( this.item.file.getAbsolutePath(), 150, 150 );
            
            if ( thumb != null ) {
                
                this.renderer.cacheBitmap( item.file, thumb );
                item.failed = false;
            }
            else {
                
                // GalleryItemClickListener reads this flag and shows a toast instead of opening
                // the item.
                item.failed = true;
            }
            
            item.loaded = true;
            item.loading = false;
            
            this.renderer.refreshItem( this.position );
            
        }
        
    }
    
}
