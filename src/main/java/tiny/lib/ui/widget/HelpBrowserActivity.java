package tiny.lib.ui.widget;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.webkit.WebView;

import java.util.HashMap;
import java.util.Locale;

import tiny.lib.log.Logger;
import tiny.lib.misc.annotations.ExLayout;
import tiny.lib.misc.annotations.ExView;
import tiny.lib.misc.app.ExActivity;
import tiny.lib.misc.nativelib.IntentUtils;
import tiny.lib.misc.nativelib.ResourceUtils;
import tiny.lib.misc.nativelib.StringUtils;
import tiny.lib.ui.R;

@ExLayout(layout = "R.layout.help_activity")
public class HelpBrowserActivity extends ExActivity {

    /**
     * Built at construction and exposed to the page's script under the name anchorGetter.
     */
    private AnchorGetter anchorGetter = new AnchorGetter(this);
    @ExView(id = "R.id.content")
    protected WebView mContent;
    /**
     * Package-private so AnchorGetter can read it; each loadUri sets it again.
     */
    String fragment;
    private String headAppendix;
    /**
     * Public and mutable, so any code can add topics; a value may carry a "#anchor" suffix.
     */
    public static final HashMap<String, String> resourceAliases = new HashMap<String, String>();

    static {
        resourceAliases.put("license", "license_text");
    }

    public static Intent createIntent(Class<? extends Activity> cls) {
        Uri data = Uri.parse("help://" + cls.getSimpleName());
        Intent i = IntentUtils.newIntent(HelpBrowserActivity.class);
        i.setData(data);
        return i;
    }

    @Override
    public void onCreate(Bundle icicle) {
        super.onCreate(icicle);
        String title = getString(R.string.help_browser_title);
        actionBar.setTitle(title);

        // Read once per activity and used for every page it loads.
        headAppendix = ResourceUtils.readRawResource(this, R.raw.head_appendix);

        mContent.getSettings().setBuiltInZoomControls(true);
        mContent.getSettings().setJavaScriptEnabled(true);
        // JavaScript is enabled for this bridge; its name must match the anchorGetter call
        // injected into the body onload below.
        mContent.addJavascriptInterface(anchorGetter, "anchorGetter");
        // Page navigation inside the WebView is handled by HelpWebViewClient.
        mContent.setWebViewClient(new HelpWebViewClient(this));

        loadIntent(getIntent());
    }

    /**
     * Back walks the WebView history before it leaves the activity.
     */
    @Override
    public void onBackPressed() {
        if (mContent.canGoBack())
            mContent.goBack();
        else
            super.onBackPressed();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // A new intent reloads the page in place, so the WebView history carries over.
        loadIntent(intent);
    }

    final void loadUri(Uri uri) {
        Logger.verbose("loadUri(%s)", uri);
        String topic = null;
        // Resetting the fragment on each load keeps an earlier page's anchor from carrying over.
        fragment = null;
        if (null != uri) {
            topic = uri.getHost();
            // The fragment of the URI is the default anchor, and an alias may replace it.
            fragment = uri.getFragment();
            String lowerTopic = topic.toLowerCase(Locale.getDefault());
            // An underscore goes before every character that lowercasing changed, except the
            // first. For example, "MainActivity" becomes "main_activity".
            if (!lowerTopic.equals(topic)) {
                // camelCase host becomes snake_case resource name
                int l = topic.length();
                // Two chars per input char is enough, since at most one underscore is added per
                // character.
                StringBuilder builder = new StringBuilder(l * 2);
                for (int i = 0; i < l; i++) {
                    if (topic.charAt(i) != lowerTopic.charAt(i) && i > 0)
                        builder.append('_');
                    builder.append(lowerTopic.charAt(i));
                }
                topic = builder.toString();
            }
        }

        Logger.debug("loading help resource %s", topic);

        int rawId = 0;

        // An empty topic skips the lookup and leads to help_not_found.
        if (!StringUtils.isEmpty(topic))
            rawId = ResourceUtils.getResourceId(this, "raw", topic);

        // An unresolved topic is looked up in resourceAliases. An alias may hold "name#anchor",
        // and its anchor replaces the URI fragment. If that also fails, help_not_found is shown.
        if (0 == rawId) {
            if (!StringUtils.isEmpty(topic)) {
                topic = resourceAliases.get(topic);
                if (!StringUtils.isEmpty(topic)) {
                    int i = topic.indexOf('#');
                    if (i >= 0) {
                        fragment = topic.substring(i + 1);
                        topic = topic.substring(0, i);
                    }
                    rawId = ResourceUtils.getResourceId(this, "raw", topic);
                }
            }
            if (0 == rawId) {
                rawId = R.raw.help_not_found;
                // The topic is set too, so the license check below uses the page actually shown.
                topic = "help_not_found";
            }
        }

        String data = ResourceUtils.readRawResource(this, rawId);
        if (data == null)
            data = "";
        else {
            // The appendix replaces the closing head tag, so it has to supply one itself. The
            // onload handler jumps to the fragment that anchorGetter reports.
            data = data.replace("<body>", "<body onload=\"goto_anchor(anchorGetter.getAnchorName())\">").replace("</head>",
                    headAppendix);
            // Only the about and license pages go through license-text substitution.
            boolean license = "about".equals(topic) || "license_text".equals(topic);
            if (license)
                data = StringUtils.applyLicenseText(data);
        }

        // The HTML is given to the WebView as text/html in UTF-8.
        mContent.loadData(data, "text/html", "utf-8");
    }

    private void loadIntent(Intent intent) {
        loadUri(intent.getData());
    }
}
