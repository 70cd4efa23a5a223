/*
 * Tests the start screen as it is launched: its root check, store links, first-run dialogs and the
 * help pages of each screen. launch builds a new StartScreen every time, while settings and files
 * persist within a test. Counts such as the swipe tooltip and the upgrade dialog shown once are
 * therefore checked over several launches. clickAction finds action bar buttons by content
 * description, and help pages are checked by the title found in their raw HTML.
 */
package fennevio.apps.screen.ui;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.TextView;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import fennevio.apps.screen.R;
import fennevio.apps.screen.svc.SnapperService;
import tiny.lib.misc.shell.RootShell;
import tiny.lib.ui.widget.ActionButton;

/**
 * The start screen as the manifest launches it, its links, the upgrade message and promo, and help.
 */
@RunWith(RobolectricTestRunner.class)
public class StartScreenTest extends ScreenTestBase {
	/**
	 * The path comes from the SU_DENY_FILE environment variable, which must be set for this class
	 * to load; while that file exists, the root check is expected to fail.
	 */
	private static final File SU_DENY = new File(System.getenv("SU_DENY_FILE"));

	private static StartScreen launch() {
		return Robolectric.buildActivity(StartScreen.class).setup().get();
	}

	/** Clicks the action bar's button of that title. */
	static void clickAction(Activity screen, int title) {
		// Every button whose content description equals the title string is clicked.
		for (ActionButton b : find(screen.getWindow().getDecorView(), ActionButton.class))
			if (b.getContentDescription().equals(screen.getString(title)))
				b.performClick();
	}

	private Intent nextStarted() {
		return shadowOf(app).getNextStartedActivity();
	}

	@Test
	public void launchShowsBothPagesStoppedServiceAndSwipeTooltipThreeTimes() {
		// Settings persist across the four launches in this test, so each launch sees the earlier
		// ones counted.
		for (int launch = 1; launch <= 4; launch++) {
			StartScreen screen = launch();
			FragmentPagerAdapter pages = (FragmentPagerAdapter) screen.viewPager.getAdapter();
			assertEquals(2, pages.getCount());
			assertTrue(pages.getItem(0) instanceof StartScreenFragment);
			assertTrue(pages.getItem(1) instanceof GalleryFragment);
			Button toggle = (Button) screen.findViewById(R.id.btn_service_toggle);
			assertEquals(app.getString(R.string.as_service_start), toggle.getText().toString());
			assertFalse(toggle.isSelected());
			// The tooltip has one link on launches one to three and none on the fourth.
			assertEquals("launch " + launch, launch <= 3 ? 1 : 0, screen.tooltipView.links.size());
		}
		// No old config file: no upgrade message.
		assertTrue(ShadowDialog.getShownDialogs().isEmpty());
	}

	@Test
	public void rootFramesFollowTheRootCheck() throws Exception {
		StartScreen screen = launch();
		final View testing = screen.findViewById(R.id.testing_root);
		final View noRoot = screen.findViewById(R.id.no_root_frame);
		// The root check runs in the background. The testing frame goes once it is done, and the
		// no-root frame stays hidden when root was found.
		waitFor(() -> testing.getVisibility() == View.GONE);
		assertEquals(View.GONE, noRoot.getVisibility());

		// The check's shell is closed so that the retry has to start a new one, which then meets
		// the deny file.
		final RootShell shell = SnapperService.getShell();
		assertNotNull(shell);
		shell.close();
		// The closed shell's process ends a little later; until then the check still sees it alive.
		waitFor(() -> !shell.isAlive());
		assertTrue(SU_DENY.createNewFile());
		try {
			screen.findViewById(R.id.btn_root_retry).performClick();
			waitFor(() -> noRoot.getVisibility() == View.VISIBLE);
			assertEquals(View.GONE, testing.getVisibility());
		} finally {
			// Deleted in finally, so the deny file cannot affect later tests even when the retry
			// assertions fail.
			SU_DENY.delete();
		}
		screen.findViewById(R.id.btn_what_is_root).performClick();
		Intent guide = nextStarted();
		assertEquals(Intent.ACTION_VIEW, guide.getAction());
		// Only a fragment of the guide's address is checked.
		assertTrue(guide.getDataString().contains("guide-to-rooting-any-android-phone"));
	}

