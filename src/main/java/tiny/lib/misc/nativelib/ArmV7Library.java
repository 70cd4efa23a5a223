/*
 * Passes the ABI name and the library name tinymisc to NativeLibrary; package-private, so only
 * nativelib code creates it.
 */
package tiny.lib.misc.nativelib;

import tiny.lib.misc.natives.NativeLibrary;

/**
 * The armeabi-v7a build of the tinymisc library.
 */
final class ArmV7Library extends NativeLibrary {
	ArmV7Library() {
		super("armeabi-v7a", "tinymisc");
	}
}
