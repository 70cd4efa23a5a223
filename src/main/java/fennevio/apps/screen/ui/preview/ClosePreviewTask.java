/*
 * Runnable posted when a screenshot fails; it removes the shared thumbnail overlay and then
 * finishes the preview activity instance.
 */
package fennevio.apps.screen.ui.preview;

import fennevio.apps.screen.ui.PreviewActivity;

final class ClosePreviewTask implements Runnable
{
	final PreviewPopup popup;
	
	ClosePreviewTask( PreviewPopup popup )
	{
		super();

		this.popup = popup;
	}

	public final void run()
	{
		PreviewPopup.dismissSharedView();
		PreviewActivity.finishInstance();
	}
}
