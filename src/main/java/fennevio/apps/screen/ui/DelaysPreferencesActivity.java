/*
 * Shows the delay settings screen from an XML preference layout, narrows the ranges of its three
 * slider preferences, then attaches the view helper.
 */
package fennevio.apps.screen.ui;

import android.content.Intent;
import android.os.Bundle;

import fennevio.apps.screen.ui.settings.SettingsActivity;
import fennevio.apps.screen.utils.ViewProvider;

import tiny.lib.misc.annotations.ExPreference;
import tiny.lib.misc.annotations.ExPreferences;
import tiny.lib.misc.nativelib.IntentUtils;
import tiny.lib.ui.preference.SliderPreference;

@ExPreferences(xml = "R.xml.delays_prefs", configName = "R.string.config_name")
public class DelaysPreferencesActivity extends SettingsActivity
{
	@ExPreference(key = "R.string.cfg_shot_on_click_delay")
	SliderPreference prefShotOnClickDelay;

	@ExPreference(key = "R.string.cfg_shot_on_long_search_delay")
	SliderPreference prefShotOnLongSearchDelay;

	@ExPreference(key = "R.string.cfg_shot_on_notify_delay")
	SliderPreference prefShotOnNotifyDelay;

	public static Intent newIntent()
	{
		return IntentUtils.newIntent(DelaysPreferencesActivity.class);
	}

	@Override
	public void onCreate(Bundle bundle)
	{
		super.onCreate(bundle);
		// The three sliders must already be bound when super.onCreate returns, because they are
		// dereferenced here. Notify and click delays run from 1 to 15, while the long-search delay
		// runs from 0 to 20, so only that one can be set to zero.
		prefShotOnNotifyDelay.min = 1;
		prefShotOnNotifyDelay.max = 15;
		prefShotOnClickDelay.min = 1;
		prefShotOnClickDelay.max = 15;
		prefShotOnLongSearchDelay.min = 0;
		prefShotOnLongSearchDelay.max = 20;
		ViewProvider.create(this);
	}
}
