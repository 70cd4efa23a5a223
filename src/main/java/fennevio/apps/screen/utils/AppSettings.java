/*
 * Holds the app's preferences as one instance, built when the class is first loaded, with static
 * helpers that read the shot directory, the fullscreen flag and a swipe tooltip counter. Each
 * value is looked up by a resource key, with its default also taken from resources.
 */
package fennevio.apps.screen.utils;

import android.content.Context;
import android.os.Environment;

import fennevio.apps.screen.R;
import tiny.lib.misc.app.AppGlobals;
import tiny.lib.misc.nativelib.PrefsBase;

public final class AppSettings extends PrefsBase {

    /**
     * Built during class initialization from whatever AppGlobals.context holds at that moment, so
     * the context has to be in place before any static member here is first touched.
     */
    private static AppSettings instance = new AppSettings(AppGlobals.context);

    public static AppSettings getInstance() {
        return instance;
    }


    protected AppSettings(Context ctx) {
        super(ctx);
    }

    @Override
    public final String getPrefsName() {
        // The preferences file name is a string resource rather than a literal in code.
        return context.getString(R.string.config_name);
    }


    /**
     * The shot directory setting mapped onto the real external storage root. With a root of
     * /storage/emulated/0, "/sdcard/Pictures" and "Pictures" both become
     * "/storage/emulated/0/Pictures".
     */
    public static String getShotDir() {
        String shotDir = instance.getStringWithDefault(R.string.cfg_shot_dir, R.string.def_shot_dir);
        String sdcardDir = Environment.getExternalStorageDirectory().getAbsolutePath();
        // String.replace swaps every occurrence of the prefix, not just the leading one.
        if (shotDir.startsWith("/sdcard")) {
            shotDir = shotDir.replace("/sdcard", sdcardDir);
        } else if (shotDir.startsWith("/mnt/sdcard")) {
            shotDir = shotDir.replace("/mnt/sdcard", sdcardDir);
        } else if (!shotDir.startsWith("/")) {
            shotDir = "/" + shotDir;
            shotDir = sdcardDir + shotDir;
        } else {
            // Other absolute paths are appended to the storage root, so "/DCIM" becomes
            // "/storage/emulated/0/DCIM".
            shotDir = sdcardDir + shotDir;
        }
        return shotDir;
    }

    public static boolean isFullscreen() {
        return instance.getBoolean(R.string.cfg_fullscreen, R.bool.def_fullscreen);
    }


    private static Boolean swipeTooltipShown;

    public static boolean consumeSwipeTooltip() {
        // Returns false and counts up for the first three calls
        boolean result = true;

        final int count = instance.getInt(R.string.cfg_swipe_tooltip_counter, R.integer.def_zero);
        swipeTooltipShown = true;
        // The counter is committed, so it persists across runs. With a stored count of 2, this
        // call stores 3 and returns false; the next call reads 3 and returns true without writing.
        if (count < 3) {
            instance.getPrefs().edit().putInt(instance.getString(R.string.cfg_swipe_tooltip_counter), count + 1).commit();
            result = false;
        }

        return result;
    }


}
