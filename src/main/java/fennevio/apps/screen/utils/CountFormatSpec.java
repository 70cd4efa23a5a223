/*
 * Ignores the calendar and needs at least one extra argument; e.g. "%03d" with 7 renders "007".
 */
package fennevio.apps.screen.utils;

import java.util.Calendar;

/** A sequence code: the format gets the formatter's first extra argument, e.g. "%03d". */
final class CountFormatSpec extends FormatSpec {
    CountFormatSpec(String code, String format, int desc) {
        super(code, format, desc);
    }

    @Override
    public String render(Calendar cal, Object... args) {
        return String.format(format, args[0]);
    }
}
