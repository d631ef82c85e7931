package app.mail.core.helper;

import android.text.Html;
import android.text.TextUtils;

/**
 * Converts message bodies between plain text and HTML for display and quoting.
 */
public class HtmlConverter {

    private HtmlConverter() {
    }

    /** Escapes the text and keeps its line breaks as &lt;br&gt;. */
    public static String textToHtml(String text) {
        String escaped = TextUtils.htmlEncode(text.replace("\r\n", "\n"));
        return escaped.replace("\n", "<br>");
    }

    /** The text the HTML shows, without its markup. */
    public static String htmlToText(String html) {
        return Html.fromHtml(html, Html.FROM_HTML_MODE_LEGACY).toString();
    }

    /** Wraps a body in a whole HTML page, sized to the screen. */
    public static String wrapMessageContent(CharSequence messageContent) {
        return "<html dir=\"auto\"><head><meta name=\"viewport\" content=\"width=device-width\"/></head><body>"
                + messageContent + "</body></html>";
    }
}
