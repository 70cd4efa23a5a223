/*
 * Robolectric tests of the demo ad banner: each screen's content must hold exactly one AdContainer
 * whose first child reads "Ad", with its bottom edge level with the content's bottom edge. A
 * recording AdProvider checks that detaching and reattaching the banner pauses and then resumes
 * it.
 */
package fennevio.apps.screen.demo;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import fennevio.apps.screen.R;
import fennevio.apps.screen.ui.DelaysPreferencesActivity;
import fennevio.apps.screen.ui.ScreenTestBase;
import fennevio.apps.screen.ui.StartScreen;
import tiny.lib.ads.AdContainer;
import tiny.lib.ads.AdInjector;
import tiny.lib.ads.AdProvider;

/**
 * The demo's ad banner, as the manifest's Application sets it up: one on each screen, at the bottom.
 */
@RunWith(RobolectricTestRunner.class)
public class AdBannerTest extends ScreenTestBase {

	/**
	 * The check covers both the count and the placement: the banner must have height and its
	 * bottom edge must equal the content's bottom edge in window coordinates. For example, content
	 * at y 0 with height 800 and a banner 50 high must put the banner at y 750.
	 */
	private static void assertOneBannerAtTheBottom(Activity screen) {
		// Pending main-looper work, such as the banner being injected, runs before the tree is
		// searched.
		ShadowLooper.idleMainLooper();
		View content = screen.findViewById(android.R.id.content);
		List<AdContainer> containers = find(content, AdContainer.class);
		assertEquals(1, containers.size());
		AdContainer banner = containers.get(0);
		assertEquals("Ad", ((TextView) banner.getChildAt(0)).getText().toString());
		int[] at = new int[2];
		int[] top = new int[2];
		banner.getLocationInWindow(at);
		content.getLocationInWindow(top);
		assertTrue(banner.getHeight() > 0);
		assertEquals(top[1] + content.getHeight(), at[1] + banner.getHeight());
	}

	@Test
	public void bannerDetachedAndAttachedAgainIsResumed() {
		final List<String> calls = new ArrayList<String>();
		// The first primary provider is swapped for one that is always ready and never in error,
		// and that only records resume and pause. This makes the banner's lifecycle calls visible.
		AdInjector.getInstance().config.primaryProviders.set(0, new AdProvider() {
			public void attach(AdContainer container) {
			}

			public void detach(AdContainer container) {
			}

			public boolean isReady() {
				return true;
			}

			public boolean hasError() {
				return false;
			}

			public void resume(AdContainer container) {
				calls.add("resume");
			}

			public void pause(AdContainer container) {
				calls.add("pause");
			}
		});
		StartScreen start = Robolectric.buildActivity(StartScreen.class).setup().get();
		AdContainer banner = find(start.findViewById(android.R.id.content), AdContainer.class).get(0);
		ViewGroup parent = (ViewGroup) banner.getParent();
		// Calls made while the activity was set up are discarded, so only the removal and the
		// re-add are counted.
		calls.clear();
		parent.removeView(banner);
		parent.addView(banner);
		// Removing the view must pause it and adding it back must resume it, in that order, once
		// each.
		assertEquals("[pause, resume]", calls.toString());
	}

	@Test
	public void startScreenAndDelaysOpenedFromItShowOneBannerAtTheBottom() {
		StartScreen start = Robolectric.buildActivity(StartScreen.class).setup().get();
		assertOneBannerAtTheBottom(start);
		// The click records the started intent in the shadow application instead of launching
		// anything, so the next line builds the delays screen from that intent.
		start.findViewById(R.id.btn_delays).performClick();
		assertOneBannerAtTheBottom(Robolectric.buildActivity(DelaysPreferencesActivity.class,
				shadowOf(app).getNextStartedActivity()).setup().get());
	}
}
