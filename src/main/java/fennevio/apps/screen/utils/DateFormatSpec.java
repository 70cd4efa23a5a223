/*
 * Makes a new SimpleDateFormat per call, with the default locale and the calendar's own time zone,
 * so the text follows that zone rather than the device's.
 */
package fennevio.apps.screen.utils;

import java.text.SimpleDateFormat;
import java.util.Calendar;

/** A code rendered by a SimpleDateFormat pattern, e.g. "yyyy". */
final class DateFormatSpec extends FormatSpec {
    DateFormatSpec(String code, String format, int desc) {
        super(code, format, desc);
    }

    @Override
    public String render(Calendar cal, Object... args) {
        SimpleDateFormat f = new SimpleDateFormat(format);
        f.setTimeZone(cal.getTimeZone());
        return f.format(cal.getTime());
    }
}
