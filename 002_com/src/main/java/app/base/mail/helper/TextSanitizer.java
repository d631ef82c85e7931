package app.base.mail.helper;

import app.mail.core.helper.HtmlConverter;

/** Plain text made safe to show as html. */
public class TextSanitizer {

    private TextSanitizer() {
    }

    public static String toHtml(String text) {
        return HtmlConverter.wrapMessageContent(HtmlConverter.textToHtml(text));
    }
}
