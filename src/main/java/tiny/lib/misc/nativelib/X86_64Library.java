/*
 * Names the class path entry lib/x86_64/libtinymisc.so for extraction.
 */
package tiny.lib.misc.nativelib;

import tiny.lib.misc.natives.NativeLibrary;

/**
 * The x86_64 build of the tinymisc library.
 */
final class X86_64Library extends NativeLibrary {
	X86_64Library() {
		super("x86_64", "tinymisc");
	}
}
