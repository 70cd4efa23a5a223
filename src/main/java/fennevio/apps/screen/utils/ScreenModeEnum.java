/*
 * Aliases share values, so a switch can hold only one name per value; values lists each distinct
 * state once, ascending, so index i holds i + 1.
 */
package fennevio.apps.screen.utils;

/**
 * The states of a shot as the service reports them to the preview listeners. Several names
 * stand for one state; values start at 1.
 */
public final class ScreenModeEnum {
    public static final int START = 1;
    public static final int SCREENSHOT_STARTED = START;
    public static final int SHOW_PREVIEW = START;

    public static final int SAVED = 2;
    public static final int SCREENSHOT_READY = SAVED;
    public static final int SUCCESS = SAVED;
    public static final int REFRESH_PREVIEW = SAVED;

    public static final int FAILED = 3;
    public static final int SCREENSHOT_FAILED = FAILED;
    public static final int CANCELED = FAILED;
    public static final int CLOSE_PREVIEW = FAILED;

    public static final int RETRY = 4;
    public static final int SCREENSHOT_BUSY = RETRY;

    /** The picture was read from a capture client. */
    public static final int CAPTURED = 5;
    /** The picture was read from screencap. */
    public static final int SCREENCAP = 6;

    /**
     * A fresh array each call, so callers may change it freely.
     */
    public static int[] values() {
        return new int[]{START, SAVED, FAILED, RETRY, CAPTURED, SCREENCAP};
    }
}
