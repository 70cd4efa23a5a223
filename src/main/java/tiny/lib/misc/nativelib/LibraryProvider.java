/*
 * Maps each Abi to the NativeLibrary build that NativeLoader extracts and loads; all builds share
 * one library name.
 */
package tiny.lib.misc.nativelib;

import tiny.lib.misc.natives.NativeLibrary;

/**
 * A native library with a build for each ABI, loaded by NativeLoader.
 */
public abstract class LibraryProvider {

	/**
	 * The build for the ABI, or null when there is none.
	 */
	public abstract NativeLibrary findLibrary(Abi abi);

	public abstract String getLibraryName();
}
