/*
 * Each call makes a separate cache; e.g. a 512 MB heap limit gives 64 MB, room for about eight
 * 1080 by 1920 ARGB_8888 bitmaps of 8,294,400 bytes each.
 */
package fennevio.apps.screen.ui.widget;

import android.graphics.Bitmap;
import android.support.v4.util.LruCache;

/**
 * Bitmap caches sized by the bytes of their bitmaps.
 */
public final class ImageCaches {

	/**
	 * A cache of bitmaps by key that holds up to an eighth of the heap.
	 */
	public static LruCache<String, Bitmap> createCache() {
		return new LruCache<String, Bitmap>((int) (Runtime.getRuntime().maxMemory() / 8)) {
			@Override
			protected int sizeOf(String key, Bitmap value) {
				return value.getRowBytes() * value.getHeight();
			}
		};
	}
}
