/*
 * Preference screen for capture methods whose long-search checkbox mirrors and toggles the enabled
 * state of the LongSearchActivity component through PackageManager. onCreate bounds the shake
 * slider and routes the shortcut preference's clicks to this class. onResume re-reads the
 * component state, and onPreferenceChange writes it and then re-reads it, so the box shows the
 * system's setting. Other preferences fall through to SettingsActivity.
 */
package fennevio.apps.screen.ui;

import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.preference.CheckBoxPreference;
import android.preference.Preference;

import fennevio.apps.screen.ui.settings.SettingsActivity;
import fennevio.apps.screen.utils.ScreenshotUtils;

import tiny.lib.misc.annotations.ExLayout;
import tiny.lib.misc.annotations.ExPreference;
import tiny.lib.misc.annotations.ExPreferences;
import tiny.lib.misc.nativelib.IntentUtils;
import tiny.lib.ui.preference.SliderPreference;

@ExLayout(layout = "R.layout.generic_list")
@ExPreferences(xml = "R.xml.methods_prefs", configName = "R.string.config_name")
public class MethodsPreferencesActivity extends SettingsActivity {
	@ExPreference(key = "R.string.cfg_shot_on_long_search")
	CheckBoxPreference prefSnapOnLongSearch;
	@ExPreference(key = "R.string.cfg_shake_sensitivity")
	SliderPreference prefShakeSensitivity;
	@ExPreference(key = "R.string.cfg_virt_create_shortcut")
	Preference prefCreateShortcut;

	public static Intent getLaunchIntent() {
		return IntentUtils.newIntent(MethodsPreferencesActivity.class);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Shake sensitivity slider is limited to the range 1 to 20.
		prefShakeSensitivity.min = 1;
		prefShakeSensitivity.max = 20;

		prefCreateShortcut.setOnPreferenceClickListener(this);
	}

	@Override
	public void onResume() {
		super.onResume();
		updateLongSearchCheckbox();
	}

	private void updateLongSearchCheckbox() {
		// Checked for both ENABLED and DEFAULT states, so a component that was never toggled
		// counts as on; only an explicit DISABLED unchecks it.
		prefSnapOnLongSearch.setChecked(getPackageManager().getComponentEnabledSetting(getLongSearchComponent()) != PackageManager.COMPONENT_ENABLED_STATE_DISABLED);
	}

	private ComponentName getLongSearchComponent() {
		return new ComponentName(this, LongSearchActivity.class);
	}

	@Override
	public boolean onPreferenceChange(Preference preference, Object newValue) {
		if (preference == prefSnapOnLongSearch) {
			ComponentName name = getLongSearchComponent();

			// DONT_KILL_APP keeps the app's process alive while the component state changes.
			getPackageManager().setComponentEnabledSetting(
				name,
				((Boolean) newValue) ? PackageManager.COMPONENT_ENABLED_STATE_ENABLED : PackageManager.COMPONENT_ENABLED_STATE_DISABLED,
				PackageManager.DONT_KILL_APP);

			updateLongSearchCheckbox();
		}

		return super.onPreferenceChange(preference, newValue);
	}

	@Override
	public boolean onPreferenceClick(Preference preference) {
		boolean result;
		if (preference == prefCreateShortcut) {
			Intent intent = ScreenshotUtils.createShortcutIntent(this);
			// Turns the shortcut intent from ScreenshotUtils into a launcher install-shortcut
			// broadcast; returning true marks the click as handled.
			intent.setAction("com.android.launcher.action.INSTALL_SHORTCUT");
			sendBroadcast(intent);
			result = true;

		} else
			result = super.onPreferenceClick(preference);

		return result;
	}
}
