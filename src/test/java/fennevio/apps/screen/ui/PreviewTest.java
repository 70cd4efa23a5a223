/*
 * Tests each preview type after a real shot. shot sets the type and a zero delay, starts SHOT_NOW
 * through ShotTestBase and returns the one new file. The fullscreen type starts PreviewActivity
 * twice: first in its progress state, then with the saved file. The thumbnail types put an overlay
 * on screen, and tapping it opens the preview or an actions popup. Helpers take started activities
 * off the Application's shadow queue one at a time, so each started intent must be read in the
 * order the assertions expect.
 */
package fennevio.apps.screen.ui;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.PopupWindow;

import java.io.File;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import fennevio.apps.screen.R;
import fennevio.apps.screen.ShotTestBase;
import fennevio.apps.screen.ui.preview.PreviewPopup;
import fennevio.apps.screen.utils.ScreenModeEnum;

/**
 * What the user sees after a shot, for each preview type, and the buttons there.
 */
@RunWith(RobolectricTestRunner.class)
public class PreviewTest extends ShotTestBase {

	/** Takes a shot at once with the preview type; returns its file. */
	private File shot(String previewType) throws Exception {
		// A zero on-click delay makes the shot happen without waiting; commit writes both values
		// before the shot starts.
		settings().putString(key(R.string.cfg_shot_preview_type), previewType).putInt(key(R.string.cfg_shot_on_click_delay), 0).commit();
		// The folder's files before the shot, so that the new file can be picked out by difference
		// afterwards.
		List<File> before = Arrays.asList(shots());
		start(SHOT_NOW);
		waitForShots(before.size() + 1);
		// Runs what the shot posted to the main thread, such as starting the preview or adding the
		// thumbnail, before the test looks for it.
		ShadowLooper.idleMainLooper();
		for (File f : shots())
			if (!before.contains(f))
				return f;
		// Reached only when no new file appeared.
		return null;
	}

	private Intent nextActivity(Class<?> cls) {
		// Each call takes one intent off the queue, so two calls read two different starts.
		Intent intent = shadowOf(app).getNextStartedActivity();
		assertEquals(cls.getName(), intent.getComponent().getClassName());
		return intent;
	}

