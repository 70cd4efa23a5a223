/*
 * Reads the static sharedView once into a local, so the null check and the show call see the same
 * overlay.
 */
package fennevio.apps.screen.ui.preview;

import tiny.lib.misc.view.OverlayWindow;

/**
 * Shows the shared thumbnail overlay on the UI thread, if it is still there.
 */
final class AttachOverlayTask implements Runnable
{
	final PreviewPopup popup;

	AttachOverlayTask( PreviewPopup popup )
	{
		this.popup = popup;
	}

	public final void run()
	{
		OverlayWindow sv = PreviewPopup.sharedView;
		if (sv != null)
			sv.show();
	}
}
