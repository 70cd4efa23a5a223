/*
 * Robolectric tests of the shot itself, driven through ShotTestBase: the countdown overlay, the
 * saved file's name, rotation and watermark, and the retry dialog for a missing capture, an
 * unusable directory, a blank capture and refused root. waitForActivity polls for the next started
 * activity without taking it off the queue until one appears, then takes it and checks its class.
 */
package fennevio.apps.screen.svc;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import fennevio.apps.screen.R;
import fennevio.apps.screen.ShotTestBase;
import fennevio.apps.screen.ui.RetryDialogActivity;
import fennevio.apps.screen.ui.ScreenshotEvents;
import fennevio.apps.screen.utils.AppSettings;
import tiny.lib.misc.shell.RootShell;

/**
 * The shot: countdown, capture through su and screencap, the file, and the error paths.
 */
@RunWith(RobolectricTestRunner.class)
public class SnapperServiceTest extends ShotTestBase {

	@Test
	public void shotSavesThePictureRotatedWithWatermark() throws Exception {
		// Rotation 90 with the default click delay, which the overlay shows counting down from 3.
		settings().putString(key(R.string.cfg_shot_rotate), "90").commit();
		final SnapperService service = start(SHOT_NOW);
		// The click delay (3 s) counts down in the overlay, then the shot is taken.
		final List<String> seen = new ArrayList<String>();
		// Each poll records the overlay's first text when it differs from the last one recorded;
		// no overlay counts as the empty string. Polling stops once the shot flag is set.
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				String text = overlays().isEmpty() ? "" : ((TextView) ((ViewGroup) overlays().get(0)).getChildAt(0)).getText().toString();
				if (seen.isEmpty() || !seen.get(seen.size() - 1).equals(text))
					seen.add(text);
				return ScreenshotEvents.shotTaken;
			}
		});
		waitForShots(1);
		// The countdown showed 3, 2 and 1, and then the overlay emptied before the shot.
		assertEquals("[3, 2, 1, ]", seen.toString());
		File shot = shots()[0];
		// The name holds the date and time as yyyy-MM-dd_HH-mm-ss.
		assertTrue(shot.getName(), shot.getName().matches("screenshot_\\d{4}-\\d\\d-\\d\\d_\\d\\d-\\d\\d-\\d\\d\\.png"));
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return shadowOf(service).isStoppedBySelf();
			}
		});
		// The service stops itself after saving, and the saved toast is the latest one.
		assertEquals(app.getString(R.string.toast_screenshot_saved), ShadowToast.getTextOfLatestToast());

		// Turned by 90 degrees: 120 x 80; the watermark's pixels differ only in its corner.
		Bitmap saved = BitmapFactory.decodeFile(shot.getPath());
		// The 80 x 120 source turned clockwise becomes 120 x 80. Saved pixel (x, y) comes from
		// source (y, 119 - x), so saved (0, 0) should be rgb(0, 238, 100).
		assertEquals(120, saved.getWidth());
		Bitmap mark = BitmapFactory.decodeResource(app.getResources(), R.drawable.demo_watermark);
		int marked = 0;
		for (int y = 0; y < 80; y++)
			for (int x = 0; x < 120; x++) {
				// The watermark box sits 5 px in from the top and right edges: x from 115 minus
				// its width up to 114, and y from 5 up to 4 plus its height.
				boolean inMark = x >= 120 - 5 - mark.getWidth() && x < 115 && y >= 5 && y < 5 + mark.getHeight();
				int expected = Color.rgb(y * 3, (119 - x) * 2, 100);
				if (saved.getPixel(x, y) != expected) {
					assertTrue(x + "," + y, inMark);
					marked++;
				}
			}
		// The watermark has to change at least one pixel, not merely stay inside its box.
		assertTrue(marked > 0);

		// A second shot gets its own name.
		settings().putInt(key(R.string.cfg_shot_on_click_delay), 0).commit();
		// Two files after two shots proves that the second shot did not overwrite the first.
		start(SHOT_NOW);
		waitForShots(2);
	}

	@Test
	public void failedCaptureLeavesNoFileAndOffersRetry() throws Exception {
		// With no picture file, the capture fails; debug mode adds the send-log button to the
		// dialog.
		PICTURE.delete();
		settings().putInt(key(R.string.cfg_shot_on_click_delay), 0).putBoolean(key(R.string.cfg_debug), true).commit();
		start(SHOT_NOW);
		Intent retry = waitForActivity(RetryDialogActivity.class);
		assertEquals("OTHER2", retry.getStringExtra("error"));
		// The failed capture must not leave a partial file behind.
		assertEquals(0, shots().length);

		Robolectric.buildActivity(RetryDialogActivity.class, retry).setup();
		AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		assertEquals(app.getString(R.string.retry_dialog_message), shadowOf(dialog).getMessage().toString());
		assertEquals(app.getString(R.string.send_log), dialog.getButton(DialogInterface.BUTTON_NEUTRAL).getText());
		dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		// The negative button starts nothing at once; the SHOT_NOW retry is started only after a
		// second of main-looper time.
		assertNull(shadowOf(app).getNextStartedService());
		ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
		assertEquals(SHOT_NOW, shadowOf(app).getNextStartedService().getAction());

		// No writable shot directory: the retry dialog says so.
		shotDir.delete();
		// A plain file where the shot directory should be makes saving fail with no.file.
		shotDir.createNewFile();
		start(SHOT_NOW);
		retry = waitForActivity(RetryDialogActivity.class);
		assertEquals("no.file", retry.getStringExtra("error"));
		Robolectric.buildActivity(RetryDialogActivity.class, retry).setup();
		dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		assertEquals(app.getString(R.string.no_external_storage_message), shadowOf(dialog).getMessage().toString());
	}

	@Test
	public void blankCaptureIsSavedThenOffersTheWorkaround() throws Exception {
		Bitmap blank = Bitmap.createBitmap(80, 120, Bitmap.Config.ARGB_8888);
		blank.eraseColor(Color.BLACK);
		setPicture(blank);
		settings().putInt(key(R.string.cfg_shot_on_click_delay), 0).commit();
		start(SHOT_NOW);
		Intent dialogIntent = waitForActivity(RetryDialogActivity.class);
		// The blank-screenshot dialog is started, yet the shot below is still saved.
		assertTrue(dialogIntent.getBooleanExtra("blank_screenshot", false));
		waitForShots(1);

		Robolectric.buildActivity(RetryDialogActivity.class, dialogIntent).setup();
		((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		ShadowLooper.idleMainLooper();
		// The positive button turns on cfg_disable_framebuffer, and a second later SHOT_NOW is
		// started again.
		assertTrue(AppSettings.getInstance().getBoolean(R.string.cfg_disable_framebuffer, R.bool.def_disable_framebuffer));
		ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
		assertEquals(SHOT_NOW, shadowOf(app).getNextStartedService().getAction());
	}

	@Test
	public void refusedRootOffersTheRetryWithTheReasonAndStops() throws Exception {
		// An open root shell from an earlier test is closed and waited out, so the next su request
		// meets the deny file.
		RootShell shell = SnapperService.getShell();
		if (shell != null) {
			shell.close();
			while (shell.isAlive())
				Thread.sleep(10);
		}
		SU_DENY.createNewFile();
		SnapperService service = start(SHOT_NOW);
		Intent retry = waitForActivity(RetryDialogActivity.class);
		assertEquals("root.not.allowed", retry.getStringExtra("error"));
		assertEquals(app.getString(R.string.no_root_access_message), retry.getStringExtra("details"));
		// Refused root stops the service and saves nothing; the details carry the no-root message.
		assertTrue(shadowOf(service).isStoppedBySelf());
		assertEquals(0, shots().length);
	}

	/** Waits for the next started activity, which must be of the class. */
	private Intent waitForActivity(Class<?> cls) throws Exception {
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return shadowOf(app).peekNextStartedActivity() != null;
			}
		});
		// peekNextStartedActivity leaves the intent queued, so getNextStartedActivity takes it
		// here.
		Intent intent = shadowOf(app).getNextStartedActivity();
		assertEquals(cls.getName(), intent.getComponent().getClassName());
		return intent;
	}
}
