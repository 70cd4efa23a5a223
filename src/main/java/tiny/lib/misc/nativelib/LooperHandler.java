package tiny.lib.misc.nativelib;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

/**
 * Extended handler with pause functions.
 */
public final class LooperHandler extends Handler {

	/**
	 * The drainer's callback is the one message let through while queueing.
	 */
	Runnable drainer = new MessageDrainer(this);

	/**
	 * Messages held back while queueing is set.
	 */
	Queue<Message> pendingMessages = new ConcurrentLinkedQueue<Message>();

	/**
	 * When set, messages other than the drainer are queued instead of dispatched.
	 */
	volatile boolean queueing;

	/**
	 * Pause flag; while set, messages are dropped.
	 */
	private boolean paused;

	public LooperHandler() {}
	public LooperHandler(Looper looper) { super(looper); }
	public LooperHandler(Looper looper, Callback callback) { super(looper, callback); }

	/**
	 * While paused, messages are dropped entirely.
	 */
	public final void dispatchMessage(Message msg) {
		if (paused)
			return;

		// While queueing is set, a copy is queued, because the looper recycles the original once
		// dispatch returns.
		if (msg.getCallback() != drainer && queueing)
			pendingMessages.add(Message.obtain(msg));
		else
			super.dispatchMessage(msg);
	}

}
