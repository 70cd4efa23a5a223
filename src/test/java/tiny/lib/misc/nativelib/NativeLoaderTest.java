/*
 * Tests how NativeLoader falls back across ABIs, using a provider that has only an armeabi build,
 * and the error it throws when a provider has none. The first test compiles a real shared library
 * with gcc into the class path, so it needs gcc on the host and a class path that is a writable
 * directory.
 */
package tiny.lib.misc.nativelib;

import static org.junit.Assert.*;

import android.os.Build;

import java.io.File;
import java.io.FileWriter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import tiny.lib.misc.app.AppGlobals;
import tiny.lib.misc.natives.NativeLibrary;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class NativeLoaderTest {

	/**
	 * The ABIs that ArmOnlyProvider was asked for, in order.
	 */
	static final List<Abi> asked = new ArrayList<Abi>();

	/** Has only the armeabi build. */
	public static class ArmOnlyProvider extends TinyMiscLibrary {
		@Override
		public NativeLibrary findLibrary(Abi abi) {
			asked.add(abi);
			return abi == Abi.Armeabi ? new ArmLibrary() : null;
		}
	}

	/**
	 * Bound by its JNI name to the function that the first test compiles.
	 */
	static native int answer();

	@Before
	public void setUp() {
		// Read once, when NativeLoader is first used.
		ReflectionHelpers.setStaticField(Build.class, "CPU_ABI", "armeabi-v7a");
		AppGlobals.context = RuntimeEnvironment.getApplication();
	}

	@Test
	public void loadsThePackagedBuildOfTheFirstAbiThatHasOne() throws Exception {
		// Packages a library built now as the class path entry lib/armeabi/libtinymisc.so.
		final File classes = new File(NativeLoaderTest.class.getResource("/tiny").toURI()).getParentFile();
		final File packaged = new File(classes, new ArmLibrary().path);
		packaged.getParentFile().mkdirs();
		final File src = File.createTempFile("answer", ".c");
		try (FileWriter w = new FileWriter(src)) {
			// The JNI name of answer(); both pointer arguments go unused.
			w.write("int Java_tiny_lib_misc_nativelib_NativeLoaderTest_answer(void *env, void *cls) { return 42; }\n");
		}
		try {
			assertEquals(0, new ProcessBuilder("gcc", "-shared", "-fPIC", "-o", packaged.getPath(), src.getPath()).inheritIO().start().waitFor());
			NativeLoader.loadLibrary(ArmOnlyProvider.class);
			// The device ABI armeabi-v7a is tried first, then armeabi, which has the build.
			assertEquals(Arrays.asList(Abi.ArmeabiV7, Abi.Armeabi), asked);
			assertEquals(42, answer());
		} finally {
			packaged.delete();
			packaged.getParentFile().delete();
			src.delete();
		}
	}

	@Test
	public void throwsItsOwnErrorWhenNothingIsPackaged() {
		try {
			NativeLoader.loadLibrary(ArchLibraryProvider.class);
			fail();
		} catch (RuntimeException e) {
			// Nothing is packaged, so the failure carries the loader's own message.
			assertTrue(e.getMessage(), e.getMessage().startsWith("Can't extract "));
		}
	}
}
