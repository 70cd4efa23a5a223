/*
 * Posted by EventBus.subscribe to the bus handler. It adds a listener with its HandlerRef under
 * its own topic, if that topic is non-empty, and under each extra topic given, creating a topic
 * map when one is missing.
 */
package tiny.lib.misc.nativelib;

import java.util.Map;
import java.util.WeakHashMap;

final class PostSubscribeTask implements Runnable {

	final String              topic;
	final EventListener       listener;
	final HandlerRef          handlerRef;
	final String[]            topics;
	final EventBus            bus;

	PostSubscribeTask(EventBus bus, String topic, EventListener listener, HandlerRef handlerRef, String[] topics) {
		this.bus = bus;
		this.topic = topic;
		this.listener = listener;
		this.handlerRef = handlerRef;
		this.topics = topics;
	}

	public final void run() {
		if (!StringUtils.isEmpty(topic))
			subscribeInternal(topic, listener, handlerRef);
		if (topics != null && topics.length != 0) {
			for (String t : topics)
				subscribeInternal(t, listener, handlerRef);
		}
	}

	private void subscribeInternal(String topic, EventListener listener, HandlerRef handlerRef) {
		Map<EventListener, HandlerRef> topicListeners =
				bus.listeners.get(topic);
		if (topicListeners == null) {
			// WeakHashMap keys let a listener drop out once nothing else references it;
			// subscribing again to the same topic just replaces its HandlerRef.
			topicListeners = new WeakHashMap<EventListener, HandlerRef>();
			bus.listeners.put(topic, topicListeners);
		}
		topicListeners.put(listener, handlerRef);
	}
}
