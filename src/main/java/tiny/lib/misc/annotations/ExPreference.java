/*
 * Read by BasePreferenceActivity.onCreate, which resolves the key path to a string, looks the
 * preference up by it and stores the result, or null, in the field.
 */
package tiny.lib.misc.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Field filled with the preference whose key is the string resource "R.string.name".
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface ExPreference {
	String key();
}
