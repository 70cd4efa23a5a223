/*
 * A single-method callback, so an anonymous class can serve as listener.
 */
package fennevio.apps.screen.utils;

/** Told by ShakeDetector when the device is shaken. */
public interface ShakeListener {
    void onShake();
}
