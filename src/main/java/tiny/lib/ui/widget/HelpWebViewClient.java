package tiny.lib.ui.widget;

import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;
import android.webkit.WebViewClient;

final class HelpWebViewClient extends WebViewClient {
    final HelpBrowserActivity activity;

    HelpWebViewClient(HelpBrowserActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        // After each load, the subtitle shows the page's HTML title.
        activity.actionBar.setSubTitle(view.getTitle());
    }

    @Override
    public final boolean shouldOverrideUrlLoading(WebView view, String url) {
        if (url.startsWith("help://"))
            activity.loadUri(Uri.parse(url));
        else {
            final Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            activity.startActivity(Intent.createChooser(intent, null));
        }
        // Returning true means the WebView itself never follows a clicked link.
        return true;
    }
}
