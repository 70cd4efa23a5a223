/*
 * Base for renderers that run work through ThreadPools and keep results in a RendererHost;
 * refreshItem moves back to the main looper through AppRegistry.post before calling
 * callback.refresh.
 */
package tiny.lib.misc.app.async;

import android.graphics.Bitmap;

import tiny.lib.misc.AppRegistry;
import tiny.lib.misc.nativelib.ThreadPools;

/**
 * Renders items in background tasks, caches the bitmaps in its host and has its callback
 * refreshed on the UI thread.
 */
public abstract class AsyncRenderer {

	public Refreshable callback;
	protected final RendererHost host;

	public AsyncRenderer(RendererHost host) {
		this.host = host;
	}

	public Object getCached(Object key) {
		return host.get(key);
	}

	public void cacheBitmap(Object key, Bitmap bitmap) {
		host.put(key, bitmap);
	}

	/**
	 * Called from a task when the item at position is ready.
	 */
	public void refreshItem(int position) {
		AppRegistry.post(new Runnable() {
			@Override
			public void run() {
				// Runs on the main thread; callback is read when the runnable runs, not when it is
				// posted, so it must be set by then.
				callback.refresh();
			}
		});
	}

	public void runTask(Runnable task) {
		ThreadPools.submit(task);
	}
}
