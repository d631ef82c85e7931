package com.drarezo.util;

import android.os.SystemClock;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Measures how long named steps take.
 */
public final class TimeUtil {

    private static final Map<String, Long> STARTS = new ConcurrentHashMap<>();

    private TimeUtil() {
    }

    public static void startRecording(Class<?> owner, String name) {
        STARTS.put(owner.getName() + '#' + name, SystemClock.elapsedRealtime());
    }

    /** Milliseconds since the step's start, or -1 when it was not started. */
    public static long endRecording(Class<?> owner, String name) {
        Long start = STARTS.remove(owner.getName() + '#' + name);
        return start == null ? -1L : SystemClock.elapsedRealtime() - start;
    }

    /** A list row's time as transformMessageTime2 gives it, with the hour on a 12-hour clock. */
    public static String transformMessageTimeFor12(android.content.Context context, long millis) {
        String time = transformMessageTime2(context, millis);
        return time.contains(":") ? formatMessageTime(millis, "h:mm a") : time;
    }

    /** The time in the given SimpleDateFormat pattern, in the default time zone. */
    public static String formatMessageTime(long millis, String pattern) {
        return new java.text.SimpleDateFormat(pattern, java.util.Locale.getDefault()).format(new java.util.Date(millis));
    }

    /**
     * A list row's time: the hour today, the day this year, the full date before; nothing for no
     * time (0 or less).
     */
    public static String transformMessageTime2(android.content.Context context, long millis) {
        if (millis <= 0) {
            return "";
        }
        java.util.Calendar now = java.util.Calendar.getInstance();
        java.util.Calendar then = java.util.Calendar.getInstance();
        then.setTimeInMillis(millis);
        if (now.get(java.util.Calendar.YEAR) != then.get(java.util.Calendar.YEAR)) {
            return formatMessageTime(millis, "yyyy/MM/dd");
        }
        if (now.get(java.util.Calendar.DAY_OF_YEAR) != then.get(java.util.Calendar.DAY_OF_YEAR)) {
            return formatMessageTime(millis, "MM/dd");
        }
        return formatMessageTime(millis, "HH:mm");
    }

    /**
     * A chat message's time: the hour today, the day and hour this year, the full date and hour
     * before.
     */
    public static String transformMessageTime(android.content.Context context, long millis) {
        java.util.Calendar now = java.util.Calendar.getInstance();
        java.util.Calendar then = java.util.Calendar.getInstance();
        then.setTimeInMillis(millis);
        if (now.get(java.util.Calendar.YEAR) != then.get(java.util.Calendar.YEAR)) {
            return formatMessageTime(millis, "yyyy/MM/dd HH:mm");
        }
        if (now.get(java.util.Calendar.DAY_OF_YEAR) != then.get(java.util.Calendar.DAY_OF_YEAR)) {
            return formatMessageTime(millis, "MM/dd HH:mm");
        }
        return formatMessageTime(millis, "HH:mm");
    }

    /** The day as "yyyy-MM-dd", in the default time zone. */
    public static String formatDateYMD(long millis) {
        return formatMessageTime(millis, "yyyy-MM-dd");
    }

    /** The current time, in milliseconds since the epoch. */
    public static long getTimeInMillis() {
        return System.currentTimeMillis();
    }

    /** The time as "yyyy-MM-dd HH:mm:ss", in the default time zone. */
    public static String formatDateToYMDHMS(long millis) {
        return formatMessageTime(millis, "yyyy-MM-dd HH:mm:ss");
    }

    /** The time as "MM-dd HH:mm", in the default time zone. */
    public static String formatDateMDHM(long millis) {
        return formatMessageTime(millis, "MM-dd HH:mm");
    }

    /** The date as "yyyy-MM-dd", in the default time zone. */
    public static String formatDateToYMD(long millis) {
        return formatMessageTime(millis, "yyyy-MM-dd");
    }
}
