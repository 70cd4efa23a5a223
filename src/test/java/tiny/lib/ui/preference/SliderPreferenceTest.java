package tiny.lib.ui.preference;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.os.Looper;
import android.preference.Preference;
import android.preference.PreferenceManager;
import android.preference.PreferenceScreen;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SliderPreferenceTest {

	@Test
	public void keepsTheChosenValueWithinItsBounds() {
		Activity activity = Robolectric.setupActivity(Activity.class);
		PreferenceManager manager = new PreferenceManager(activity, 0);
		manager.getSharedPreferences().edit().putInt("delay", 40).commit();
		final List<Object> reported = new ArrayList<Object>();
		SliderPreference pref = new SliderPreference(activity, null);
		pref.setKey("delay");
		pref.min = 1;
		pref.max = 15;
		pref.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
			public boolean onPreferenceChange(Preference preference, Object newValue) {
				return reported.add(newValue);
			}
		});
		PreferenceScreen screen = manager.createPreferenceScreen(activity);
		screen.addPreference(pref);

		// A stored value above max opens at max, and OK stores max.
		pref.performClick(screen);
		assertEquals(14, pref.seekBar.getMax());
		assertEquals(14, pref.seekBar.getProgress());
		clickOk(pref);
		assertEquals(15, manager.getSharedPreferences().getInt("delay", 0));

		// The seek bar runs from min: its start is the value 1.
		pref.performClick(screen);
		pref.seekBar.setProgress(0);
		clickOk(pref);
		assertEquals(1, manager.getSharedPreferences().getInt("delay", 0));
		assertEquals(Integer.valueOf(1), reported.get(1));
	}

	private static void clickOk(SliderPreference pref) {
		((AlertDialog) pref.getDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}
}
