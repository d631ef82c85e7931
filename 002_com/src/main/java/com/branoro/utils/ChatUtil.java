package com.branoro.utils;

import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Helpers of requests to the chat and wallet servers.
 */
public final class ChatUtil {

    private static final SecureRandom RANDOM = new SecureRandom();

    private ChatUtil() {
    }

    /** A request sequence number: the time to the millisecond and six random digits. */
    public static String getRandomSource() {
        return new SimpleDateFormat("yyyyMMddHHmmssSSS", Locale.ROOT).format(new Date())
                + String.format(Locale.ROOT, "%06d", RANDOM.nextInt(1_000_000));
    }
}
