/*
 * Wraps the Handler stored with each subscribed listener in the EventBus topic maps.
 */
package tiny.lib.misc.nativelib;

import android.os.Handler;

final class HandlerRef {
	final Handler handler;

	HandlerRef(Handler handler) {
		this.handler = handler;
	}
}
