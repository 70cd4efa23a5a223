/*
 * Opens any parseable URI string in whichever activity handles ACTION_VIEW for it, started from
 * the application context.
 */
package tiny.lib.misc.nativelib;

import android.content.Intent;
import android.net.Uri;

import tiny.lib.misc.app.AppGlobals;

/**
 * Runs an action given as a URI (e.g. a store page): views it in a new task.
 */
public final class ActionRunner {

	public static void execute(String payload) {
		final Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(payload));
		// Needed because AppGlobals.context is not an activity; if no app handles the URI,
		// startActivity throws ActivityNotFoundException.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		AppGlobals.context.startActivity(intent);
	}
}
