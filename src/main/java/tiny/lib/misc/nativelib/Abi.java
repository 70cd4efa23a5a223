/*
 * Lists the supported ABIs, each with a prefix tested against device ABI names and a short name;
 * longer prefixes come first because name lookup takes the first match.
 */
package tiny.lib.misc.nativelib;

/**
 * Abi descriptor
 */
public enum Abi {
	Arm64eabiV8("arm64-v8a", "a64"),
	ArmeabiV7("armeabi-v7", "a7"),
	Armeabi("armeabi", "a5"),
	Mips64("mips64", "m64"),
	MipsR2Sf("mips-r2-sf", "m2s"),
	MipsR2("mips-r2", "m2"),
	Mips("mips", "m"),
	x86_64("x86_64", "x86_64"),
	x86("x86", "x86"),
	empty("", "");

	public final String archPrefix;
	public final String shortName;

	Abi(String archPrefix, String shortName) {
		this.archPrefix = archPrefix;
		this.shortName = shortName;
	}
}
