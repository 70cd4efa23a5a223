/*
 * Turns off the handler's queueing flag, then polls pendingMessages until it is empty and
 * dispatches each message through the handler in queue order.
 */
package tiny.lib.misc.nativelib;

import android.os.Message;

/**
 * Ends the handler's queueing and dispatches the messages it held, in order.
 */
final class MessageDrainer implements Runnable {
	final LooperHandler handler;

	MessageDrainer(LooperHandler handler) {
		this.handler = handler;
	}

	public final void run() {
		handler.queueing = false;
		Message msg;
		while ((msg = handler.pendingMessages.poll()) != null) {
			handler.dispatchMessage(msg);
			// The message is recycled right after dispatch, so handling code must not keep it.
			msg.recycle();
		}
	}
}
