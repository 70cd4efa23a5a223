/*
 * Shared setup for the screen tests. Before each test, AppSettings' singleton is replaced with one
 * built on this test's Application. waitFor advances fake time while giving background threads
 * real time, and find walks a view tree.
 */
package fennevio.apps.screen.ui;

import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import fennevio.apps.screen.utils.AppSettings;

/**
 * The host's part for the screens' tests: AppSettings (made once per process on a device) is
 * bound to this test's Application, time passes while background work runs, views are found by
 * type.
 */
public abstract class ScreenTestBase {
	protected Application app;

	@Before
	public void bindSettings() throws Exception {
		app = RuntimeEnvironment.getApplication();
		// The private static instance field and the Context constructor are reached by reflection,
		// so each test gets an AppSettings on its own Application rather than one left over from
		// an earlier test. JUnit runs this before a subclass's @Before methods, which can then
		// call getInstance.
		Field instance = AppSettings.class.getDeclaredField("instance");
		Constructor<AppSettings> create = AppSettings.class.getDeclaredConstructor(Context.class);
		instance.setAccessible(true);
		create.setAccessible(true);
		instance.set(null, create.newInstance(app));
	}

	/** Lets time pass in steps of 100 ms until the condition holds. */
	protected static void waitFor(Callable<Boolean> condition) throws Exception {
		// At most 200 rounds, each moving the main looper 100 ms of fake time and sleeping 50 ms
		// of real time for background threads: about 20 s fake and 10 s real in all.
		for (int i = 0; i < 200 && !condition.call(); i++) {
			ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
			Thread.sleep(50);
		}
		// The condition is checked once more, so one that turns true during the last round still
		// passes.
		assertTrue("condition not met in time", condition.call());
	}

	/** The views of that type in the tree, in drawing order. */
	protected static <T extends View> List<T> find(View root, Class<T> type) {
		List<T> found = new ArrayList<T>();
		// The root is added before its children, depth first.
		if (type.isInstance(root))
			found.add(type.cast(root));
		if (root instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++)
				found.addAll(find(((ViewGroup) root).getChildAt(i), type));
		return found;
	}
}
