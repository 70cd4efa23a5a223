package tiny.lib.ui.widget;

import android.webkit.JavascriptInterface;

/**
 * JavaScript bridge of HelpActivity2: the page's onload asks it for the anchor to jump to.
 */
final class AnchorGetter {
	final HelpActivity2 activity;

	/**
	 * The byte argument only selects this constructor.
	 */
	AnchorGetter(HelpActivity2 activity, byte unused) {
		this.activity = activity;
	}

	/**
	 * The fragment of the help:// address (or of its alias) that is loaded, or null.
	 */
	@JavascriptInterface
	public String getAnchorName() {
		return activity.fragment;
	}
}
