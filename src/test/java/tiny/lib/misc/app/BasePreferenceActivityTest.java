package tiny.lib.misc.app;

import static org.junit.Assert.*;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.preference.CheckBoxPreference;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import tiny.lib.misc.annotations.ExLayout;
import tiny.lib.misc.annotations.ExPreference;
import tiny.lib.misc.annotations.ExPreferences;
import tiny.lib.ui.R;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BasePreferenceActivityTest {

	@ExLayout(layout = "R.layout.generic_list")
	@ExPreferences(xml = "R.xml.main_prefs", configName = "R.string.config_name")
	public static class Prefs extends BasePreferenceActivity {
		@ExPreference(key = "R.string.cfg_fullscreen")
		CheckBoxPreference fullscreen;
	}

	@Test
	public void preferencesReadAndWriteTheConfigNameFile() {
		Context ctx = RuntimeEnvironment.getApplication();
		SharedPreferences sp = ctx.getSharedPreferences(ctx.getString(R.string.config_name), Context.MODE_PRIVATE);
		String key = ctx.getString(R.string.cfg_fullscreen);
		sp.edit().putBoolean(key, true).commit();

		Prefs p = Robolectric.setupActivity(Prefs.class);
		assertTrue(p.fullscreen.isChecked());
		assertNotNull(p.actionBar);

		p.fullscreen.setChecked(false);
		assertFalse(sp.getBoolean(key, true));
	}
}
