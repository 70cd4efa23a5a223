/*
 * Names the class path entry lib/mips64/libtinymisc.so for extraction.
 */
package tiny.lib.misc.nativelib;

import tiny.lib.misc.natives.NativeLibrary;

/**
 * The mips64 build of the tinymisc library.
 */
final class Mips64Library extends NativeLibrary {
	Mips64Library() {
		super("mips64", "tinymisc");
	}
}