	@Test
	public void storeLinksOpenTheRightPages() {
		StartScreen screen = launch();
		clickAction(screen, R.string.menu_rate);
		assertEquals("market://details?id=fennevio.apps.screen.demo", nextStarted().getDataString());
		screen.findViewById(R.id.btn_buy_full).performClick();
		Intent buy = nextStarted();
		assertEquals(Intent.ACTION_VIEW, buy.getAction());
		assertEquals("market://details?id=fennevio.apps.screen.pro1", buy.getDataString());
	}

	@Test
	public void upgradeMessageShowsOnceThenThePromoWhoseYesOpensTheStore() throws Exception {
		// A preferences file under the old name in the app's data folder makes the start screen
		// show the upgrade message.
		File old = new File(app.getApplicationInfo().dataDir, "shared_prefs/screenshoter.xml");
		old.getParentFile().mkdirs();
		assertTrue(old.createNewFile());
		launch();
		AlertDialog upgrade = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(app.getString(R.string.message_v2_upgrade), shadowOf(upgrade).getMessage().toString());
		upgrade.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		ShadowLooper.idleMainLooper();

		AlertDialog promo = ShadowAlertDialog.getLatestAlertDialog();
		// The promo is a second dialog, shown after the upgrade message is answered.
		assertNotSame(upgrade, promo);
		assertEquals(app.getString(R.string.promo_msg_cm), ((TextView) promo.findViewById(R.id.promo_message)).getText().toString());
		promo.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		ShadowLooper.idleMainLooper();
		assertEquals("market://details?id=fennevio.apps.blacklist", nextStarted().getDataString());

		int shown = ShadowDialog.getShownDialogs().size();
		launch();
		// A second launch shows no new dialog, so both are shown only once.
		assertEquals(shown, ShadowDialog.getShownDialogs().size());
	}

	@Test
	public void helpOpensThePageOfEachScreen() {
		clickAction(launch(), R.string.menu_help);
		assertPage(nextStarted(), "help://StartScreen", R.raw.start_screen);
		clickAction(Robolectric.buildActivity(MainPreferencesActivity.class).setup().get(), R.string.menu_help);
		assertPage(nextStarted(), "help://MainPreferencesActivity", R.raw.main_preferences_activity);
		// The app's alias for the old name of the start screen.
		assertPage(new Intent(HelpActivity.newIntent(StartScreen.class)).setData(android.net.Uri.parse("help://MainActivity")), "help://MainActivity", R.raw.start_screen);
	}

	private void assertPage(Intent intent, String topic, int raw) {
		assertEquals(HelpActivity.class.getName(), intent.getComponent().getClassName());
		assertEquals(topic, intent.getDataString());
		HelpActivity help = Robolectric.buildActivity(HelpActivity.class, intent).setup().get();
		// The page is read from the WebView's last loaded data.
		String page = shadowOf((WebView) help.findViewById(R.id.content)).getLastLoadData().data;
		// title only names the raw resource in the failure message.
		String title = app.getResources().getResourceEntryName(raw);
		assertTrue(title + " page expected", page.contains(readTitle(raw)));
	}

	private String readTitle(int raw) {
		// The \A delimiter makes the whole stream a single token, so next() returns the entire
		// file.
		java.util.Scanner s = new java.util.Scanner(app.getResources().openRawResource(raw)).useDelimiter("\\A");
		String html = s.next();
		// The substring starts at the <title> tag and ends before </title>, so the check includes
		// the opening tag together with the title text.
		return html.substring(html.indexOf("<title>"), html.indexOf("</title>"));
	}
}
