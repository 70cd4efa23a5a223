package fennevio.apps.screen.demo;

import fennevio.apps.screen.ScreenBase;
import fennevio.apps.screen.utils.ViewProvider;

import tiny.lib.ads.AdConfig;
import tiny.lib.ads.AdInjector;
import tiny.lib.ads.AdProvider;
import tiny.lib.ads.providers.AdMobProvider;
import tiny.lib.misc.AppRegistry;

public class SnapshoterDemo extends ScreenBase {
    @Override
    protected final void setupAds() {
        super.setupAds();
        final AdInjector adInjector = AdInjector.getInstance();
        final AdConfig adConfig = new AdConfig();
        final AdProvider bannerProvider = new AdMobProvider("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");

        // The provider is always active; it joins the primary list when it has no error and the
        // all-provider list when it is ready at this point.
        adConfig.activeProviders.add(bannerProvider);

        if (!bannerProvider.hasError())
            adConfig.primaryProviders.add(bannerProvider);

        if (bannerProvider.isReady())
            adConfig.allProviders.add(bannerProvider);

        adConfig.settings = new SnapshoterAdSettings(this);

        // This replaces any config already held by the shared injector.
        adInjector.config = adConfig;

        // Registers the factory that wraps the content view together with a banner.
        AppRegistry.register(ViewProvider.class, new BannerViewFactory(this));
    }

    @Override
    public void onCreate() { super.onCreate(); }

    @Override
    public final int identity(final int value) { return value; }
}
