/*
 * AsyncRenderer stores bitmaps with put and reads them with get, cast to the caller's type.
 */
package tiny.lib.misc.app.async;

/**
 * The cache an AsyncRenderer keeps its results in.
 */
public interface RendererHost {
	boolean put(Object key, Object value);

	<T> T get(Object key);
}
