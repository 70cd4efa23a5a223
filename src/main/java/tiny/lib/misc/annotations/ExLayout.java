/*
 * Read at runtime by Injector.layoutOf, which turns the path into a layout id; a class without its
 * own annotation gets its nearest annotated superclass's.
 */
package tiny.lib.misc.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Inherited;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Content layout of a screen, as an "R.layout.name" path. Subclasses inherit it.
 */
@Inherited
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface ExLayout {
	String layout();
}
