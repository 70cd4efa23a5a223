/*
 * Preference screen base whose onCreate tracks the activity, sets the ExLayout content, binds the
 * ExPreferences xml to its named shared preferences file, and assigns the ExPreference fields of
 * every subclass level by reflection. The action bar is looked up last, after any content has been
 * set, so a layout without R.id.action_bar leaves the field null. Its listener methods accept
 * every change and leave clicks unhandled until a subclass overrides them.
 */
package tiny.lib.misc.app;

import android.os.Bundle;
import android.preference.Preference;
import android.preference.PreferenceActivity;

import java.lang.reflect.Field;

import tiny.lib.misc.annotations.ExPreference;
import tiny.lib.misc.annotations.ExPreferences;
import tiny.lib.misc.nativelib.ResourceUtils;
import tiny.lib.ui.R;
import tiny.lib.ui.widget.ActionBar;

/**
 * Base preference screen: content from ExLayout, preferences from ExPreferences stored under its
 * configName, ExPreference fields filled, the layout's action bar in actionBar.
 */
public class BasePreferenceActivity extends PreferenceActivity
		implements Preference.OnPreferenceChangeListener, Preference.OnPreferenceClickListener {

	public ActionBar actionBar;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		ActivityTracker.track(this);
		super.onCreate(savedInstanceState);
		int layout = Injector.layoutOf(this, getClass());
		// With no ExLayout the PreferenceActivity's own default list content is kept.
		if (layout != 0)
			setContentView(layout);
		ExPreferences prefs = getClass().getAnnotation(ExPreferences.class);
		if (prefs != null) {
			// The name must be set before the xml is added, or the preferences bind to the default file.
			getPreferenceManager().setSharedPreferencesName(
					getString(ResourceUtils.getIdFromPath(this, prefs.configName())));
			addPreferencesFromResource(ResourceUtils.getIdFromPath(this, prefs.xml()));
		}
		// Walks from the concrete class up to, but not including, this base, because
		// getDeclaredFields lists only one class's own fields.
		for (Class<?> c = getClass(); c != BasePreferenceActivity.class; c = c.getSuperclass()) {
			for (Field f : c.getDeclaredFields()) {
				ExPreference ep = f.getAnnotation(ExPreference.class);
				// A key naming no preference on the screen makes findPreference return null, which
				// is stored as it is.
				if (ep != null)
					Injector.set(this, f, findPreference(getString(ResourceUtils.getIdFromPath(this, ep.key()))));
			}
		}
		actionBar = (ActionBar) findViewById(R.id.action_bar);
		if (actionBar != null)
			actionBar.setTitle(getTitle());
	}

	@Override
	public boolean onPreferenceChange(Preference preference, Object newValue) {
		// true lets every new value be saved; a subclass overrides this to reject one.
		return true;
	}

	@Override
	public boolean onPreferenceClick(Preference preference) {
		// false means the click is not handled here, so the preference's default behaviour runs.
		return false;
	}
}
