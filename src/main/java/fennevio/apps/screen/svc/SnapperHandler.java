package fennevio.apps.screen.svc;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import tiny.lib.misc.AppRegistry;

/**
 * Runs on the given looper. Message 2 counts down through arg1; message 1 calls into the service.
 */
final class SnapperHandler extends Handler
{
	final SnapperService service;

	public SnapperHandler(SnapperService snapperservice, Looper looper)
	{
		super(looper);
		service = snapperservice;
	}

	@Override
	public final void handleMessage(Message message)
	{
		switch (message.what)
		{
			case 2:
				// counts down the remaining steps, then sends message 1
				int i = message.arg1 - 1;
				if (i >= 0)
				{
					AppRegistry.post(new CountdownTask(this, i));
				}
				else
				{
					sendEmptyMessage(1);
				}
				break;

			case 1:
				service.takeScreenshot(0);
				// Drops any further queued 1s, so several sent before this one run the service
				// call only once.
				removeMessages(1);
				break;

			default:
				super.handleMessage(message);
				break;
		}
	}
}
