/*
 * Help browser screen that attaches the app's view helper on creation and re-applies the
 * fullscreen setting on every resume.
 */
package fennevio.apps.screen.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import fennevio.apps.screen.utils.AppSettings;
import fennevio.apps.screen.utils.ScreenshotUtils;
import fennevio.apps.screen.utils.ViewProvider;
import tiny.lib.misc.nativelib.IntentUtils;
import tiny.lib.ui.widget.HelpBrowserActivity;

public class HelpActivity extends HelpBrowserActivity
{
	static
	{
		// Registers an alias from the "main_activity" page name to "start_screen"; the static
		// block runs once, when the class loads.
		resourceAliases.put("main_activity", "start_screen");
	}

	/**
	 * Opens this help screen on the page of the given screen (help://<screen class>).
	 */
	public static Intent newIntent(Class<? extends Activity> cls)
	{
		return createIntent(cls).setComponent(IntentUtils.newIntent(HelpActivity.class).getComponent());
	}

	@Override
	public void onCreate(Bundle bundle)
	{
		super.onCreate(bundle);
		ViewProvider.create(this);
	}

	@Override
	protected void onResume()
	{
		super.onResume();
		ScreenshotUtils.setFullscreen(this, AppSettings.isFullscreen());
	}
}
