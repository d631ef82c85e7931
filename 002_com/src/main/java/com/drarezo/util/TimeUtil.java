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

    /** The time in the given SimpleDateFormat pattern, in the default time zone. */
    public static String formatMessageTime(long millis, String pattern) {
        return new java.text.SimpleDateFormat(pattern, java.util.Locale.getDefault()).format(new java.util.Date(millis));
    }

    /** The current time, in milliseconds since the epoch. */
    public static long getTimeInMillis() {
        return System.currentTimeMillis();
    }

    /** The time as "yyyy-MM-dd HH:mm:ss", in the default time zone. */
    public static String formatDateToYMDHMS(long millis) {
        return formatMessageTime(millis, "yyyy-MM-dd HH:mm:ss");
    }
}
