/*
 * Preview screen shown after a capture, even over the lock screen, that loads the image at a path
 * taken from an intent extra or restored state and offers discard, keep and share. handleIntent
 * and onCreate feed setScreenshot, which starts a background ScreenshotLoader only when the path
 * changes. updateButtons sets the controls from screenshotPath and saved. Unless the image was
 * shared or the preview is minimalistic, discarding or going back deletes the file.
 */
package fennevio.apps.screen.ui;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.ImageView;

import fennevio.apps.screen.R;
import fennevio.apps.screen.ui.preview.PreviewPopup;
import fennevio.apps.screen.utils.ScreenModeEnum;
import fennevio.apps.screen.utils.ScreenshotUtils;
import fennevio.apps.screen.utils.ViewProvider;

import tiny.lib.log.Logger;
import tiny.lib.misc.annotations.ExLayout;
import tiny.lib.misc.annotations.ExView;
import tiny.lib.misc.app.ExActivity;
import tiny.lib.misc.nativelib.IntentUtils;
import tiny.lib.misc.nativelib.StringUtils;
import tiny.lib.misc.nativelib.ThreadPools;

import java.io.File;

@ExLayout(layout = "R.layout.preview_activity")
public class PreviewActivity extends ExActivity implements Animation.AnimationListener {
	@ExView(id = "R.id.btn_cancel")
	private Button btnCancel;

	@ExView(id = "R.id.btn_save_local")
	private Button btnSaveLocal;

	@ExView(id = "R.id.btn_save_remote")
	private Button btnShare;

	@ExView(id = "R.id.buttons")
	private View mButtonsBar;

	@ExView(id = "R.id.message")
	private View mMessage;

	@ExView(id = "R.id.progress")
	private View mProgress;

	@ExView(id = "R.id.image_preview")
	ImageView mPreview;

	@ExView(id = "R.id.root", clickable = true)
	private View root;

	/**
	 * Set in onResume and cleared in onPause, so it is non-null only while a preview is in the
	 * foreground and finishInstance can close it.
	 */
	private static PreviewActivity instance;

	public static Intent createIntent(String fileName, boolean minimalistic) {
		Intent i = IntentUtils.newIntent(PreviewActivity.class);
		// CLEAR_TASK exists only from Honeycomb on, hence the version check; an empty name is left
		// out so handleIntent gets null.
		i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
			i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);

