package tiny.lib.misc.nativelib;

/**
 * Library provider for the "tinymisc" native library.
 */
public abstract class TinyMiscLibrary extends LibraryProvider {

	/**
	 * Used in NativeLoader's error messages.
	 */
	@Override
	public final String getLibraryName() {
		return "tinymisc";
	}
}
