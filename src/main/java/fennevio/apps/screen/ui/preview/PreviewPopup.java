/*
 * Shows a floating thumbnail of a fresh screenshot and turns taps on it into actions on the saved
 * file. onResult() drives it: a started state attaches the overlay, a ready state stores the path,
 * decodes and rotates the image and schedules a hide after five seconds, and a failed state closes
 * overlay and preview activity. The overlay lives in the static sharedView, so every PreviewPopup
 * and the hide and close tasks act on one window. A tap on the thumbnail either opens a popup of
 * action buttons or the full preview, and each action removes the overlay first.
 */
package fennevio.apps.screen.ui.preview;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.PopupWindow;
import android.widget.PopupWindow.OnDismissListener;

import fennevio.apps.screen.R;
import fennevio.apps.screen.svc.SnapperService;
import fennevio.apps.screen.ui.DrawingBoard;
import fennevio.apps.screen.ui.PreviewActivity;
import fennevio.apps.screen.utils.ResultCallback;
import fennevio.apps.screen.utils.ScreenshotUtils;

import java.io.File;

import tiny.lib.log.Logger;
import tiny.lib.misc.AppRegistry;
import tiny.lib.misc.app.AppGlobals;
import tiny.lib.misc.view.OverlayWindow;

public class PreviewPopup implements ResultCallback, OnDismissListener, OnClickListener {
	private final Context context;
	private final boolean minimalActions;
	/**
	 * Kept as a single instance so removeCallbacks() can cancel a pending auto-hide before it is
	 * posted again.
	 */
	private Runnable hideTask = new HidePopupTask(this); 
	
	private String screenshotPath;
	
	public PreviewPopup(boolean minimalActions) {
		context = AppGlobals.context;
		this.minimalActions = minimalActions;
	}
	
	/**
	 * The overlay is created only when none exists, and its click listener is cleared so taps do
	 * nothing until a ready state sets it; attaching is deferred to a task posted through
	 * AppRegistry.
	 */
	private void showSharedView() {
		if (sharedView == null)
			sharedView = ScreenshotUtils.createDialog(context, R.layout.thumbnail_preview);

		sharedView.setOnClickListener(null);

		AppRegistry.post(new AttachOverlayTask(this));
	}
	
	@Override
	public void onClick(View v) {
		// Clicks that arrive after the overlay was dismissed are ignored.
		if (sharedView == null)
			return;
		
		int id = v.getId();
		
		if (id == R.id.btn_cancel) {
			// Cancel and retake delete the file and call notifyMediaMounted() before removing the
			// overlay; retake then asks SnapperService to take a new shot.
			new File(screenshotPath).delete();
			ScreenshotUtils.notifyMediaMounted();
			dismissSharedView();
		} else
		
		if (id == R.id.btn_retake) {
			new File(screenshotPath).delete();
			ScreenshotUtils.notifyMediaMounted();
			dismissSharedView();
			Intent intent = SnapperService.createActionIntent("fennevio.apps.snapshoter.SHOT_NOW");
			AppGlobals.context.startService(intent);
		} else
		
		if (id == R.id.btn_save_local) {
			dismissSharedView();
		} else
		
		if (id == R.id.btn_save_remote) {
			dismissSharedView();
			ScreenshotUtils.shareImage(AppGlobals.context, screenshotPath);
		} else
		
		if (id == R.id.btn_view) {
			// Launch PreviewActivity
			dismissSharedView();
			context.startActivity(PreviewActivity.createIntent(screenshotPath, minimalActions));
		}
		else if (id == R.id.btn_edit_local) {
			dismissSharedView();

			Intent intent = DrawingBoard.newIntent(screenshotPath);
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(intent);
		} else {
			// A click from any other id, such as the overlay whose listener onResult() sets, stops
			// the auto-hide and disables further overlay taps while the actions are offered.
			AppRegistry.removeCallbacks(hideTask);
			sharedView.setOnClickListener(null);
			
			if (minimalActions) {
				View actions = LayoutInflater.from(context).inflate(R.layout.preview_minimalistic_actions, null, false);
			
				actions.findViewById(R.id.btn_cancel).setOnClickListener(this);
				actions.findViewById(R.id.btn_save_local).setOnClickListener(this);
				actions.findViewById(R.id.btn_save_remote).setOnClickListener(this);
				actions.findViewById(R.id.btn_retake).setOnClickListener(this);
				actions.findViewById(R.id.btn_view).setOnClickListener(this);
				actions.findViewById(R.id.btn_edit_local).setOnClickListener(this);
			
				// The action popup matches the thumbnail width and takes focus; when it closes,
				// onDismiss() removes the overlay too.
				PopupWindow actionsPopup = new PopupWindow(actions, sharedView.getLayoutParams().width, LayoutParams.WRAP_CONTENT, true);
				actionsPopup.setOnDismissListener(this);
				
				Configuration cfg = v.getContext().getResources().getConfiguration();
				// On screens below xlarge in landscape, the popup opens to the right of the view,
				// aligned with its top, and the overlay is moved to x equal to the view width and
				// y 0.
				if ((cfg.screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) != Configuration.SCREENLAYOUT_SIZE_XLARGE && cfg.orientation == Configuration.ORIENTATION_LANDSCAPE) {
					actionsPopup.showAsDropDown(v, v.getWidth(), -v.getHeight());
					sharedView.x = v.getWidth();
					sharedView.y = 0;
					sharedView.update();
				}
				else {
					actionsPopup.showAsDropDown(v);
				}
			} else {
				// Without the minimal action bar the thumbnail opens the full preview
				dismissSharedView();
				context.startActivity(PreviewActivity.createIntent(screenshotPath, minimalActions));
			}
		}
	}
	
