/*
 * Builds intents on the app-wide AppGlobals.context: an explicit one for a class of this app, and
 * a view intent for a package's market details page.
 */
package tiny.lib.misc.nativelib;

import android.content.Intent;
import android.net.Uri;

import tiny.lib.misc.app.AppGlobals;

/**
 * Intent helpers.
 */
public final class IntentUtils {

	/**
	 * Explicit intent for a class of this app.
	 */
	public static Intent newIntent(Class<?> cls) {
		return new Intent(AppGlobals.context, cls);
	}

	/**
	 * Opens the store page of the package.
	 */
	public static void openMarket(String pkg) {
		final Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + pkg));
		// Starting an activity from a context that is not an activity requires a new task.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		AppGlobals.context.startActivity(intent);
	}
}
