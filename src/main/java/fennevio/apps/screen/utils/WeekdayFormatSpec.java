/*
 * Names come from the default locale and the calendar's time zone; positional codes pick the
 * argument, e.g. on a Monday "%1$d" gives 2 and "%3$s" gives the long name.
 */
package fennevio.apps.screen.utils;

import java.text.SimpleDateFormat;
import java.util.Calendar;

/**
 * A weekday code: the format gets the day number (Calendar.DAY_OF_WEEK, Sunday is 1), the short
 * name and the long name.
 */
final class WeekdayFormatSpec extends FormatSpec {
    WeekdayFormatSpec(String code, String format, int desc) {
        super(code, format, desc);
    }

    @Override
    public String render(Calendar cal, Object... args) {
        SimpleDateFormat shortName = new SimpleDateFormat("EEE");
        SimpleDateFormat longName = new SimpleDateFormat("EEEE");
        shortName.setTimeZone(cal.getTimeZone());
        longName.setTimeZone(cal.getTimeZone());
        // A plain "%s" takes the first argument, the number.
        return String.format(format, cal.get(Calendar.DAY_OF_WEEK), shortName.format(cal.getTime()), longName.format(cal.getTime()));
    }
}
