/*
 * Keeps decoded thumbnails in an LRU cache keyed by each file's absolute path. Every read, write
 * and clear runs under one lock, so concurrent callers never touch the cache at the same time.
 */
package fennevio.apps.screen.ui;

import android.graphics.Bitmap;
import android.support.v4.util.LruCache;

import fennevio.apps.screen.ui.widget.ImageCaches;

import tiny.lib.misc.app.async.RendererHost;

import java.io.File;
import java.util.HashSet;
import java.util.Set;

public final class BitmapCache implements RendererHost
{
    
    private final Object lock         = new Object();
    
    private LruCache    cache        = ImageCaches.createCache();
    
    private Set<Object> pendingKeys  = new HashSet<Object>();
    
    
    @Override
    public boolean put( final Object key, final Object value )
    {
        
        synchronized ( lock ) {
            
            // Keys arrive as File objects but are stored as path strings, so two File instances
            // for the same path share one entry; a non-File key or non-Bitmap value throws
            // ClassCastException.
            cache.put( ( (File)key ).getAbsolutePath(), (Bitmap)value );
            pendingKeys.remove( key );
            
            return true;
        }
        
    }
    
    
    @Override
    public <T> T get(Object key)
    {
        
        synchronized ( lock ) {
            
            return (T)cache.get( ( (File)key ).getAbsolutePath() );
        }
        
    }
    
    
    public void clearCache()
    {
        
        synchronized ( lock ) {
            
            cache.evictAll();
        }
        
    }
    
}
