package tiny.lib.misc.nativelib;

import java.util.regex.Pattern;

import tiny.lib.misc.app.AppGlobals;

/**
 * String utils.
 */
public final class StringUtils {

	public static final CharSequence EMPTY = "";

	/**
	 * True if string is null or empty.
	 */
	public static boolean isEmpty(CharSequence str) {
		return str == null || str.length() == 0;
	}

	/**
	 * True if string is not null and not empty.
	 */
	public static boolean isNotEmpty(CharSequence str) {
		return str != null && str.length() > 0;
	}


	/**
	 * Converts string to int, and if error happens, returns 0.
	 * @param s string to convert.
	 * @return converted int.
	 */
	public static int parseIntOrZero(String s) {
		// Null, non-numeric and out-of-range input all give 0, so a real "0" is indistinguishable
		// from failure.
		int res;
		try {
			res = Integer.parseInt(s);
		}
		catch (Exception e) {
			res = 0;
		}
		return res;
	}

	/**
	 * Same as a String.equals, but null-safe.
	 */
	public static boolean equalsNullSafe(String a, String b) {
		// The identity check also covers both being null.
		if (a == b)
			return true;
		else if (a == null || b == null)
			return false;
		else
			return a.equals(b);
	}

	/**
	 * Applies license text filters and returns filtered text.
	 */
	public static String applyLicenseText(String text) {
		final String appName     = AppInfo.getAppLabel();
		final String appVersion  = AppInfo.getVersionString();
		// The given defaults apply when these string resources are missing.
		final String companyName = ResourceUtils.getString(AppGlobals.context, "license_company_name", "COMPANY");
		final String privacyUrl  = ResourceUtils.getString(AppGlobals.context, "license_privacy_url", "http://privacy");

		final String appNameFull = appName + " " + appVersion;
		text = text.replace("%app_name%", appName).replace("%app_name_full%", appNameFull).replace("%app_version%", appVersion).replace("%company_name%", companyName).replace("%privacy_url%", privacyUrl);

		// Removes each <pro> block with its content, then strips the remaining <pro> and <lite>
		// tags, so lite text is kept. For example, "a<pro>x</pro>b<lite>y</lite>" becomes "aby".
		return proPattern.matcher(text).replaceAll("").replace("<pro>", "").replace("</pro>", "").replace("<lite>", "").replace("</lite>", "");
	}

	/**
	 * Non-greedy with DOTALL: a block ends at its first closing tag and may span lines.
	 */
	private static final Pattern  proPattern = Pattern.compile("<pro>(.*?)</pro>", Pattern.CASE_INSENSITIVE | Pattern.DOTALL);
	private static final Pattern litePattern = Pattern.compile("<lite>(.*?)</lite>", Pattern.CASE_INSENSITIVE | Pattern.DOTALL);

}
