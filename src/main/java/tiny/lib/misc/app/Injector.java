/*
 * Reflection helper behind the base screens: layoutOf resolves the ExLayout path to an id, setUp
 * applies it to an activity, injectViews assigns ExView fields from a root view, and set does the
 * raw field write. Every path goes through ResourceUtils.getIdFromPath, so ids are looked up at
 * runtime, when the screen is built.
 */
package tiny.lib.misc.app;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import java.lang.reflect.Field;

import tiny.lib.misc.annotations.ExLayout;
import tiny.lib.misc.annotations.ExView;
import tiny.lib.misc.nativelib.ResourceUtils;
import tiny.lib.ui.R;
import tiny.lib.ui.widget.ActionBar;

/**
 * Reads the Ex annotations of the base screens.
 */
final class Injector {

	/**
	 * The ExLayout of the class (or of a superclass), 0 when it has none.
	 */
	static int layoutOf(Context context, Class<?> cls) {
		ExLayout layout = cls.getAnnotation(ExLayout.class);
		// getAnnotation also returns an inherited ExLayout, so subclasses of an annotated screen
		// get its layout.
		return layout == null ? 0 : ResourceUtils.getIdFromPath(context, layout.layout());
	}

	/**
	 * Sets the activity's content from its ExLayout and fills its ExView fields; returns the
	 * layout's action bar (titled with the activity's title), null when it has none.
	 */
	static ActionBar setUp(Activity activity, Class<?> base, View.OnClickListener listener) {
		int layout = layoutOf(activity, activity.getClass());
		// No layout means no views to inject: fields stay null and no action bar is returned.
		if (layout == 0)
			return null;
		activity.setContentView(layout);
		// The decor view is the window's root, so the search covers the content and whatever the
		// window adds around it.
		injectViews(activity, base, activity.getWindow().getDecorView(), listener);
		ActionBar actionBar = (ActionBar) activity.findViewById(R.id.action_bar);
		if (actionBar != null)
			actionBar.setTitle(activity.getTitle());
		return actionBar;
	}

	/**
	 * Fills the ExView fields of target's classes below base from root; clickable views and
	 * clickable = true views get the listener.
	 */
	static void injectViews(Object target, Class<?> base, View root, View.OnClickListener listener) {
		// Stops on reaching base, so target must be a subclass of base, or the walk runs past
		// Object to a null class and throws.
		for (Class<?> c = target.getClass(); c != base; c = c.getSuperclass()) {
			for (Field f : c.getDeclaredFields()) {
				ExView ev = f.getAnnotation(ExView.class);
				if (ev == null)
					continue;
				View v = root.findViewById(ResourceUtils.getIdFromPath(root.getContext(), ev.id()));
				// AdapterViews are left out of the automatic case because
				// AdapterView.setOnClickListener throws; a Button, clickable by default, gets the
				// listener without any flag.
				if (v != null && (ev.clickable() || v.isClickable() && !(v instanceof android.widget.AdapterView)))
					v.setOnClickListener(listener);
				set(target, f, v);
			}
		}
	}

	static void set(Object target, Field f, Object value) {
		try {
			// setAccessible allows writing private fields; a value of the wrong type makes f.set
			// throw IllegalArgumentException, which passes through unwrapped.
			f.setAccessible(true);
			f.set(target, value);
		} catch (IllegalAccessException e) {
			throw new IllegalStateException(e);
		}
	}
}
