package app.mail.util;

import android.text.TextUtils;

/**
 * Escapes the HTML special characters of a text that may end up in a page or a log.
 */
public final class TextEscaper {
    private TextEscaper() {
    }

    public static String escape(String text) {
        return text == null ? null : TextUtils.htmlEncode(text);
    }
}
