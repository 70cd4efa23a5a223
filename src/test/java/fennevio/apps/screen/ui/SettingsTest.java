/*
 * Tests the methods, delays and main preference screens by tapping their preferences as a user
 * would. Results are read back from AppSettings, started services and activities, sent broadcasts,
 * the package manager and the window. tap finds a preference's row in the root adapter, clicks it
 * and returns the latest dialog, and answer presses a dialog button. Both idle the main looper so
 * the handlers have run before the assertions. Sliders and text fields inside dialogs are found by
 * type.
 */
package fennevio.apps.screen.ui;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.preference.CheckBoxPreference;
import android.preference.ListPreference;
import android.preference.PreferenceActivity;
import android.preference.PreferenceScreen;
import android.text.Spanned;
import android.text.style.URLSpan;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.SeekBar;
import android.widget.TextView;

import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import fennevio.apps.screen.R;
import fennevio.apps.screen.svc.SnapperService;
import fennevio.apps.screen.utils.AppSettings;

/**
 * The methods, delays and main settings screens, used through their preferences.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest extends ScreenTestBase {

	/** Taps the preference of that key in the screen's list. */
	private static AlertDialog tap(PreferenceActivity screen, int key) {
		PreferenceScreen list = screen.getPreferenceScreen();
		ListAdapter items = list.getRootAdapter();
		// Rows are matched by identity with the Preference object, because the root adapter lists
		// the preferences themselves; every match is clicked.
		for (int i = 0; i < items.getCount(); i++)
			if (items.getItem(i) == screen.findPreference(screen.getString(key)))
				list.onItemClick(null, null, i, 0);
		ShadowLooper.idleMainLooper();
		// For a preference that opens no dialog, such as a check box, this is an earlier dialog or
		// null, and the callers ignore it.
		return (AlertDialog) ShadowDialog.getLatestDialog();
	}

	private static void answer(AlertDialog dialog, int which) {
		dialog.getButton(which).performClick();
		ShadowLooper.idleMainLooper();
	}

	private static SeekBar slider(AlertDialog dialog) {
		// Each of these dialogs holds one slider, taken as the first SeekBar in its view tree.
		return find(dialog.getWindow().getDecorView(), SeekBar.class).get(0);
	}

	@Test
	public void delaysSlidersKeepTheirBoundsStoreTheDelayAndReloadARunningService() {
		// A fake running SnapperService in the ActivityManager's list; with it present, saving a
		// delay is expected to send reload_cfg to the service.
		ActivityManager.RunningServiceInfo service = new ActivityManager.RunningServiceInfo();
		service.service = new ComponentName(app, SnapperService.class);
		shadowOf((ActivityManager) app.getSystemService(ActivityManager.class)).setServices(Collections.singletonList(service));
		DelaysPreferencesActivity screen = Robolectric.buildActivity(DelaysPreferencesActivity.class).setup().get();

		AlertDialog dialog = tap(screen, R.string.cfg_shot_on_click_delay);
		// A max of 14, with 15 stored for progress 14, shows this slider stores progress plus one,
		// so it spans 1 to 15.
		assertEquals(14, slider(dialog).getMax());
		slider(dialog).setProgress(14);
		answer(dialog, DialogInterface.BUTTON_POSITIVE);
		assertEquals(15, AppSettings.getInstance().getInt(R.string.cfg_shot_on_click_delay, R.integer.def_zero));
		assertEquals("reload_cfg", shadowOf(app).getNextStartedService().getAction());

		dialog = tap(screen, R.string.cfg_shot_on_long_search_delay);
		// This slider has a max of 20 and stores progress 0 as 0, so it has no such offset.
		assertEquals(20, slider(dialog).getMax());
		slider(dialog).setProgress(0);
		answer(dialog, DialogInterface.BUTTON_POSITIVE);
		assertEquals(0, AppSettings.getInstance().getInt(R.string.cfg_shot_on_long_search_delay, R.integer.def_shake_sensitivity));
	}

	@Test
	public void methodsStoreTheShakeSwitchTheLongSearchComponentAndSendTheShortcut() {
		MethodsPreferencesActivity screen = Robolectric.buildActivity(MethodsPreferencesActivity.class).setup().get();
		AppSettings settings = AppSettings.getInstance();
		// The current value is read first, so the test holds whatever the default is.
		boolean shake = settings.getBoolean(R.string.cfg_shot_on_shake, R.bool.def_shot_on_shake);
		tap(screen, R.string.cfg_shot_on_shake);
		assertEquals(!shake, settings.getBoolean(R.string.cfg_shot_on_shake, R.bool.def_shot_on_shake));
		// The sensitivity dialog is opened only to read its slider's bound.
		assertEquals(19, slider(tap(screen, R.string.cfg_shake_sensitivity)).getMax());

		ComponentName longSearch = new ComponentName(app, LongSearchActivity.class);
		CheckBoxPreference box = (CheckBoxPreference) screen.findPreference(screen.getString(R.string.cfg_shot_on_long_search));
		// The check box starts checked; each tap flips both the box and the enabled state of
		// LongSearchActivity in the package manager.
		assertTrue(box.isChecked());
		tap(screen, R.string.cfg_shot_on_long_search);
		assertEquals(PackageManager.COMPONENT_ENABLED_STATE_DISABLED, app.getPackageManager().getComponentEnabledSetting(longSearch));
		assertFalse(box.isChecked());
		tap(screen, R.string.cfg_shot_on_long_search);
		assertEquals(PackageManager.COMPONENT_ENABLED_STATE_ENABLED, app.getPackageManager().getComponentEnabledSetting(longSearch));
		assertTrue(box.isChecked());

		tap(screen, R.string.cfg_virt_create_shortcut);
		List<Intent> sent = shadowOf(app).getBroadcastIntents();
		// The shortcut request is the latest broadcast, and its EXTRA_SHORTCUT_INTENT carries the
		// intent the shortcut will start.
		Intent shortcut = sent.get(sent.size() - 1);
		assertEquals("com.android.launcher.action.INSTALL_SHORTCUT", shortcut.getAction());
		assertEquals("fennevio.apps.snapshoter.SHOT_NOW", ((Intent) shortcut.getParcelableExtra(Intent.EXTRA_SHORTCUT_INTENT)).getAction());
	}

	@Test
	public void mainStoresTheFormatAppliesFullscreenAtOnceAndSendsTheLog() {
		MainPreferencesActivity screen = Robolectric.buildActivity(MainPreferencesActivity.class).setup().get();
		ListPreference format = (ListPreference) screen.findPreference(screen.getString(R.string.cfg_shot_format));
		// The list row is picked by the index of the value jpg rather than by a fixed position, so
		// the order of the entries does not matter.
		shadowOf(tap(screen, R.string.cfg_shot_format)).clickOnItem(format.findIndexOfValue("jpg"));
		ShadowLooper.idleMainLooper();
		assertEquals("jpg", AppSettings.getInstance().getStringWithDefault(R.string.cfg_shot_format, R.string.def_shot_format));

		tap(screen, R.string.cfg_fullscreen);
		assertTrue(AppSettings.isFullscreen());
		// The flag is set on the open window at once, not only stored for later.
		assertTrue((screen.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);

		tap(screen, R.string.cfg_virt_send_debug);
		Intent chooser = shadowOf(app).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		assertEquals(Intent.ACTION_SEND, ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getAction());
	}

	/**
	 * The preview line is the TextView whose text starts with the arrow prefix; null when there is
	 * none.
	 */
	private static String preview(AlertDialog dialog) {
		for (TextView t : find(dialog.getWindow().getDecorView(), TextView.class))
			if (t.getText().toString().startsWith("=> "))
				return t.getText().toString();
		return null;
	}

	@Test
	public void filenameDialogPreviewsInsertsCodesAndStoresOnlyANonEmptyFormatOnOk() {
		MainPreferencesActivity screen = Robolectric.buildActivity(MainPreferencesActivity.class).setup().get();
		AppSettings settings = AppSettings.getInstance();
		String stored = settings.getStringWithDefault(R.string.cfg_shot_filename_format, R.string.def_shot_filename_format);
		AlertDialog dialog = tap(screen, R.string.cfg_shot_filename_format);
		EditText input = find(dialog.getWindow().getDecorView(), EditText.class).get(0);
		// The field opens with the stored format.
		assertEquals(stored, input.getText().toString());
		input.setText("shot_%count3");
		// The preview follows the typed text before anything is saved.
		assertEquals("=> shot_034", preview(dialog));
		answer(dialog, DialogInterface.BUTTON_NEGATIVE);
		// Cancel leaves the stored format as it was.
		assertEquals(stored, settings.getStringWithDefault(R.string.cfg_shot_filename_format, R.string.def_shot_filename_format));

		dialog = tap(screen, R.string.cfg_shot_filename_format);
		input = find(dialog.getWindow().getDecorView(), EditText.class).get(0);
		input.setText("x_");
		// The cursor is placed at the end, which is where the code gets inserted.
		input.setSelection(2);
		// The codes are listed as TextViews whose text starts with the code and has a URLSpan at
		// its start; clicking that span inserts the code at the cursor.
		for (TextView t : find(dialog.getWindow().getDecorView(), TextView.class))
			if (t.getText() instanceof Spanned && t.getText().toString().startsWith("%year2"))
				((Spanned) t.getText()).getSpans(0, 1, URLSpan.class)[0].onClick(t);
		assertEquals("x_%year2", input.getText().toString());
		answer(dialog, DialogInterface.BUTTON_POSITIVE);
		assertEquals("x_%year2", settings.getStringWithDefault(R.string.cfg_shot_filename_format, R.string.def_shot_filename_format));

		dialog = tap(screen, R.string.cfg_shot_filename_format);
		find(dialog.getWindow().getDecorView(), EditText.class).get(0).setText("");
		answer(dialog, DialogInterface.BUTTON_POSITIVE);
		// An empty format is not stored, so the previous value stays.
		assertEquals("x_%year2", settings.getStringWithDefault(R.string.cfg_shot_filename_format, R.string.def_shot_filename_format));
	}
}
