/*
 * A FrameLayout that hosts one ad provider at a time. showAds chooses a provider: pendingProvider
 * if set, otherwise the entry at providerIndex in the config list for bannerType. showProvider
 * then either resumes a provider that is already running or detaches the old one, clears the views
 * and attaches the new one. Attaching to a window shows ads again when showOnAttach is set.
 * Detaching unsubscribes the re-enable listener and pauses the running provider. A change of
 * screen layout or orientation forces the running provider to be attached again.
 */
package tiny.lib.ads;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.view.View;
import android.widget.FrameLayout;

import tiny.lib.log.Logger;
import tiny.lib.misc.app.ActivityTracker;
import tiny.lib.misc.nativelib.EventBus;
import tiny.lib.misc.nativelib.EventListener;

public final class AdContainer extends FrameLayout {
    AdConfig config;
    Activity activity;
    private AdProvider runningProvider;
    /**
     * Runs showProvider with the next provider, without forcing, when posted or run.
     */
    public final Runnable showAdsTask = new ShowAdsTask(this);
    /**
     * Subscribed to "ADS_RE_ENABLE_EVENT" each time ads are shown, and removed from all events on
     * detach.
     */
    final EventListener enableListener = new ReEnableListener(this);
    public AdProvider pendingProvider;
    public int providerIndex;
    public long refreshDelayMs;
    private boolean showOnAttach;
    private boolean reloadOnAttach;
    private Configuration lastConfiguration;
    private AdListener adListener;
    private String placementId;
    public int bannerType;

    /**
     * This constructor leaves activity and config null until setInjector supplies them.
     */
    public AdContainer(Context context) {
        super(context);
    }

    public AdContainer(Context context, Activity activity, AdConfig config) {
        super(context);
        initialize(activity, config, false);
    }

    /**
     * A null activity falls back to the tracked current activity. The tag lets
     * AdInjector.injectContainer find this container with findViewWithTag.
     */
    private void initialize(Activity activity, AdConfig config, boolean visible) {
        if (activity == null) {
            activity = ActivityTracker.getCurrentActivity();
        }
        setTag(AdInjector.containerTag);
        this.activity = activity;
        this.config = config;
        this.refreshDelayMs = 60000;
        Resources res = getResources();
        if (res != null) {
            // The configuration is copied because updateFrom changes it in place when later
            // changes are diffed.
            this.lastConfiguration = new Configuration(res.getConfiguration());
        }
        this.showOnAttach = visible;
    }

    public void setInjector(AdInjector injector) {
        // Re-initializes with the current activity and the injector's config. showOnAttach takes
        // the value of reloadOnAttach.
        initialize(null, injector.config, this.reloadOnAttach);
    }

    public void setAdListener(AdListener listener) {
        this.adListener = listener;
    }

    /**
     * Clearing pendingProvider makes this pick entry providerIndex from the list for bannerType.
     * Any failure, such as a null config or an index out of range, is logged, not thrown. Once
     * shown, the ads are shown again each time the container is attached.
     */
    public void showAds() {
        this.pendingProvider = null;
        this.showOnAttach = true;
        try {
            if (this.activity == null) {
                Logger.warn("AdContainer", "No activity found!");
            }
            if (this.config == null) {
                Logger.warn("AdContainer", "No configuration found!");
            }
            // The subscription happens before the provider lookup, so a failure after it still
            // leaves the listener subscribed until detach.
            EventBus.subscribe(this.enableListener, "ADS_RE_ENABLE_EVENT");
            getConfig();
            AdProvider nextAdProvider = getNextAdProvider();
            showProvider(nextAdProvider, false);
        } catch (Exception e) {
            Logger.log("AdContainer", "showAds()", e);
        }
    }


    public void showProvider(AdProvider adProvider, boolean force) {
        if (adProvider != null) {
            AdProvider currentProvider = getRunningAdProvider();
            // The same instance without force is only resumed, so its view stays in place.
            if (!force && adProvider == currentProvider) {
                adProvider.resume(this);
            } else {
                Logger.log("AdContainer", "Creating %s...", adProvider);
                try {
                    AdProvider current = getRunningAdProvider();
                    if (current != null) {
                        current.detach(this);
                    }
                } catch (Exception e) {
                    Logger.log("AdContainer", "removeCurrentAdView()", e);
                }
                // Views are cleared after the old provider detaches, so the new provider attaches
                // to an empty container and getCurrentAdView returns its view.
                removeAllViews();
                setVisibility(View.GONE);
                setVisibility(View.VISIBLE);
                // runningProvider is set before attach, so a call back into the container during
                // attach sees the new provider.
                this.runningProvider = adProvider;
                adProvider.attach(this);
            }
        }
    }

    @Override
    protected void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (this.lastConfiguration != null) {
            // updateFrom copies the new values into the stored configuration and returns a mask of
            // the fields that changed, so the next diff starts from the current state.
            int diff = this.lastConfiguration.updateFrom(newConfig);
            if ((diff & ActivityInfo.CONFIG_SCREEN_LAYOUT) != 0 || (diff & ActivityInfo.CONFIG_ORIENTATION) != 0) {
                // Forcing makes the provider detach and attach again with the new layout. With no
                // running provider, nothing happens.
                showProvider(getRunningAdProvider(), true);
            }
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (this.showOnAttach) {

            // Repeats the steps of showAds but keeps pendingProvider, so that provider is shown in
            // place of the list entry.
            if(this.pendingProvider != null) {
                AdProvider nextProvider = this.pendingProvider;
                try {
                    if (this.activity == null) {
                        Logger.warn("AdContainer", "No activity found!");
                    }
                    if (this.config == null) {
                        Logger.warn("AdContainer", "No configuration found!");
                    }
                    EventBus.subscribe(this.enableListener, "ADS_RE_ENABLE_EVENT");
                    getConfig();
                    showProvider(nextProvider, false);
                } catch (Exception e) {
                    Logger.log("AdContainer", "showAds()", e);
                }
            } else {
                this.showAds();
            }
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        try {
            EventBus.unsubscribeAll(this.enableListener);
            AdProvider runningProvider = getRunningAdProvider();
            if (runningProvider != null) {
                // The pause here pairs with the resume in showProvider when the same provider is
                // shown again after reattaching.
                runningProvider.pause(this);
            }
        } catch (Exception e) {
            Logger.log("AdContainer", "onDetachedFromWindow()", e);
        }
    }

    private AdProvider getRunningAdProvider() {
        return this.runningProvider;
    }

    final AdProvider getNextAdProvider() {
        // Throws if config is null or providerIndex is outside the list. showAds catches the
        // exception and logs it, while ShowAdsTask lets it propagate.
        return this.pendingProvider == null ? getConfig().getProvidersByType(this.bannerType).get(this.providerIndex) : this.pendingProvider;
    }

    public final AdConfig getConfig() {
        return this.config;
    }

    public final View getCurrentAdView() {
        return getChildCount() > 0 ? getChildAt(0) : null;
    }

    public final Activity getActivity() {
        return this.activity;
    }


    public final void setBannerType(int bannerType) {
        this.bannerType = bannerType;
    }

    public final int getBannerType() {
        return this.bannerType;
    }

    public final void setPlacementId(String placementId) {
        this.placementId = placementId;
    }
}
