/*
 * Names the class path entry lib/mips/libtinymisc.so for extraction.
 */
package tiny.lib.misc.nativelib;

import tiny.lib.misc.natives.NativeLibrary;

/**
 * The mips build of the tinymisc library.
 */
final class MipsLibrary extends NativeLibrary {
	MipsLibrary() {
		super("mips", "tinymisc");
	}
}
