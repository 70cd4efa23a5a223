/*
 * Keeps one shared object per Class key in a static map guarded by the class lock, and makes a
 * single Handler bound to the main looper on first use, through which post, postDelayed and
 * removeCallbacks all run. register checks the object against its key type before storing it, so
 * get can cast it back without failing. The one-argument register stores AppGlobals.context, so it
 * must be called after the Application has set that field.
 */
package tiny.lib.misc;

import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;

import tiny.lib.log.Logger;
import tiny.lib.misc.app.AppGlobals;

/**
 * Registry of the app's shared objects by type, and the main looper's handler.
 */
public final class AppRegistry {

	/**
	 * Keyed by exact Class: an object registered under a superclass is found only by asking for
	 * that same class, and a second register for a key replaces the first.
	 */
	private static final HashMap<Class<?>, Object> objects = new HashMap<Class<?>, Object>();

	private static Handler mainHandler;

	/**
	 * Registers the object under the given type.
	 */
	public static synchronized void register(Class<?> type, Object object) {
		// type.cast throws ClassCastException for an object of another type, so a wrong pairing
		// fails here and not at get; null passes the cast and is stored.
		objects.put(type, type.cast(object));
	}

	/**
	 * Registers the Application (AppGlobals.context) under the given type.
	 */
	public static void register(Class<?> type) {
		register(type, AppGlobals.context);
	}

	/**
	 * Returns the object registered under the type, or null.
	 */
	public static synchronized <T> T get(Class<T> type) {
		return type.cast(objects.get(type));
	}

	/**
	 * Creates an instance by the no-argument constructor, or gives null when that fails.
	 */
	public static <T> T createInstance(Class<T> type) {
		try {
			// Needs an accessible no-argument constructor; any exception, including one thrown by
			// the constructor, is logged and turned into null, so callers must check the result.
			return type.newInstance();
		} catch (Exception e) {
			Logger.exception("AppRegistry", "createInstance(" + type.getName() + ")", e);
			return null;
		}
	}

	public static boolean isUiThread() {
		// Compares the calling thread's looper to the main one; a worker thread with no looper
		// gets null here and so false.
		return Looper.myLooper() == Looper.getMainLooper();
	}

	public static void post(Runnable r) {
		getCallbackHandler().post(r);
	}

	public static void postDelayed(Runnable r, long delayMillis) {
		getCallbackHandler().postDelayed(r, delayMillis);
	}

	public static void removeCallbacks(Runnable r) {
		getCallbackHandler().removeCallbacks(r);
	}

	/**
	 * The handler on the main looper.
	 */
	public static synchronized Handler getCallbackHandler() {
		// Created once under the class lock, so every caller shares one handler; removeCallbacks
		// can only find a runnable because it asks the same handler that posted it.
		if (mainHandler == null)
			mainHandler = new Handler(Looper.getMainLooper());
		return mainHandler;
	}

	public static Looper getMainLooper() {
		return Looper.getMainLooper();
	}
}
