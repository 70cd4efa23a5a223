/*
 * Subclasses supply identity and may override setupAds; onCreate runs the platform setup first,
 * then its three steps in a fixed order, and transform is a plain pass-through to identity.
 */
package fennevio.apps.screen;

import android.app.Application;

import fennevio.apps.screen.utils.IntTransform;

import tiny.lib.misc.AppRegistry;
import tiny.lib.misc.app.AppGlobals;

/**
 * The app's Application: publishes itself as AppGlobals.context and as the IntTransform that
 * the delays go through, then sets up the ads.
 */
public abstract class ScreenBase extends Application implements IntTransform {
    @Override
    public void onCreate() {
        super.onCreate();
        // Assigned first so the registration and setupAds can already reach the context.
        AppGlobals.context = this;
        AppRegistry.register(IntTransform.class);
        setupAds();
    }

    /** The edition's ads; none here. */
    protected void setupAds() {
    }

    /** The edition's transformation of the delays. */
    public abstract int identity(int value);

    @Override
    public int transform(int val) {
        return identity(val);
    }
}
