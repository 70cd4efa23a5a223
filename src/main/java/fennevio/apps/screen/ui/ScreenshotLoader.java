/*
 * One instance runs twice: the first run decodes the file and posts the same task again, and the
 * second only shows that result.
 */
package fennevio.apps.screen.ui;

import android.graphics.Bitmap;

import tiny.lib.misc.AppRegistry;
import tiny.lib.misc.nativelib.BitmapUtils;
import tiny.lib.misc.nativelib.Task;

/**
 * Decodes the preview's picture off the UI thread, then shows it and updates the buttons on the
 * UI thread, unless another picture was set meanwhile.
 */
final class ScreenshotLoader extends Task {
	final PreviewActivity activity;
	final String path;
	Bitmap bitmap;
	boolean decoded;

	ScreenshotLoader(PreviewActivity activity) {
		this.activity = activity;
		// Captured now, so the second run can tell whether the activity has moved on to another
		// picture.
		this.path = activity.screenshotPath;
	}

	@Override
	public void run() {
		// The decoded flag is what tells the two runs apart.
		if (!decoded) {
			bitmap = BitmapUtils.decodeFile(path);
			decoded = true;
			AppRegistry.post(this);
		} else if (path.equals(activity.screenshotPath)) {
			activity.mPreview.setImageBitmap(bitmap);
			activity.updateButtons();
		}
	}
}
