package com.drarezo.util;

import java.util.regex.Pattern;

/**
 * Checks of strings against common formats.
 */
public final class RegexUtils {
    /** A scheme followed by "://" and no whitespace, e.g. "https://host/path". */
    public static final Pattern URL = Pattern.compile("[a-zA-Z][a-zA-Z0-9+.-]*://\\S+");

    private RegexUtils() {
    }

    public static boolean isURL(CharSequence input) {
        return input != null && URL.matcher(input).matches();
    }
}
