/*
 * Wraps an activity's content in a tagged vertical LinearLayout the first time, then asks the
 * AdInjector singleton to insert a banner container into that layout. SnapshoterDemo registers an
 * instance as the ViewProvider.
 */
package fennevio.apps.screen.demo;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import fennevio.apps.screen.utils.ViewProvider;

import tiny.lib.ads.AdContainer;
import tiny.lib.ads.AdInjector;
import tiny.lib.ads.AdTypeIds;
import tiny.lib.ads.BannerType;
import tiny.lib.misc.layout.LayoutParamsBuilder;

final class BannerViewFactory extends ViewProvider {
    BannerViewFactory(final SnapshoterDemo screen) {
        this.owner = screen;
    }

    final SnapshoterDemo owner;

    @Override
    public final View createView(final Activity activity) {
        int topPosition = 0;
        AdInjector adInjector = AdInjector.getInstance();
        int typeId = AdTypeIds.FIRST_TYPE;
        int size = BannerType.PRIMARY;
        View view = activity.findViewById(android.R.id.content);
        AdContainer container;
        if (view != null && view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            // Looking for the tag first lets later calls reuse the existing wrapper instead of
            // nesting the content again. Whatever view carries the tag is cast, so it has to be a
            // LinearLayout.
            LinearLayout layout = (LinearLayout) group.findViewWithTag(AdInjector.CONTAINER_TAG);
            if (layout == null) {
                // Move the content view into a tagged vertical container that also holds the banner.
                View childAt = group.getChildAt(0);
                if (childAt != null) {
                    group.removeView(childAt);
                    layout = new LinearLayout(activity);
                    layout.setGravity(Gravity.CENTER_HORIZONTAL);
                    layout.setTag(AdInjector.CONTAINER_TAG);
                    layout.setOrientation(LinearLayout.VERTICAL);
                    // A weight of 1 lets the original content take the height the banner leaves
                    // free.
                    layout.addView(childAt, LayoutParamsBuilder.newBuilder().weight(1.0F).params);
                    group.addView(layout);
                }
            }
            // The position is -1 unless the type is SECOND_TYPE, in which case topPosition 0 is
            // passed. If the content view had no child, layout is still null here.
            container = adInjector.injectContainer(activity, layout,
                    typeId != AdTypeIds.SECOND_TYPE ? -1 : topPosition,
                    LayoutParamsBuilder.of(LayoutParamsBuilder.DEFAULT_WIDTH, LayoutParamsBuilder.DEFAULT_HEIGHT).params,
                    size);
        } else {
            // A content view that is missing or is not a ViewGroup yields null.
            container = null;
        }
        return container;
    }
}