	/** The preview screen once its picture is shown. */
	private PreviewActivity preview(Intent intent) throws Exception {
		final PreviewActivity a = Robolectric.buildActivity(PreviewActivity.class, intent).setup().get();
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				// The picture is decoded in the background, so the screen is returned only once
				// mPreview has a drawable.
				return a.mPreview.getDrawable() != null;
			}
		});
		return a;
	}

	@Test
	public void disabledShowsNothing() throws Exception {
		shot("disable");
		assertNull(shadowOf(app).getNextStartedActivity());
		// disable means neither a preview screen nor an overlay.
		assertNull(thumbnail());
	}

	@Test
	public void fullscreenOpensPreviewWithItsButtons() throws Exception {
		File file = shot("fullscreen");
		// START opens the screen in its progress state, SAVED gives it the picture (the latest intent comes first).
		Intent saved = nextActivity(PreviewActivity.class);
		assertEquals(file.getPath(), saved.getStringExtra("filename"));
		// The second intent taken is the START one; the screen built from it shows its progress
		// view.
		final ActivityController<PreviewActivity> progress = Robolectric.buildActivity(PreviewActivity.class, nextActivity(PreviewActivity.class)).setup();
		assertEquals(View.VISIBLE, progress.get().findViewById(R.id.progress).getVisibility());
		// Delivering the saved intent to the same running screen, as a new intent, replaces the
		// progress view with the picture.
		progress.newIntent(saved);
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return progress.get().mPreview.getDrawable() != null;
			}
		});
		PreviewActivity a = progress.get();
		// 80 is the width the shot file decodes to.
		assertEquals(80, ((BitmapDrawable) a.mPreview.getDrawable()).getBitmap().getWidth());
		assertEquals(View.GONE, a.findViewById(R.id.progress).getVisibility());
		View bar = a.findViewById(R.id.buttons);
		// The button bar starts hidden, and a tap on the root shows it.
		assertEquals(View.GONE, bar.getVisibility());
		a.findViewById(R.id.root).performClick();
		assertEquals(View.VISIBLE, bar.getVisibility());

		// Share keeps the file and opens the chooser; Save closes.
		a.findViewById(R.id.btn_save_remote).performClick();
		Intent chooser = shadowOf(app).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		assertEquals(Uri.fromFile(file), ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getParcelableExtra(Intent.EXTRA_STREAM));
		// Turned after sharing, the screen still keeps the file: its button closes, not discards.
		progress.recreate();
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return progress.get().mPreview.getDrawable() != null;
			}
		});
		a = progress.get();
		// After sharing, the cancel button is labelled close.
		assertEquals(app.getString(R.string.close), ((Button) a.findViewById(R.id.btn_cancel)).getText().toString());
		a.findViewById(R.id.btn_save_local).performClick();
		assertTrue(a.isFinishing());
		assertTrue(file.exists());

		// Discard deletes the file and closes; a failed shot closes the preview.
		a = preview(PreviewActivity.createIntent(file.getPath(), false));
		a.findViewById(R.id.btn_cancel).performClick();
		assertTrue(a.isFinishing());
		assertFalse(file.exists());
		a = Robolectric.buildActivity(PreviewActivity.class, PreviewActivity.createIntent(null, false)).setup().get();
		// A FAILED result handed to an ActionHandler finishes a preview that is still waiting
		// without a file.
		new ActionHandler().onResult(ScreenModeEnum.FAILED, null);
		assertTrue(a.isFinishing());
	}

	@Test
	public void thumbnailShowsPictureHidesAndOpensPreview() throws Exception {
		File file = shot("thumbnail");
		ImageView image = (ImageView) thumbnail().findViewById(R.id.image);
		assertEquals(80, ((BitmapDrawable) image.getDrawable()).getBitmap().getWidth());
		// Five seconds of main-looper time are enough for the overlay to hide itself.
		ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
		assertNull(thumbnail());

		File second = shot("thumbnail");
		thumbnail().performClick();
		assertNull(thumbnail());
		Intent intent = nextActivity(PreviewActivity.class);
		assertEquals(second.getPath(), intent.getStringExtra("filename"));
		// The default passed here is true, so false proves the intent set minimalistic to false.
		assertFalse(intent.getBooleanExtra("minimalistic", true));
		// Hiding the first thumbnail did not delete its file.
		assertTrue(file.exists());
	}

	/** The thumbnail overlay, or null. */
	private View thumbnail() {
		// The first overlay that holds an image view is taken as the thumbnail.
		for (View v : overlays())
			if (v.findViewById(R.id.image) != null)
				return v;
		return null;
	}

	/** Taps the thumbnail and then the button of the actions popup. */
	private void action(int button) {
		// Each popup action also hides the thumbnail, which is why showAgain is called before the
		// next action.
		thumbnail().performClick();
		PopupWindow popup = shadowOf(app).getLatestPopupWindow();
		popup.getContentView().findViewById(button).performClick();
		assertNull(thumbnail());
		// On a device the popup goes with the overlay that it hangs from.
		popup.dismiss();
	}

	/** Shows the thumbnail as the preview screen's back key does. */
	private void showAgain(File file) {
		new PreviewPopup(true).onResult(ScreenModeEnum.SUCCESS, file.getPath());
		// Idling adds the overlay that onResult posted.
		ShadowLooper.idleMainLooper();
	}

	@Test
	public void minimalActionsDoWhatTheySay() throws Exception {
		File file = shot("thumbnail-minimal");
		action(R.id.btn_view);
		Intent view = nextActivity(PreviewActivity.class);
		assertTrue(view.getBooleanExtra("minimalistic", false));
		// Back in the minimal preview, turned meanwhile, brings the thumbnail back.
		Robolectric.buildActivity(PreviewActivity.class, view).setup().recreate().get().onBackPressed();
		ShadowLooper.idleMainLooper();
		action(R.id.btn_edit_local);
		assertEquals(file.getPath(), nextActivity(DrawingBoard.class).getStringExtra("filename"));
		showAgain(file);
		action(R.id.btn_save_remote);
		assertEquals(Intent.ACTION_CHOOSER, shadowOf(app).getNextStartedActivity().getAction());
		showAgain(file);
		action(R.id.btn_save_local);
		assertTrue(file.exists());
		showAgain(file);
		action(R.id.btn_cancel);
		assertFalse(file.exists());

		file = shot("thumbnail-minimal");
		// Retake deletes the file and starts the service again with the SHOT_NOW action.
		action(R.id.btn_retake);
		assertFalse(file.exists());
		assertEquals(SHOT_NOW, shadowOf(app).getNextStartedService().getAction());
	}
}
