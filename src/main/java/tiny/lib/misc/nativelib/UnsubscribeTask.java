/*
 * Posted by EventBus.unsubscribeAll to remove a listener from the given topics, or from every
 * topic in the bus map when the array is null or empty.
 */
package tiny.lib.misc.nativelib;

final class UnsubscribeTask implements Runnable {

	final String[]        topics;
	final EventListener   listener;
	final EventBus        bus;

	UnsubscribeTask(EventBus bus, String[] topics, EventListener listener) {
		this.bus = bus;
		this.topics = topics;
		this.listener = listener;
	}

	public final void run() {
		if (topics != null && topics.length > 0) {
			for (String t : topics)
				bus.removeListener(t, listener);
		}
		else {
			for (String key : bus.listeners.keySet())
				bus.removeListener(key, listener);
		}
	}
}
