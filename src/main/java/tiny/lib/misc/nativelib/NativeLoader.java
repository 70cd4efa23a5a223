/*
 * Loads a provider's native library built for the device ABI. The static block turns Build.CPU_ABI
 * into an ordered ABI list, findLibrary asks the provider for each ABI in turn, and loadLibrary
 * extracts the first hit to a cache file, calls System.load, then deletes the file. Loaded
 * provider classes are recorded so that repeat calls return early.
 */
package tiny.lib.misc.nativelib;

import android.os.Build;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;

import tiny.lib.misc.AppRegistry;
import tiny.lib.misc.app.AppGlobals;
import tiny.lib.misc.natives.NativeLibrary;

/**
 * Loader for native libraries.
 */
public final class NativeLoader {

	/**
	 * Map of library providers to their loading status.
	 */
	private static HashMap<Class<?>, Boolean> loadedLibraryClasses = new HashMap<Class<?>, Boolean>();

	/**
	 * Map of library names to their loading status.
	 */
	private static HashMap<String, Boolean> loadedLibraryNames = new HashMap<String, Boolean>();

	private static Abi[] matchingAbis;
	private static Abi[] fallbackAbis;

	static {
		ArrayList<Abi> desiredAbis = new ArrayList<Abi>(10);
		String desiredAbi = Build.CPU_ABI;
		// Each pass maps the name to an ABI, then strips the last '-' part. For example,
		// "armeabi-v7a" gives ArmeabiV7 and then "armeabi" gives Armeabi, and the loop ends once
		// no hyphen remains.
		do {
			final Abi abi = abiForName(desiredAbi);
			if (!desiredAbis.contains(abi))
				desiredAbis.add(abi);

			final int hp = desiredAbi.lastIndexOf('-');
			desiredAbi = hp < 0 ?
					"" : desiredAbi.substring(0, hp);
		} while (desiredAbi.length() > 0);

		// matchingAbis omits Abi.empty; fallbackAbis is the same ordered list with empty added at
		// the end.
		matchingAbis = desiredAbis.toArray(new Abi[desiredAbis.size()]);
		desiredAbis.add(Abi.empty);
		fallbackAbis = desiredAbis.toArray(new Abi[desiredAbis.size()]);
	}

	private static NativeLibrary findLibrary(LibraryProvider provider) {
		for (Abi arch : matchingAbis) {
			final NativeLibrary result = provider.findLibrary(arch);
			if (result != null)
				return result;
		}
		return null;
	}

	private static Abi abiForName(String name) {
		// Picks the first constant, in declaration order, whose prefix starts the lowercased name.
		if (!StringUtils.isEmpty(name)) {
			name = name.toLowerCase();
			for (Abi v : Abi.values()) {
				if (name.startsWith(v.archPrefix))
					return v;
			}
			throw new RuntimeException("Unsupported arch " + name);
		}
		else
			return Abi.Armeabi;
	}

	/**
	 * Loads native library.
	 */
	public static void loadLibrary(Class<? extends LibraryProvider> libClass) {

		// Boolean.TRUE is stored only after System.load succeeds, so a failed attempt can be
		// retried.
		final Boolean isLoaded = loadedLibraryClasses.get(libClass);
		if (isLoaded != null && isLoaded)
			return;

		final LibraryProvider provider = AppRegistry.createInstance(libClass);
		if (provider == null)
			throw new RuntimeException("Error loading " + libClass.getName());

		final NativeLibrary library = findLibrary(provider);
		if (library == null) {
			throw new RuntimeException(
					"Can't find library " + provider.getLibraryName());
		}

		final File libDir = AppGlobals.context.getCacheDir();
		libDir.mkdirs();

		final File file = NativeLibrary.getTempFile(libDir);
		if (file == null) {
			throw new RuntimeException(
					"Can't find location of library " + provider.getLibraryName());
		}

		try {
			if (library.extractTo(file)) {
				System.load(file.getAbsolutePath());
				loadedLibraryClasses.put(libClass, Boolean.TRUE);
			}
			else
				throw new IOException("Unpack error");
		} catch (Exception e) {
			throw new RuntimeException("Can't extract " + file.getAbsolutePath(), e);
		} finally {
			// Runs in every outcome, so no extracted copy stays in the cache directory.
			if (file.exists())
				file.delete();
		}
	}
}
