package tiny.lib.misc.nativelib;

import java.lang.reflect.Method;

import tiny.lib.log.Logger;

/**
 * Reflected method.
 */
public final class MethodHolder {
	public final boolean found;
	public final Method method;

	/**
	 * found mirrors method being non-null. Making the method accessible here lets invoke call
	 * private methods.
	 */
	MethodHolder(Method method) {
		found = method != null;
		this.method = method;
		if (method != null)
			method.setAccessible(true);
	}

	@SuppressWarnings("unchecked")
	public final <T> T invoke(Object o, Object... args) {
		T result = null;
		if (found) {
			try {
				result = (T) method.invoke(o, args);
			} catch (Exception e) {
				Logger.warnFormat("Method.M(%s).invoke(%s): ", e, method != null ? method.getName() : null, o);
			}
		}
		return result;
	}
}
