/*
 * Maps each ABI to the tinymisc library build for it, so that a caller scanning a list of ABIs
 * gets a library for every constant except empty.
 */
package tiny.lib.misc.nativelib;

import tiny.lib.misc.natives.NativeLibrary;

/**
 * Picks the native library build for a given ABI.
 */
public class ArchLibraryProvider extends TinyMiscLibrary  {

	@Override
	public final NativeLibrary findLibrary(Abi abi) {
		switch (abi) {
			case Arm64eabiV8: return new Arm64V8Library();
			case ArmeabiV7: return new ArmV7Library();
			case Armeabi: return new ArmLibrary();
			case Mips64: return new Mips64Library();
			case MipsR2Sf: return new MipsR2SfLibrary();
			case MipsR2: return new MipsR2Library();
			case Mips: return new MipsLibrary();
			case x86_64: return new X86_64Library();
			case x86: return new X86Library();
		}
		// Reached only for Abi.empty, the one constant without a case, so a scanning caller moves
		// on to the next ABI.
		return null;
	}

}
