package tiny.lib.misc.nativelib;

import java.lang.reflect.Method;

/**
 * Reflection stuff.
 */
public final class ReflectUtils {

	/**
	 * Shared results for lookups that found nothing.
	 */
	public static final ConstructorHolder emptyConstructor = new ConstructorHolder();
	public static final MethodHolder emptyMethod = new MethodHolder(null);
	public static final FieldHolder emptyField = new FieldHolder();

	/**
	 * Finds and initializes reflected method.
	 * @param c class from which to get the method.
	 * @param name name of method.
	 * @param params parameters of method.
	 * @return initialized MethodHolder instance.
	 */
	public static MethodHolder findMethod(Class<?> c, String name, Class<?>... params) {
		// Walks up superclasses until a declared method matches, so private and inherited methods
		// are found. A null class, or reaching Object, returns emptyMethod.
		do {
			try {
				final Method m = c.getDeclaredMethod(name, params);
				return new MethodHolder(m);
			} catch (Exception e) {
				if (c != null && c != Object.class)
					c = c.getSuperclass();
				else
					return emptyMethod;
			}
		} while (true);
	}
}