	/**
	 * The static field is cleared before dismiss() so a repeated or reentrant call finds null and
	 * stops.
	 */
	static void dismissSharedView() {
		OverlayWindow tmp = sharedView;
		sharedView = null;
		if (tmp != null)
			tmp.dismiss();
	}
	
	@Override
	public void onDismiss() {
		dismissSharedView();
	}
	
	@Override
	public final void onResult( int state, String path ) {
		// The state minus one indexes ActionIndexMap; a slot that was never set holds 0 and falls
		// to default.
		switch ( ActionIndexMap.indexMap[state - 1] ) {
			case 1: // SCREENSHOT_STARTED
				showSharedView();
				break;
				
			case 2: // SCREENSHOT_READY
			{
				assert path != null;
				screenshotPath = path;
				
				OverlayWindow sv = sharedView;
				
				// If the overlay was dismissed before the image arrived it is recreated once, and
				// if that still yields none, loading stops.
				if ( sv == null ) {
					showSharedView();
					Logger.warn("loadScreenshot(): local surface gone.");
					sv = sharedView;
				}
				
				if ( sv == null ) {
					Logger.warn("loadScreenshot(): local surface gone2. halting.");
					break;
				}

				sv.setOnClickListener(this);

				// The display rotation decides how far the decoded file is turned before it is
				// shown; a null display or bitmap is only logged.
				Display display = sharedView.getDisplay();
				if (display == null)
					Logger.warn("default display null"); 

				Bitmap bm = BitmapFactory.decodeFile(path);
				if (bm == null)
					Logger.warn("screenshot loaded bitmap null!!! WTF!!!"); 
				
	            final Bitmap thumbnail = ScreenshotUtils.rotateBitmap(bm, ScreenshotUtils.getRotationDegrees(display));
	            AppRegistry.post( new ShowThumbnailTask(this, thumbnail) );
	              
				// Removing first keeps one pending hide, so the thumbnail vanishes five seconds
				// after the latest ready state unless tapped.
				AppRegistry.removeCallbacks(hideTask);
				AppRegistry.postDelayed(hideTask, 5000);
				break;
			}
				
			case 3: // SCREENSHOT_FAILED
				// Failure cancels the auto-hide and, on the posted task, closes both the overlay
				// and the preview activity.
				AppRegistry.removeCallbacks(hideTask);
				AppRegistry.post(new ClosePreviewTask(this));
				break;

			case 4: // SCREENSHOT_BUSY
				// A busy state only cancels the pending hide and leaves the overlay as it is.
				AppRegistry.removeCallbacks(hideTask);
				break;

			default:
				break;
		}
	}
	
	/**
	 * One overlay shared by all instances and by the hide and close tasks; null means no overlay
	 * is shown.
	 */
	static OverlayWindow sharedView;
}
