package com.drarezo.widget.link;

import android.util.Patterns;

import java.util.regex.Pattern;

/**
 * Patterns of the platform that the links in texts are found with.
 */
public final class SDKPatterns {
    /** A web address, as the platform's auto-link finds it. */
    public static final Pattern AUTOLINK_WEB_URL = Patterns.WEB_URL;

    private SDKPatterns() {
    }
}
