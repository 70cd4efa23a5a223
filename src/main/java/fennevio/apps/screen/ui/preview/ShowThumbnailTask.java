/*
 * The bitmap is fixed when the task is made; run reads the static sharedView once, skips a null
 * overlay, and sets the bitmap on the container's R.id.image view, which must be an ImageView.
 */
package fennevio.apps.screen.ui.preview;

import android.graphics.Bitmap;
import android.widget.ImageView;

import fennevio.apps.screen.R;

import tiny.lib.misc.view.OverlayWindow;

/**
 * Puts the thumbnail into the shared overlay's image on the UI thread, if the overlay is still
 * there.
 */
final class ShowThumbnailTask implements Runnable
{
	final PreviewPopup popup;
	final Bitmap thumbnail;

	ShowThumbnailTask( PreviewPopup popup, Bitmap thumbnail )
	{
		this.popup = popup;
		this.thumbnail = thumbnail;
	}

	public final void run()
	{
		OverlayWindow sv = PreviewPopup.sharedView;
		if (sv != null)
			((ImageView) sv.container.findViewById(R.id.image)).setImageBitmap(thumbnail);
	}
}
