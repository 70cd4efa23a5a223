/*
 * Passes the ABI name and the library name tinymisc to NativeLibrary; package-private, so only
 * nativelib code creates it.
 */
package tiny.lib.misc.nativelib;

import tiny.lib.misc.natives.NativeLibrary;

/**
 * The arm64-v8a build of the tinymisc library.
 */
final class Arm64V8Library extends NativeLibrary {
	Arm64V8Library() {
		super("arm64-v8a", "tinymisc");
	}
}
