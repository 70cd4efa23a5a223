/*
 * Lets the help page's script ask the activity which anchor to scroll to after load, by reading
 * the activity's fragment field when called.
 */
package tiny.lib.ui.widget;

import android.webkit.JavascriptInterface;

/**
 * JavaScript bridge of HelpBrowserActivity: the page's onload asks it for the anchor to jump to.
 */
final class AnchorGetter {
	final HelpBrowserActivity activity;

	AnchorGetter(HelpBrowserActivity activity) {
		this.activity = activity;
	}

	/**
	 * The fragment of the help:// address (or of its alias) that is loaded, or null.
	 */
	@JavascriptInterface
	public String getAnchorName() {
		// Read at call time, so onload gets the fragment of the latest loadUri, including one that
		// an alias set.
		return activity.fragment;
	}
}
