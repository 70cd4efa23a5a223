/*
 * Names the class path entry lib/mips-r2/libtinymisc.so for extraction.
 */
package tiny.lib.misc.nativelib;

import tiny.lib.misc.natives.NativeLibrary;

/**
 * The mips-r2 build of the tinymisc library.
 */
final class MipsR2Library extends NativeLibrary {
	MipsR2Library() {
		super("mips-r2", "tinymisc");
	}
}
