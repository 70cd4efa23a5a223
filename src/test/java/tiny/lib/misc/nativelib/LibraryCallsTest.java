/*
 * Exercises the ReflectUtils and ResourceUtils lookups, EventBus subscription and StringUtils
 * license text against the library's own resources under a plain Application. EventBus applies
 * changes on its handler's looper, so the test idles that looper before reading the listener map.
 */
package tiny.lib.misc.nativelib;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import tiny.lib.misc.app.AppGlobals;
import tiny.lib.ui.R;

/** The library's public calls that the app itself does not make. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LibraryCallsTest {
	private final Context context = RuntimeEnvironment.getApplication();

	static class Base {
		private String greet(String who) {
			return "hi " + who;
		}
	}

	static class Derived extends Base {
	}

	@Test
	public void findMethodFindsAnInheritedPrivateMethodThatInvoke2Calls() {
		// The private greet of Base is found through Derived, so the lookup searches superclasses.
		MethodHolder greet = ReflectUtils.findMethod(Derived.class, "greet", String.class);
		assertEquals("hi bob", greet.<String>invoke(new Derived(), "bob"));
		// A wrong argument is logged and gives null; a missing method gives the empty holder.
		assertNull(greet.invoke(new Derived(), 42));
		assertSame(ReflectUtils.emptyMethod, ReflectUtils.findMethod(Derived.class, "missing"));
		assertNull(ReflectUtils.emptyMethod.invoke(new Derived()));
	}

	@Test
	public void getIdFromPathResolvesWithAndWithoutPackage() {
		// A bare R prefix resolves in the app's package, and a full package prefix gives the same
		// id.
		assertEquals(R.string.help_browser_title, ResourceUtils.getIdFromPath(context, "R.string.help_browser_title"));
		assertEquals(android.R.string.ok, ResourceUtils.getIdFromPath(context, "android.R.string.ok"));
		assertEquals(R.string.help_browser_title, ResourceUtils.getIdFromPath(context, "fennevio.apps.screen.R.string.help_browser_title"));
		// A path without a resource name resolves to 0.
		assertEquals(0, ResourceUtils.getIdFromPath(context, "R.string"));
	}

	@Test
	public void stringLookupsFallBackToTheirDefaults() {
		assertEquals(context.getString(R.string.help_browser_title),
				ResourceUtils.getString(context, "help_browser_title", "x"));
		assertEquals("x", ResourceUtils.getString(context, "no_such_string", "x"));
		// For a missing name the default is formatted with the arguments; a null default gives
		// null.
		assertEquals("3 shots", ResourceUtils.getFormattedString(context, "no_such_string", "%d shots", 3));
		assertNull(ResourceUtils.getFormattedString(context, "no_such_string", null));
	}

	@Test
	public void getIntegerGivesTheValueOrMinusOneAndGetCachedStringKeepsTheFirstAnswer() {
		assertEquals(context.getResources().getInteger(R.integer.def_shake_sensitivity),
				ResourceUtils.getInteger(context, "def_shake_sensitivity"));
		// A missing integer gives -1.
		assertEquals(-1, ResourceUtils.getInteger(context, "no_such_integer"));
		assertEquals("first", ResourceUtils.getCachedString(context, "no_such_cached", "first"));
		// The first answer is cached under the name, so the second default is ignored.
		assertEquals("first", ResourceUtils.getCachedString(context, "no_such_cached", "second"));
	}

	@Test
	public void subscribeAddsTheListenerToItsTopicAndUnsubscribeAllRemovesIt() {
		EventListener listener = new EventListener() {
		};
		EventBus bus = EventBusHolder.instance;
		EventBus.subscribe(listener, "TEST_EVENT");
		shadowOf(bus.handler.getLooper()).idle();
		assertTrue(bus.listeners.get("TEST_EVENT").containsKey(listener));

		EventBus.unsubscribeAll(listener);
		shadowOf(bus.handler.getLooper()).idle();
		// Unsubscribing removes the listener but keeps the topic's map, so get does not return
		// null.
		assertFalse(bus.listeners.get("TEST_EVENT").containsKey(listener));
	}

	@Test
	public void applyLicenseTextFillsTheFieldsAndDropsTheProBlocks() {
		AppGlobals.context = context;
		// The %app_name% and %company_name% fields are replaced. The pro block is dropped with its
		// text, while the lite tags go and their text stays.
		String text = StringUtils.applyLicenseText("%app_name% by %company_name%<pro> (pro)</pro><lite>, lite</lite>");
		assertEquals(AppInfo.getAppLabel() + " by "
				+ ResourceUtils.getString(context, "license_company_name", "COMPANY") + ", lite", text);
	}
}
