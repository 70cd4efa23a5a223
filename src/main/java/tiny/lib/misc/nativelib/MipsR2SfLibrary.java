/*
 * Names the class path entry lib/mips-r2-sf/libtinymisc.so for extraction.
 */
package tiny.lib.misc.nativelib;

import tiny.lib.misc.natives.NativeLibrary;

/**
 * The mips-r2-sf build of the tinymisc library.
 */
final class MipsR2SfLibrary extends NativeLibrary {
	MipsR2SfLibrary() {
		super("mips-r2-sf", "tinymisc");
	}
}
