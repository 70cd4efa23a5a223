package tiny.lib.misc.nativelib;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import java.util.List;

import tiny.lib.misc.app.AppGlobals;

/**
 * System or globals queries.
 */
public final class AppInfo {

	/**
	 * Checks if service is running.
	 * @param context app Context.
	 * @param serviceClass service class.
	 * @return true, if service is running, or false otherwise.
	 */
	public static boolean isServiceRunning(Context context, Class serviceClass) {

		// Requires both this app's package and the class name to match, so a same-named service of
		// another app does not count.
		final String serviceClsName = serviceClass.getName();
		final List<ActivityManager.RunningServiceInfo> services =
				((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE)).getRunningServices(Integer.MAX_VALUE);

		final String pkg = context.getPackageName();
		for (ActivityManager.RunningServiceInfo srvInfo : services) {
			if (pkg.equals(srvInfo.service.getPackageName()) &&
					serviceClsName.equals(srvInfo.service.getClassName()))
				return true;
		}
		return false;
	}

	/**
	 * Returns formatted product version and build number.
	 */
	public static String getVersionString() {
		// Yields e.g. "1.2 rev 34", or "unknown" if the package lookup fails.
		final Context context = AppGlobals.context;
		String version = "unknown";
		try {
			final PackageInfo packageInfo =
					context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
			version = packageInfo.versionName + " rev " + packageInfo.versionCode;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return version;
	}

	/**
	 * Returns application label from package info.
	 */
	public static String getAppLabel() {
		// Falls back to "unknown" when the lookup throws or the label is null.
		final Context context = AppGlobals.context;
		CharSequence name = null;
		try {
			final PackageManager pkgMgr = context.getPackageManager();
			final PackageInfo pkgInfo =
					pkgMgr.getPackageInfo(context.getPackageName(), 0);
			name = pkgInfo.applicationInfo.loadLabel(pkgMgr);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return name == null ? "unknown" : name.toString();
	}
}
