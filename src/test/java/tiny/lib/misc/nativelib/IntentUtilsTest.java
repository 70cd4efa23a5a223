package tiny.lib.misc.nativelib;

import static org.junit.Assert.*;

import android.app.Application;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import tiny.lib.misc.app.AppGlobals;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class IntentUtilsTest {

	@Test
	public void newIntentIsExplicitForTheAppClass() {
		final Application app = RuntimeEnvironment.getApplication();
		AppGlobals.context = app;
		final Intent intent = IntentUtils.newIntent(IntentUtilsTest.class);
		assertEquals(app.getPackageName(), intent.getComponent().getPackageName());
		assertEquals(IntentUtilsTest.class.getName(), intent.getComponent().getClassName());
	}

	@Test
	public void openMarketViewsTheStorePage() {
		final Application app = RuntimeEnvironment.getApplication();
		AppGlobals.context = app;
		IntentUtils.openMarket("fennevio.apps.screen.demo");
		final Intent started = Shadows.shadowOf(app).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, started.getAction());
		assertEquals("market://details?id=fennevio.apps.screen.demo", started.getDataString());
		assertTrue((started.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
	}
}