		if (!StringUtils.isEmpty(fileName))
			i.putExtra("filename", fileName);
		i.putExtra("minimalistic", minimalistic);
		return i;
	}

	public static void finishInstance() {
		if (instance != null) {
			instance.finish();
			instance = null;
		}
	}

	private int buttonsVisibility;

	private String filename;

	private boolean minimalistic;

	private boolean saved;

	private boolean animating;

	String screenshotPath;

	@Override
	public void onAnimationEnd(Animation animation) {
		mButtonsBar.setVisibility(buttonsVisibility);
		animating = false;

	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}

	@Override
	public void onAnimationStart(Animation animation) {
	}

	@Override
	public void onBackPressed() {
		deleteTempFile();
		// In minimalistic mode the result goes to PreviewPopup: SUCCESS when a filename was given,
		// CANCELED when it is null.
		if (minimalistic)
			new PreviewPopup(minimalistic).onResult(filename != null ? ScreenModeEnum.SUCCESS : ScreenModeEnum.CANCELED, filename);

		super.onBackPressed();
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.btn_cancel) {
			deleteTempFile();
			// finishInstance finishes the activity registered in onResume, which is this one while
			// it receives clicks.
			finishInstance();

		} else if (id == R.id.btn_save_local) {
			// Clearing the path first means deleteTempFile, which needs a non-empty path, cannot
			// remove the kept file.
			screenshotPath = null;
			finish();

		} else if (id == R.id.btn_save_remote) {
			if (!StringUtils.isEmpty(screenshotPath)) {
				// Marking saved before sharing keeps the file from being deleted later and
				// relabels cancel as close.
				saved = true;
				updateButtons();
				ScreenshotUtils.shareImage(this, screenshotPath);
			}
		} else if (id == R.id.root) {
			// animating blocks new taps until onAnimationEnd, so a fade is never started over a
			// running one.
			if (!StringUtils.isEmpty(screenshotPath) && !animating) {
				animating = true;

				View messageView = findViewById(R.id.message);
				boolean msgVisible = messageView.getVisibility() == View.VISIBLE;
				if (msgVisible) {
					messageView.setVisibility(View.INVISIBLE);
				}

				AlphaAnimation a;
				if (mButtonsBar.getVisibility() == View.GONE) {
					a = new AlphaAnimation(0, 1);
					buttonsVisibility = View.VISIBLE;

					// Showing the bar before a fade-in lets the animation be seen; for a fade-out
					// it stays visible until onAnimationEnd applies GONE.
					mButtonsBar.setVisibility(View.VISIBLE);

				} else {
					a = new AlphaAnimation(1, 0);
					buttonsVisibility = View.GONE;
				}

				// Fill-after is off, so the bar's final state comes only from the visibility set
				// in onAnimationEnd.
				a.setFillBefore(true);
				a.setFillAfter(false);
				a.setDuration(300);
				a.setAnimationListener(this);
				mButtonsBar.startAnimation(a);
			}

		} else
			super.onClick(v);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);

		if (savedInstanceState != null) {
			// Restores the path that was loaded, saved under the same key the intent uses, and
			// the mode and shared state that decide what back and discard do with it.
			filename = savedInstanceState.getString("filename");
			minimalistic = savedInstanceState.getBoolean("minimalistic");
			saved = savedInstanceState.getBoolean("saved");
			// screenshotPath is still null here, so any non-empty restored path starts a new load.
			setScreenshot(filename);
		} else
			handleIntent(getIntent());

		ViewProvider.create(this);
	}

	private void deleteTempFile() {
		// Example: after sharing, saved is true and nothing is deleted; the same holds for any
		// minimalistic preview.
		if (!saved && !minimalistic) {
			if (!StringUtils.isEmpty(screenshotPath)) {
				File f = new File(screenshotPath);
				f.delete();
			}
		}
	}

	private void handleIntent(Intent intent) {
		filename = intent != null ? intent.getStringExtra("filename") : null;
		minimalistic = getBooleanExtra("minimalistic");
		setScreenshot(filename);
	}

	final void updateButtons() {
		boolean enabled = !StringUtils.isEmpty(screenshotPath);

		if (!saved)
			mButtonsBar.setVisibility(View.GONE);

		btnCancel.setText(saved ? R.string.close : R.string.discard);

		mProgress.setVisibility(enabled ? View.GONE : View.VISIBLE);
		mMessage.setVisibility(!enabled || saved ? View.GONE : View.VISIBLE);

		btnSaveLocal.setEnabled(enabled);
		btnShare.setEnabled(enabled);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		handleIntent(intent);
	}

	@Override
	protected void onPause() {
		instance = null;
		super.onPause();
	}

	@Override
	protected void onResume() {
		instance = this;
		super.onResume();
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putString("filename", screenshotPath);
		outState.putBoolean("minimalistic", minimalistic);
		outState.putBoolean("saved", saved);
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	private void setScreenshot(String filename) {
		Logger.debug("PreviewActivity.setScreenshot(%s)", filename);

		// The same path twice, for example a repeated intent through onNewIntent, does nothing, so
		// the image is not reloaded.
		if (!StringUtils.equalsNullSafe(filename, screenshotPath)) {
			screenshotPath = filename;
			mButtonsBar.setVisibility(View.GONE);
			if (StringUtils.isEmpty(screenshotPath)) {
				// An empty path resets saved and clears the preview; otherwise loading is handed
				// to the thread pool.
				saved = false;
				mPreview.setImageBitmap(null);
				updateButtons();
			} else
				ThreadPools.submit(new ScreenshotLoader(this));
		}
	}
}
