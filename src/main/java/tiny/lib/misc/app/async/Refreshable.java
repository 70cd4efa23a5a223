/*
 * Called on the main thread by AsyncRenderer.refreshItem, which ignores the returned int.
 */
package tiny.lib.misc.app.async;

/**
 * Redraws what an AsyncRenderer renders for; the result is the implementer's own code.
 */
public interface Refreshable {
	int refresh();
}
