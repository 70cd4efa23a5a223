/*
 * Pairs an activity with an object of type T through weak references, so holding the pair keeps
 * neither alive. AdInjector stores one for each container it creates.
 */
package tiny.lib.ads;

import android.app.Activity;

import java.lang.ref.WeakReference;

public final class WeakRefPair<T> {
    public final WeakReference<Activity> activityRef;
    public final WeakReference<T> viewRef;

    public WeakRefPair(Activity activity, T view) {
        this(new WeakReference<Activity>(activity), new WeakReference<T>(view));
    }

    private WeakRefPair(WeakReference<Activity> activity, WeakReference<T> view) {
        this.activityRef = activity;
        this.viewRef = view;
    }
}
