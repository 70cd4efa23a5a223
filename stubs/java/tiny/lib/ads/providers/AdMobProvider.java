/*
 * STAND-IN for the ad network's provider (the real one loads banners from the network through the
 * ad network's SDK, which is not part of this project). This plain stand-in makes no network
 * request: it shows a placeholder banner, a solid bar reading "Ad", in its container, and reports
 * itself ready and without error.
 */
package tiny.lib.ads.providers;

import android.graphics.Color;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import tiny.lib.ads.AdContainer;
import tiny.lib.ads.AdProvider;

public final class AdMobProvider implements AdProvider {
    public AdMobProvider(String adUnitId) {
    }

    @Override
    public void attach(AdContainer container) {
        TextView banner = new TextView(container.getContext());
        banner.setText("Ad");
        banner.setTextColor(Color.WHITE);
        banner.setBackgroundColor(0xff2e7d32);
        banner.setGravity(Gravity.CENTER);
        int height = (int) (50 * container.getResources().getDisplayMetrics().density);
        container.addView(banner, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, height));
    }

    @Override
    public void detach(AdContainer container) {
        container.removeAllViews();
    }

    @Override
    public boolean isReady() {
        return true;
    }

    @Override
    public boolean hasError() {
        return false;
    }

    @Override
    public void resume(AdContainer container) {
    }

    @Override
    public void pause(AdContainer container) {
    }
}
