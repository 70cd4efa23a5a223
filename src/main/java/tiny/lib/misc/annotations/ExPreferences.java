/*
 * Read by BasePreferenceActivity.onCreate, which resolves both paths through ResourceUtils, sets
 * the shared preferences name from configName first and only then inflates xml into the screen.
 */
package tiny.lib.misc.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Inherited;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Preference screen "R.xml.name" stored in the shared preferences named by the string
 * resource configName ("R.string.name").
 */
@Inherited
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface ExPreferences {
	String xml();

	String configName();
}
