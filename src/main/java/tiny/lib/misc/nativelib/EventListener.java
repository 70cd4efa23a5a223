package tiny.lib.misc.nativelib;

/**
 * Marker interface for subscription.
 */
public interface EventListener {}
