package watch.richface.shared.date;

import java.util.Calendar;
import java.util.Locale;

/**
 * Reads the parts of a date that the face draws.
 */
public final class DateUtil {

    private DateUtil() {
    }

    /**
     * Hour of day, 0 to 23.
     */
    public static int getHours(Calendar calendar) {
        return calendar.get(Calendar.HOUR_OF_DAY);
    }

    /**
     * 0 to 23 in 24-hour format; otherwise 1 to 12, with midnight and noon as 12.
     */
    public static int getHoursForDigital(Calendar calendar, boolean use24hFormat) {
        if (use24hFormat) {
            return getHours(calendar);
        }
        int hour = calendar.get(Calendar.HOUR);
        return hour == 0 ? 12 : hour;
    }

    public static int getMinutes(Calendar calendar) {
        return calendar.get(Calendar.MINUTE);
    }

    public static int getSeconds(Calendar calendar) {
        return calendar.get(Calendar.SECOND);
    }

    public static int getDayOfMonth(Calendar calendar) {
        return calendar.get(Calendar.DAY_OF_MONTH);
    }

    public static String getDayOfMonthAsString(Calendar calendar) {
        return String.valueOf(getDayOfMonth(calendar));
    }

    /**
     * Short name of the weekday in capitals, e.g. "MON".
     */
    public static String getDayOfWeek(Calendar calendar) {
        return calendar.getDisplayName(Calendar.DAY_OF_WEEK, Calendar.SHORT, Locale.getDefault())
                .toUpperCase(Locale.getDefault());
    }

    /**
     * Short name of the month in capitals, e.g. "JAN".
     */
    public static String getMonth(Calendar calendar) {
        return calendar.getDisplayName(Calendar.MONTH, Calendar.SHORT, Locale.getDefault())
                .toUpperCase(Locale.getDefault());
    }
}
