package com.drarezo.widget.link;

import java.util.regex.Pattern;

/**
 * The kinds of links that the app finds in texts beside web addresses and mail addresses.
 */
public final class McLinkify {
    /** A phone number: an optional "+", then 5 to 20 digits, which may be split by "-" or spaces. */
    public static final Pattern WECHAT_PHONE = Pattern.compile("\\+?\\d(?:[\\d\\- ]{3,18})\\d");

    private McLinkify() {
    }
}
