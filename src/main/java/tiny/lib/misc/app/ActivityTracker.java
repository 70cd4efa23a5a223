/*
 * Holds a weak reference to the activity last created or resumed, updated by lifecycle callbacks
 * that track registers once per Application. getCurrentActivity reads it without a lock; the
 * reference is replaced on each update, never changed in place. A destroyed activity clears it
 * only if it is still the one held, so a later activity already recorded is kept.
 */
package tiny.lib.misc.app;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.lang.ref.WeakReference;

/**
 * Knows the application's current activity: the one last created or resumed that is not yet
 * destroyed. The base activities start the tracking.
 */
public final class ActivityTracker implements Application.ActivityLifecycleCallbacks {

	private static Application trackedApp;
	/**
	 * Weak so a tracked activity can still be collected; get may return null even before the
	 * destroy callback runs.
	 */
	private static WeakReference<Activity> current = new WeakReference<Activity>(null);

	public static Activity getCurrentActivity() {
		return current.get();
	}

	/**
	 * Called before the activity's super.onCreate, so the activity's own creation is seen.
	 */
	static synchronized void track(Activity activity) {
		Application app = activity.getApplication();
		// Compared by identity: one Application gets a single callback instance however many
		// activities call this, so events are never handled twice.
		if (trackedApp != app) {
			trackedApp = app;
			app.registerActivityLifecycleCallbacks(new ActivityTracker());
		}
	}

	@Override
	public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
		current = new WeakReference<Activity>(activity);
	}

	@Override
	public void onActivityResumed(Activity activity) {
		current = new WeakReference<Activity>(activity);
	}

	@Override
	public void onActivityDestroyed(Activity activity) {
		// Example: A starts B, B is resumed and held, then A is destroyed; A is not the held
		// activity, so B stays current.
		if (current.get() == activity)
			current = new WeakReference<Activity>(null);
	}

	@Override
	public void onActivityStarted(Activity activity) {
	}

	@Override
	public void onActivityPaused(Activity activity) {
	}

	@Override
	public void onActivityStopped(Activity activity) {
	}

	@Override
	public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
	}
}
