/*
 * Reads Android system properties through reflection on the hidden android.os.SystemProperties
 * class and maps both a missing class and a null result to "".
 */
package tiny.lib.misc.system;

import tiny.lib.misc.nativelib.ReflectUtils;

/**
 * Android system properties.
 */
public final class SystemProps {

	/**
	 * The property's value, or "" when it is unset.
	 */
	public static String get(String name) {
		try {
			// The empty second argument is the default that get returns for an unset name.
			final String value = ReflectUtils.findMethod(Class.forName("android.os.SystemProperties"), "get", String.class, String.class).invoke(null, name, "");
			return value == null ? "" : value;
		} catch (ClassNotFoundException e) {
			return "";
		}
	}
}
