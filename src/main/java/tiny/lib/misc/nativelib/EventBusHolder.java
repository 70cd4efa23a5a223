/*
 * Holds the single EventBus, created when this class first loads.
 */
package tiny.lib.misc.nativelib;

final class EventBusHolder {
	static final EventBus instance = new EventBus();
}
