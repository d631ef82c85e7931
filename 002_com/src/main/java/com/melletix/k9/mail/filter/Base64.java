package com.melletix.k9.mail.filter;

import java.nio.charset.StandardCharsets;

/**
 * Base64 of strings (UTF-8), on one line.
 */
public final class Base64 {
    private Base64() {
    }

    public static String encode(String s) {
        if (s == null) {
            return null;
        }
        return android.util.Base64.encodeToString(s.getBytes(StandardCharsets.UTF_8), android.util.Base64.NO_WRAP);
    }

    public static String decode(String encoded) {
        if (encoded == null) {
            return null;
        }
        return new String(android.util.Base64.decode(encoded, android.util.Base64.DEFAULT), StandardCharsets.UTF_8);
    }
}
