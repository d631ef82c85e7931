/*
 * Date helpers that accept epoch values in seconds or milliseconds and format them for a message
 * list. formatMessageDate converts to milliseconds, counts local calendar days up to now with
 * daysBetween, and then picks the time, "yesterday", month-day or full date. formatDate and
 * startOfYear supply the pieces.
 */
package mail.util2;

import android.content.Context;

import com.drarezo.util.R;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;
import java.util.TimeZone;

public class DateUtils2 {

    public static final long UNIT_SECOND = 1;
    public static final long UNIT_MINUTE = 60;
    public static final long UNIT_HOUR = 3600;
    public static final long UNIT_DAY = 86400;

    public static final long DAY_MILLIS = 86400000L;
    public static final String DATE_RANGE_FORMAT = "%s %s";
    public static final String DATE_TIME_PATTERN = "yyyy-MM-dd HH:mm:ss";

    public static final int daysBetween(long now, long returnDate) {
        final TimeZone timeZone = Calendar.getInstance().getTimeZone();
        // Both values get the same shift, so it cancels out. The result is the difference in whole
        // days after moving each time by the zone's raw offset, which excludes daylight saving.
        // With offset 0, 90,000,000 and 180,000,000 give indices 0 and 1, so the result is 1.
        long i = (now - (DAY_MILLIS - timeZone.getRawOffset())) / (DAY_MILLIS);
        long j = (returnDate - (DAY_MILLIS - timeZone.getRawOffset())) / (DAY_MILLIS);
        return (int) (j - i);
    }

    /**
     * @param date seconds(10) or millisecond(13)
     * @return HH:mm
     */
    public static String formatTime(long date) {
        return formatDate(date, "HH:mm");
    }


    /**
     * @param date seconds(10) or millisecond(13)
     * @return the date formatted with the given pattern
     */
    public static String formatDate(long date, String pattern) {
        // Any value that is not 13 digits long is taken as seconds, e.g. 1,700,000,000 becomes
        // 1,700,000,000,000.
        if (String.valueOf(date).length() != 13) {
            date = date * 1000;
        }
        DateFormat format = new SimpleDateFormat(pattern, Locale.getDefault());
        format.setTimeZone(TimeZone.getDefault());
        return format.format(date);
    }
    public static long startOfYear() {
        Calendar instance = Calendar.getInstance();
        instance.set(instance.get(Calendar.YEAR),0,1,0,0,0);
        return instance.getTimeInMillis();
    }

    /**
     * @param date seconds(10) or millisecond(13)
     * @return if DATE IS today，return：08:00，if DATE IS yesterday，return：yesterday，if DATE IS this year，return：02-15，else return：2021-02-15
     */
    public static String formatMessageDate(Context context, long date) {
        if (String.valueOf(date).length() != 13) {
            date = date * 1000;
        }
        // A date in the future gives a negative count and falls through to the year check.
        int days = daysBetween(date, System.currentTimeMillis());
        if (days == 0) {
            return formatTime(date);
        } else if (days == 1) {
            return context.getString(R.string.message_yesterday);
        } else {
            return date >= startOfYear() ?formatDate(date, "MM-dd") : formatDate(date, "yyyy-MM-dd");
        }
    }
}
