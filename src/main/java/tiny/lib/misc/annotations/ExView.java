/*
 * Read by Injector.injectViews, which resolves id under the screen's root view and assigns the
 * field even when no view is found, leaving it null; AdapterViews get the listener only with
 * clickable = true.
 */
package tiny.lib.misc.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Field filled with the view of the given "R.id.name" path. A clickable view, or any view when
 * clickable is true, reports clicks to the screen's onClick(View).
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface ExView {
	String id();

	boolean clickable() default false;
}
