/*
 * Names the class path entry lib/x86/libtinymisc.so for extraction.
 */
package tiny.lib.misc.nativelib;

import tiny.lib.misc.natives.NativeLibrary;

/**
 * The x86 build of the tinymisc library.
 */
final class X86Library extends NativeLibrary {
	X86Library() {
		super("x86", "tinymisc");
	}
}
