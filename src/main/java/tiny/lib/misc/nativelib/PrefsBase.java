package tiny.lib.misc.nativelib;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;

/**
 * Utility base class for SharedPreferences, abstracts access to
 * stored preferences and provides methods for easier access of preferences.
 */
public abstract class PrefsBase {

	private static float scale = 100;

	/**
	 * Cached app context.
	 */
	public Context context;

	/**
	 * Cached application resources.
	 */
	private Resources resources;

	/**
	 * Separator for sequence of values within preference value.
	 */
	protected static String listSeparator = ";|;";

	/**
	 * Shared preferences with all application settings.
	 */
	private SharedPreferences prefs;

	/**
	 * Instantiates preferences object.
	 * @param context any context, will be wrapped for application context.
	 */
	public PrefsBase(Context context) {
		// Keeping the application context means the preferences object never holds the passed-in
		// Activity or Service.
		this.context = context.getApplicationContext();
	}

	/**
	 * Returns application preferences. Note that this will lazily initialize preferences.
	 * @return shared application preferences.
	 */
	public final SharedPreferences getPrefs() {
		// Created on first use, under the name from getPrefsName().
		if (prefs == null)
			initPrefs();
		return prefs;
	}

	/**
	 * Returns cached application resources.
	 * @return application resources.
	 */
	private Resources getResources() {
		if (resources == null)
			resources = context.getResources();
		return resources;
	}

	/**
	 * Returns app-specific preferences name.
	 * @return app-specific preferences name.
	 */
	public abstract String getPrefsName();

	/**
	 * Initializes app-specific preferences. Called by
	 * getPrefs().
	 * @return initialized instance of Prefs class, cast to itself to
	 *  avoid subsequent casts.
	 */
	public final <T extends PrefsBase> T initPrefs() {
		// The cast to T is unchecked; a caller expecting the wrong subclass gets a
		// ClassCastException at the call site.
		if (prefs == null)
			prefs = context.getSharedPreferences(getPrefsName(), Context.MODE_PRIVATE);
		return (T) this;
	}

	/**
	 * Returns string associated with specified resource id.
	 * @param resId string's resource id.
	 * @return loaded string.
	 */
	public final String getString(int resId) {
		return context.getString(resId);
	}

	/**
	 * Retrieves boolean value.
	 * @param keyId resource id of boolean key.
	 * @param defaultValueId resource id default value of boolean key.
	 * @return parsed boolean key.
	 */
	public final boolean getBoolean(int keyId, int defaultValueId) {
		// A default id of 0 means the default is false. Keys are resolved from string resources.
		return getPrefs().getBoolean(getString(keyId),
				defaultValueId != 0 && getResources().getBoolean(defaultValueId));
	}

	/**
	 * Sets boolean flag to true.
	 * @param keyId boolean key's resource id.
	 */
	public final void setFlag(int keyId) {
		// commit() writes synchronously on the calling thread; its result is ignored.
		getPrefs().edit().
				putBoolean(getString(keyId), true).
				commit();
	}

	/**
	 * Retrieves string value associated with specified resource id.
	 * @param keyId resource id of preference key.
	 * @param defaultValueId resource id of default value, or 0.
	 * @return stored string value.
	 */
	public final String getStringWithDefault(int keyId, int defaultValueId) {
		// A default id of 0 makes a missing key return null.
		return getPrefs().getString(getString(keyId),
				defaultValueId != 0 ? getResources().getString(defaultValueId) : null);
	}

	/**
	 * Saves string value to prefs.
	 * @param keyId resource id of preference key.
	 * @param val new string value.
	 */
	public final void putString(int keyId, String val) {
		getPrefs().edit().
				putString(getString(keyId), val).
				commit();
	}

	/**
	 * Retrieves integer value associated with specified resource id.
	 * @param keyId resource id of preference key.
	 * @param defaultValueId resource id of default value, or 0.
	 * @return stored integer value.
	 */
	public final int getInt(int keyId, int defaultValueId) {
		// A default id of 0 makes a missing key return 0.
		return getPrefs().getInt(getString(keyId),
				defaultValueId != 0 ? getResources().getInteger(defaultValueId) : 0);
	}
}
