/*
 * Displays one screenshot file full screen in a zoomable view, with buttons to share it, delete it
 * or open it for drawing. The path comes from the "filename" extra and is decoded again on every
 * resume, and the bitmap it replaces is recycled. An empty path or a file that cannot be decoded
 * closes the activity.
 */
package fennevio.apps.screen.ui;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import fennevio.apps.screen.R;
import fennevio.apps.screen.ui.widget.ZoomZoom;
import fennevio.apps.screen.utils.AppSettings;
import fennevio.apps.screen.utils.ScreenshotUtils;
import fennevio.apps.screen.utils.ViewProvider;
import tiny.lib.misc.app.ExActivity;
import tiny.lib.misc.nativelib.BitmapUtils;
import tiny.lib.misc.nativelib.StringUtils;

public class GalleryPreviewActivity extends ExActivity
{
	/**
	 * Bitmap shown in the zoom view; it is recycled when a newer decode replaces it.
	 */
	private Bitmap bitmap;
	String filename;

	ZoomZoom zoomView;
	ImageView shareButton;
	ImageView deleteButton;

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		ScreenshotUtils.setFullscreen(this, AppSettings.isFullscreen());
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
		{
			getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LOW_PROFILE);
		}

		setContentView(R.layout.show_screen);

		zoomView = (ZoomZoom) findViewById(R.id.Zoom);
		shareButton = (ImageView) findViewById(R.id.Share);
		deleteButton = (ImageView) findViewById(R.id.Delete);

		shareButton.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
		deleteButton.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
		// onResume also calls loadScreenshot, so a normal start decodes the file twice, and the
		// second call recycles the first bitmap.
		loadScreenshot();

		zoomView.requestFocus();

		ViewProvider.create(this);
	}

	public void DeleteFile(View view)
	{
		// The dialog cannot be dismissed with back or an outside touch, so the user must answer
		// yes or no.
		android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(this);
		builder.setTitle(getResources().getString(R.string.deleting_file));
		builder.setCancelable(false);
		builder.setMessage(getResources().getString(R.string.deletting_image)).setCancelable(false).setIcon(R.drawable.ic_as_settings).setPositiveButton(getResources().getString(R.string.yes), new DeleteConfirmListener(this)).setNegativeButton(getResources().getString(R.string.no), new DeleteCancelListener(this));
		builder.create().show();
	}

	public void DrawTime(View view)
	{
		// Sends the same path on to the drawing screen under the key DrawingBoard reads.
		Intent intent = new Intent(this, DrawingBoard.class);
		intent.putExtra("filename", filename);
		startActivity(intent);
	}

	public void ShareThis(View view)
	{
		ScreenshotUtils.shareImage(this, filename);
	}

	@Override
	protected void onResume()
	{
		super.onResume();
		loadScreenshot();
	}

	private void loadScreenshot()
	{
		Bitmap previous;
		filename = getExtraString("filename");
		if (!StringUtils.isEmpty(filename))
		{
			// keep the previous bitmap so it can be recycled once the new one is shown
			previous = bitmap;
			// A null result means the file could not be decoded; the activity then closes and the
			// current bitmap stays in place.
			bitmap = BitmapUtils.decodeFile(filename);
			if (bitmap != null)
			{
				zoomView.setImageBitmap(bitmap);
				if (previous != null)
				{
					try
					{
						// Recycling only after the new bitmap is set keeps the view from holding a
						// recycled bitmap; any exception from recycle is ignored.
						previous.recycle();
					} catch (Exception e)
					{
					}
				}
			} else
			{
				finish();
			}
		} else
		{
			finish();
		}
	}
}
