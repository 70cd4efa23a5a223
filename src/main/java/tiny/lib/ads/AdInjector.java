/*
 * Places AdContainer views into a parent layout and starts their ads. injectContainer reuses a
 * container already in the parent, found by its tag, and moves it to the requested index.
 * Otherwise it creates one with this injector's config and records it in weak references together
 * with its activity. Either way it sets the banner type and calls showAds. InjectorHolder keeps a
 * shared instance, and create makes separate ones.
 */
package tiny.lib.ads;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import tiny.lib.log.Logger;

import java.util.HashSet;
import java.util.Set;

public final class AdInjector {
    public static final Object sharedLock = new Object();
    static final Object containerTag = new Object();
    public static final Object CONTAINER_TAG = new Object();
    public AdConfig config;
    private final Set<AdProvider> providers = new HashSet<AdProvider>();
    private final Set<WeakRefPair<AdContainer>> containerRefs = new HashSet<WeakRefPair<AdContainer>>();

    public static AdInjector getInstance() {
        return InjectorHolder.instance;
    }

    public static AdInjector create() {
        return new AdInjector();
    }

    public final AdContainer injectContainer(Activity activity, ViewGroup parent, int index,
                                             ViewGroup.LayoutParams layoutParams, int type) {
        try {
            // findViewWithTag searches the parent and its descendants. containerTag is a unique
            // Object, so only views tagged by AdContainer or by this method match.
            View working = parent.findViewWithTag(AdInjector.containerTag);
            AdContainer adContainer = null;
            if (working instanceof AdContainer) {
                adContainer = (AdContainer)working;
            }
            Logger.log("AdInjector", "Found container: %s", adContainer);
            if (adContainer == null) {
                adContainer = new AdContainer(parent.getContext(), activity, config);
                adContainer.setTag(AdInjector.containerTag);
                adContainer.setBannerType(type);
                adContainer.setPlacementId(null);
                parent.addView(adContainer, index, layoutParams);
                // Weak references let the activity and the container be collected even though the
                // injector still holds the pair.
                this.containerRefs.add(new WeakRefPair<AdContainer>(activity, adContainer));
            } else {
                adContainer.setBannerType(type);
                adContainer.setPlacementId(null);
                // Removing and re-adding the container moves it to the index with the new layout
                // params. It is hidden during the move.
                adContainer.setVisibility(View.GONE);
                parent.removeView(adContainer);
                parent.addView(adContainer, index, layoutParams);
                adContainer.setVisibility(View.VISIBLE);
            }
            adContainer.showAds();
            return adContainer;
        } catch (Exception e) {
            // Any failure, such as an index that addView rejects, is logged and gives null.
            Logger.error("AdInjector", e);
            return null;
        }
    }
}
