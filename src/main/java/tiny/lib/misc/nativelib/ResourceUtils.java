package tiny.lib.misc.nativelib;

import android.content.Context;
import android.content.res.Resources;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.Charset;
import java.util.HashMap;

/**
 * Helpers related to app resources
 */
public final class ResourceUtils {

	private static HashMap<String, String>  stringCache = new HashMap<String, String>();
	private static HashMap<String, String> resourceCache = new HashMap<String, String>();

	/**
	 * Reads the whole raw resource as UTF-8 text. On a read error the stack trace is printed and
	 * the text read so far is returned. It returns null only if available() itself fails.
	 */
	public static String readRawResource(Context context, int resource) {
		final InputStream is = context.getResources().openRawResource(resource);

		final InputStreamReader reader = new InputStreamReader(is, Charset.forName("UTF8"));
		StringBuilder sb = null;

		try {
			// available() only sizes the initial buffer; the loop reads until the stream ends.
			sb = new StringBuilder(is.available());
			char[] b = new char[512];
			int len;
			do {
				len = reader.read(b);
				if (len > 0)
					sb.append(b, 0, len);
			} while(len > 0);
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			try { reader.close(); } catch (IOException e) { }
		}

		return sb != null ? sb.toString() : null;
	}

	/**
	 * Returns resource id for given res type and name.
	 * @param context app context.
	 * @param type resource type.
	 * @param resource resource name.
	 * @return resource id.
	 */
	public static int getResourceId(Context context, String type, String resource) {
		// Returns 0 for a null context, null resources or an unknown name.
		int id = 0;
		if (context != null) {
			final Resources res = context.getResources();
			final String packageName = context.getPackageName();
			if (res != null)
				id = res.getIdentifier(resource, type, packageName);
		}
		return id;
	}

	/**
	 * Returns resource string associated with specified name.
	 * @param context app context.
	 * @param resource resource name.
	 * @param def default value to return.
	 * @return resource string.
	 */
	public static String getString(Context context, String resource, String def) {

		// Falls back to def when the name is unknown or the lookup throws.
		String value = def;
		final int id = getResourceId(context, "string", resource);

		if (id != 0) {
			try {
				value = context.getString(id);
			}
			catch (Resources.NotFoundException e) {}
		}
		return value;
	}

	/**
	 * Returns resource string associated with specified name.
	 * @param context app context.
	 * @param resource resource name.
	 * @param format default format.
	 * @param args format arguments.
	 * @return resource string.
	 */
	public static String getFormattedString(Context context, String resource, String format, Object... args) {

		// With no resource of that name the format string is used; a null format then gives null.
		final int id = getResourceId(context, "string", resource);

		if (id != 0) {
			try {
				return context.getString(id, args);
			}
			catch (Resources.NotFoundException e) {
				return String.format(format, args);
			}
		}
		else
			return format != null ? String.format(format, args) : null;
	}

	/**
	 * Tries to find a resource id by its path, in form:
	 * <ul><li>R.drawable.icon
	 * <li>packagename.R.drawable.icon
	 * </ul>
	 * @param context app context.
	 * @param path resource path.
	 * @return found resource id, or 0.
	 */
	public static int getIdFromPath(Context context, String path) {

		// "R.drawable.icon" resolves in this app's package. For "pkg.R.drawable.icon", the tokens
		// before "R" are the package. A null path, a path without "R" or too few parts ends in
		// the catch and gives 0.
		int resourceId = 0;

		try {
			final String[] parts = path.split("\\.");
			if (parts != null && parts.length > 0) {

				int cur = 0;
				String packageName;
				if (!parts[cur].equals("R")) {
					packageName = parts[cur];
					while (!parts[++cur].equals("R"))
						packageName += "." + parts[cur];
				}
				else
					packageName = context.getPackageName();

				final String type = parts[++cur];
				final String resource = parts[++cur];

				final Resources res = context.getResources();
				resourceId = res.getIdentifier(resource, type, packageName);
			}
		}
		catch (Exception e) {}

		return resourceId;
	}

	/**
	 * Returns resource integer associated with specified name.
	 * @param context app context.
	 * @param resource resource name.
	 * @return resource integer, if resource found, or -1.
	 */
	public static int getInteger(Context context, String resource) {
		// -1 signals "not found", so a resource whose value is -1 cannot be told apart from a
		// missing one.
		final int id = getResourceId(context, "integer", resource);
		if (id == 0)
			return -1;

		return context.getResources().getInteger(id);
	}

	/**
	 * Returns string resource value, and cache it.
	 */
	public static String getCachedString(Context context, String resource, String def) {
		// The first result per name is cached, even def or null; later calls ignore context and
		// def.
		if (!stringCache.containsKey(resource))
			stringCache.put(resource, getString(context, resource, def));
		return stringCache.get(resource);
	}
}
