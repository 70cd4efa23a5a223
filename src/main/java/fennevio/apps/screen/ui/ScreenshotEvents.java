/*
 * A process-wide static flag, writable through setShotTaken or directly; nothing here clears it.
 */
package fennevio.apps.screen.ui;

/**
 * What happened to shots since the app started.
 */
public final class ScreenshotEvents {
    /** Set once a shot has been saved. */
    public static boolean shotTaken;

    public static void setShotTaken(boolean taken) {
        shotTaken = taken;
    }
}
