/*
 * Pairs a reflected constructor with a found flag; the one constructor builds only the not-found
 * case.
 */
package tiny.lib.misc.nativelib;

import java.lang.reflect.Constructor;

/**
 * Reflected constructor.
 */
public final class ConstructorHolder {

	public final boolean        found;
	public final Constructor    constructor;

	ConstructorHolder() {
		found = false;
		constructor = null;
	}
}
