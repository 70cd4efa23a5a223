/*
 * Pairs a reflected field with a found flag; the constructor builds only the not-found case.
 */
package tiny.lib.misc.nativelib;

import java.lang.reflect.Field;

/**
 * Reflected field.
 */
public final class FieldHolder {
	public final boolean found;
	public final Field field;

	public FieldHolder() {
		found = false;
		field = null;
	}
}
