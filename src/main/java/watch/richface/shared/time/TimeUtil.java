package watch.richface.shared.time;

import java.util.Calendar;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

/**
 * Formats durations and times for the face.
 */
public final class TimeUtil {

    private TimeUtil() {
    }

    /**
     * A duration in milliseconds as hours and minutes, e.g. "1h 05m", or minutes alone under an
     * hour, e.g. "45m".
     */
    public static String formatTimeUnit(long millis) {
        long hours = TimeUnit.MILLISECONDS.toHours(millis);
        long minutes = TimeUnit.MILLISECONDS.toMinutes(millis) - TimeUnit.HOURS.toMinutes(hours);
        if (hours > 0) {
            return hours + "h " + formatTwoDigitNumber((int) minutes) + "m";
        }
        return minutes + "m";
    }

    /**
     * 0 to 9 gain a leading zero.
     */
    public static String formatTwoDigitNumber(int number) {
        return String.format(Locale.US, "%02d", number);
    }

    /**
     * Short weekday name of the timestamp, e.g. "Mon", read through the given calendar, whose
     * time is set to it.
     */
    public static String getWeekName(long timestamp, Calendar calendar) {
        calendar.setTimeInMillis(timestamp);
        return calendar.getDisplayName(Calendar.DAY_OF_WEEK, Calendar.SHORT, Locale.getDefault());
    }
}
