/*
 * Main settings screen. A fullscreen change takes effect on this screen at once, the debug entry
 * sends a log, and the filename format entry opens an edit dialog. The dialog's buttons come back
 * through onClick, which saves non-empty text under the filename format key.
 */
package fennevio.apps.screen.ui;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.preference.Preference;

import fennevio.apps.screen.R;
import fennevio.apps.screen.ui.settings.SettingsActivity;
import fennevio.apps.screen.utils.AppSettings;
import fennevio.apps.screen.utils.ScreenshotUtils;
import fennevio.apps.screen.utils.UserFormatter;
import tiny.lib.log.Logger;
import tiny.lib.misc.annotations.ExLayout;
import tiny.lib.misc.annotations.ExPreference;
import tiny.lib.misc.annotations.ExPreferences;
import tiny.lib.misc.nativelib.IntentUtils;
import tiny.lib.misc.nativelib.StringUtils;

@ExLayout(layout = "R.layout.generic_list")
@ExPreferences(xml = "R.xml.main_prefs", configName = "R.string.config_name")
public class MainPreferencesActivity extends SettingsActivity
implements DialogInterface.OnClickListener
{
	@ExPreference(key = "R.string.cfg_fullscreen")
	Preference prefFullscreen;
	@ExPreference(key = "R.string.cfg_virt_send_debug")
	Preference prefSendDebug;
	@ExPreference(key = "R.string.cfg_shot_filename_format")
	Preference prefShotFilenameFormat;

	AppSettings settings;

	@Override
	public void onCreate(Bundle bundle)
	{
		super.onCreate(bundle);
		prefSendDebug.setOnPreferenceClickListener(this);
		prefShotFilenameFormat.setOnPreferenceClickListener(this);
		// settings is assigned here and used by onClick and onPreferenceClick, so neither may run
		// before onCreate.
		settings = AppSettings.getInstance();
	}

	public static Intent newIntent()
	{
		return IntentUtils.newIntent(MainPreferencesActivity.class);
	}

	@Override
	public void onClick(DialogInterface dialog, int which)
	{
		// Only OK from the format dialog saves anything, and cancel is ignored.
		if (which == DialogInterface.BUTTON_POSITIVE && (dialog instanceof UserFormatter.EditDialog))
		{
			String text = ((UserFormatter.EditDialog)dialog).text;
			// Empty text leaves the saved format unchanged.
			if (!StringUtils.isEmpty(text))
			{
				settings.putString(R.string.cfg_shot_filename_format, text);
			}
		}
	}

	@Override
	public boolean onPreferenceChange(Preference preference, Object obj)
	{
		if (preference == prefFullscreen)
		{
			// Applied to this window before the base class decides whether the change is stored.
			ScreenshotUtils.setFullscreen(this, (Boolean) obj);
		}
		return super.onPreferenceChange(preference, obj);
	}

	@Override
	public boolean onPreferenceClick(Preference preference)
	{
		UserFormatter.EditDialog editDialog;
		if (preference == prefSendDebug)
		{
			Logger.send(this, "DEBUG_LOG");
		}
		else if (preference == prefShotFilenameFormat)
		{
			editDialog = new UserFormatter.EditDialog(this);
			// Both buttons report to onClick.
			editDialog.setButton(DialogInterface.BUTTON_POSITIVE, getString(R.string.ok), this);
			editDialog.setButton(DialogInterface.BUTTON_NEGATIVE, getString(R.string.cancel), this);
			editDialog.setTitle(preference.getTitle());
			// The dialog starts with the saved format, or with the default resource if none is
			// saved.
			editDialog.text = settings.getStringWithDefault(R.string.cfg_shot_filename_format, R.string.def_shot_filename_format);
			editDialog.show();
		}
		else
		{
			// Other preferences go to the base class and its result is returned; the two cases
			// handled here return true.
			return super.onPreferenceClick(preference);
		}

		return true;
	}
}
