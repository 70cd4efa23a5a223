/*
 * Decodes a gallery file through BitmapUtils.decodeSampled with 250 by 250 bounds, stores the
 * result through the renderer's cache and asks the renderer to redraw the item's grid position.
 */
package fennevio.apps.screen.ui;

import android.graphics.Bitmap;

import fennevio.apps.screen.ui.widget.GalleryItem;

import tiny.lib.misc.nativelib.BitmapUtils;

final class LargeThumbnailTask implements Runnable
{
    
    final FileRenderer renderer;
    
    final GalleryItem  item;
    
    final int          position;
    
    
    LargeThumbnailTask( final FileRenderer renderer, final GalleryItem item, final int position )
    {
        this.renderer = renderer;
        
        this.item = item;
        this.position = position;
    }
    
    
    @Override
    public final void run()
    {
        
        // loading keeps a second task from decoding the same item while one is running; a task
        // that finds it set does nothing.
        if ( !this.item.loading ) {
            
            this.item.loading = true;
            
            final Bitmap thumb = BitmapUtils.decodeSampled( this.item.file.getAbsolutePath(), 250, 250 );
            
            if ( thumb != null )
                this.renderer.cacheBitmap( item.file, thumb );
            
            this.item.loaded = true;
            this.item.loading = false;
            
            this.renderer.refreshItem( this.position );
            
        }
        
    }
    
}
