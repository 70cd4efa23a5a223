/*
 * Passes the ABI name and the library name tinymisc to NativeLibrary; package-private, so only
 * nativelib code creates it.
 */
package tiny.lib.misc.nativelib;

import tiny.lib.misc.natives.NativeLibrary;

/**
 * The armeabi build of the tinymisc library.
 */
final class ArmLibrary extends NativeLibrary {
	ArmLibrary() {
		super("armeabi", "tinymisc");
	}
}
