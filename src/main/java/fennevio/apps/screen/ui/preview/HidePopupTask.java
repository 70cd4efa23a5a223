/*
 * Runnable that removes the shared thumbnail overlay; PreviewPopup posts it as its five-second
 * auto-hide timer.
 */
package fennevio.apps.screen.ui.preview;

final class HidePopupTask implements Runnable
{
	final PreviewPopup popup;
	
	HidePopupTask( PreviewPopup popup )
	{
		super();

		this.popup = popup;
	}

	public final void run()
	{
		PreviewPopup.dismissSharedView();
	}
}
