package fennevio.apps.screen.utils;

import android.content.Context;

import fennevio.apps.screen.BoolRes;
import fennevio.apps.screen.ConfigKeys;
import fennevio.apps.screen.IntegerRes;
import tiny.lib.misc.app.AppGlobals;
import tiny.lib.misc.nativelib.PrefsBase;

public final class AppSettings extends PrefsBase {

    /**
     * Created at class load from AppGlobals.context, which must already be set by then.
     */
    private static AppSettings instance = new AppSettings(AppGlobals.context);

    public static AppSettings getResources() {
        return instance;
    }


    protected AppSettings(Context ctx) {
        super(ctx);
    }

    @Override
    public final String getPrefsName() {
        // The preferences file name comes from a string resource.
        return context.getString(ConfigKeys.config_name);
    }


    public static String getShotDir() {
        return instance.getStringWithDefault(ConfigKeys.cfg_shot_dir, ConfigKeys.def_shot_dir);
    }

    public static boolean isFullscreen() {
        return instance.getBoolean2(ConfigKeys.cfg_fullscreen, BoolRes.def_fullscreen);
    }


    private static Boolean swipeTooltipShown;

    /**
     * Example: with the counter at 0, 1 and 2 the result is false and the counter is raised. From
     * the fourth call on, the result is true.
     */
    public static boolean consumeSwipeTooltip() {
        // Returns false and counts up for the first three calls
        boolean result = true;

        final int count = instance.getInt2(ConfigKeys.cfg_swipe_tooltip_counter, IntegerRes.def_zero);
        swipeTooltipShown = true;
        if (count < 3) {
            // commit writes synchronously, so the next call sees the new count.
            instance.getPrefs().edit().putInt(instance.getString2(ConfigKeys.cfg_swipe_tooltip_counter), count + 1).commit();
            result = false;
        }

        return result;
    }


}
