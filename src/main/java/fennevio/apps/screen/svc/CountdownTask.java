/*
 * Holds the handler and the seconds shown; run updates the countdown, then posts START_COUNTDOWN
 * with value as arg1, e.g. 3 shows 3 and sends after 1000 ms, 0 sends at once.
 */
package fennevio.apps.screen.svc;

/**
 * One countdown tick on the UI thread: shows the seconds left (0 hides the countdown), then asks
 * the handler for the next tick, a second later while seconds remain, at once for the shot.
 */
final class CountdownTask implements Runnable
{
	final SnapperHandler handler;
	final int value;

	CountdownTask(SnapperHandler handler, int value)
	{
		this.handler = handler;
		this.value = value;
	}

	@Override
	public final void run()
	{
		handler.service.updateCountdown(value);
		handler.sendMessageDelayed(handler.obtainMessage(SnapperService.START_COUNTDOWN, value, 0), value > 0 ? 1000L : 0L);
	}
}
