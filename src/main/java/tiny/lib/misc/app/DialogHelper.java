/*
 * Builds dialogs and reads strings against the activity ActivityTracker reports, falling back to
 * AppGlobals.context when none is alive. dialogViews pairs each dialog with its content view for
 * DialogClickAdapter, weakly keyed so a discarded dialog drops its entry.
 */
package tiny.lib.misc.app;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

import java.util.Map;
import java.util.WeakHashMap;

/**
 * Dialogs on the current activity.
 */
public class DialogHelper {

	/**
	 * Content view of each dialog, for DialogClickAdapter.
	 */
	public static final Map<DialogInterface, View> dialogViews = new WeakHashMap<DialogInterface, View>();

	/**
	 * The current activity, or the application when there is none.
	 */
	public static Context getContext() {
		Activity activity = ActivityTracker.getCurrentActivity();
		// The application fallback keeps getString working when no activity exists.
		return activity != null ? activity : AppGlobals.context;
	}

	public static String getString(int id) {
		return getContext().getString(id);
	}

	/**
	 * A dialog with a title, a message and one button that closes it; not shown yet.
	 */
	public static AlertDialog createMessageDialog(int title, int message, int button) {
		// The positive button gets a null listener, so a click on it only dismisses the dialog.
		return new AlertDialog.Builder(getContext())
				.setTitle(title)
				.setMessage(message)
				.setPositiveButton(button, null)
				.create();
	}
}
