/*
 * The constructor is package-private, so only this package's subclasses exist; each keeps the code
 * and format strings it was given and turns its format into text in render, using the calendar,
 * the extra arguments or both.
 */
package fennevio.apps.screen.utils;

import java.util.Calendar;

/**
 * One %code of a UserFormatter pattern: its text, the string resource that describes it (0 for
 * none) and how it renders.
 */
public abstract class FormatSpec {
    public final String code;
    public final int desc;
    final String format;

    FormatSpec(String code, String format, int desc) {
        this.code = code;
        this.format = format;
        this.desc = desc;
    }

    /** The text for the code at the calendar's time, with the formatter's extra arguments. */
    public abstract String render(Calendar cal, Object... args);
}
