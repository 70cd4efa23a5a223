package fennevio.apps.screen.svc;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import tiny.lib.misc.AppRegistry;

/**
 * Runs on the given looper. START_COUNTDOWN counts down through arg1; TAKE_SCREENSHOT calls into
 * the service.
 */
final class SnapperHandler extends Handler
{
	final SnapperService service;

	public SnapperHandler(SnapperService service, Looper looper)
	{
		super(looper);
		this.service = service;
	}

	@Override
	public final void handleMessage(Message message)
	{
		switch (message.what)
		{
			case SnapperService.START_COUNTDOWN:
				// counts down the remaining steps, then sends TAKE_SCREENSHOT
				int left = message.arg1 - 1;
				if (left >= 0)
				{
					AppRegistry.post(new CountdownTask(this, left));
				}
				else
				{
					sendEmptyMessage(SnapperService.TAKE_SCREENSHOT);
				}
				break;

			case SnapperService.TAKE_SCREENSHOT:
				service.takeScreenshot(0);
				// Drops any further queued shots, so several sent before this one run the service
				// call only once.
				removeMessages(SnapperService.TAKE_SCREENSHOT);
				break;

			default:
				super.handleMessage(message);
				break;
		}
	}
}
