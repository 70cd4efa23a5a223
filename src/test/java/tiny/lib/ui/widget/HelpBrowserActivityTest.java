/*
 * Opens HelpBrowserActivity on a help: URI and reads back what it loaded into its WebView and its
 * anchorGetter JavaScript interface.
 */
package tiny.lib.ui.widget;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowWebView;

import tiny.lib.misc.nativelib.ResourceUtils;
import tiny.lib.ui.R;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class HelpBrowserActivityTest {
	private ShadowWebView web;

	private String open(String uri) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), HelpBrowserActivity.class).setData(Uri.parse(uri));
		// Builds and sets up the activity, keeping the shadow of its mContent WebView.
		web = shadowOf(Robolectric.buildActivity(HelpBrowserActivity.class, intent).setup().get().mContent);
		return web.getLastLoadData().data;
	}

	/** What follows the page's body tag, which the activity leaves as it is. */
	private static String body(int raw) {
		// The text after the first body tag; the raw page must contain one.
		return ResourceUtils.readRawResource(RuntimeEnvironment.getApplication(), raw).split("<body>")[1];
	}

	private String anchor() {
		return ((AnchorGetter) web.getJavascriptInterface("anchorGetter")).getAnchorName();
	}

	@Test
	public void unknownTopicFallsBackToHelpNotFound() {
		assertTrue(open("help://NoSuchScreen").contains(body(R.raw.help_not_found)));
		// No anchor is set for the fallback page.
		assertNull(anchor());
	}
}
