/*
 * Plain enum of capture outcomes; None is declared first, with ordinal zero.
 */
package fennevio.apps.screen.utils;

/** How the last adb framebuffer capture failed; None when it did not. */
public enum ConnectionState {
    None, AdbRestart, ConnectError, WrongAnswerError, WriteError, ReadError, CloseError
}
