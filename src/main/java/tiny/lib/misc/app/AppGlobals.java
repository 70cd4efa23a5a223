package tiny.lib.misc.app;

import android.content.Context;

/**
 * Globals of the running app.
 */
public final class AppGlobals {

	/**
	 * The Application, set by it when it is created.
	 */
	public static Context context;
}
