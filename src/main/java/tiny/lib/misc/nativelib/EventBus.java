package tiny.lib.misc.nativelib;

import android.os.Handler;
import android.os.Message;

import java.util.HashMap;
import java.util.Map;

import tiny.lib.misc.AppRegistry;

/**
 * Topic-based lightweight event dispatcher.
 */
public final class EventBus implements Handler.Callback {

	/**
	 * With defaultTopics null, subscribe needs a non-empty topic, and unsubscribeAll clears the
	 * listener from every topic.
	 */
	private static final Object[] nullArgs = null;
	private static final String[] defaultTopics = null;

	ThreadLocal<Handler> threadLocalHandler = new ThreadLocal<Handler>();
	ThreadLocal<EventListener> threadLocalListener = new ThreadLocal<EventListener>();

	/**
	 * Subscribe and unsubscribe change this map only through tasks posted to handler, so those
	 * changes run one by one on the "Events" thread.
	 */
	final Map<String, Map<EventListener, HandlerRef>> listeners =
			new HashMap<String, Map<EventListener, HandlerRef>>();

	/**
	 * Posted Runnables run directly and bypass handleMessage. Plain messages on either handler
	 * reach handleMessage.
	 */
	final Handler handler = ThreadPools.createHandler("Events", this);
	private final Handler eventsHandler = ThreadPools.createHandler("Events_EVENTS", this);
	private final Handler defaultHandler = AppRegistry.getCallbackHandler();

	EventBus() {
	}

	/**
	 * Returning true marks every plain message as handled, so nothing further is done with it.
	 */
	public final boolean handleMessage(Message msg) {
		return true;
	}

	/**
	 * Subscribes specified event listener for specified topic.
	 * Note that listener is stored weakly.
	 * @param listener event listener.
	 * @param topic topic to locally subscribe listener.
	 */
	public static void subscribe(EventListener listener, String topic) {
		// A null listener, or an empty topic with no global topics, is ignored. Listeners are held
		// weakly, so the caller must keep its own reference.
		final EventBus eventBus = EventBusHolder.instance;

		final String[] globalTopics = defaultTopics;

		final Handler listenerHandler = eventBus.defaultHandler;
		if (listener != null && (!StringUtils.isEmpty(topic) || globalTopics != null && globalTopics.length != 0)) {
			// Delivery goes to the app's callback handler, or to eventsHandler when that is null.
			final Handler callbackHandler =
					listenerHandler != null ? listenerHandler : eventBus.eventsHandler;
			final HandlerRef handlerRef = new HandlerRef(callbackHandler);
			eventBus.handler.post(new PostSubscribeTask(eventBus, topic, listener, handlerRef, globalTopics));
		}
	}

	/**
	 * Unsubscribes listener from every topic.
	 * @param listener event listener.
	 */
	public static void unsubscribeAll(EventListener listener) {
		final EventBus eventBus = EventBusHolder.instance;
		final String[] globalTopics = defaultTopics;
		// Posted to the same handler as subscribe, so it takes effect after subscriptions posted
		// before it.
		eventBus.handler.post(new UnsubscribeTask(eventBus, globalTopics, listener));
	}

	/**
	 * Removes specified listener from specified topic.
	 * @param topic topic to remove listener.
	 * @param listener listener to remove.
	 */
	void removeListener(String topic, EventListener listener) {
		// An unknown topic is a no-op.
		final Map<EventListener, HandlerRef> topicListeners =
				listeners.get(topic);
		if (topicListeners != null)
			topicListeners.remove(listener);
	}
}
