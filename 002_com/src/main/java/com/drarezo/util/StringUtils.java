package com.drarezo.util;

import android.content.Context;
import android.text.Layout;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import java.text.DecimalFormat;
import java.util.Locale;

/**
 * Strings by resource name, highlighted keywords, ellipsizing and money amounts.
 */
public final class StringUtils {

    private StringUtils() {
    }

    /** The string resource with this name, or "" when there is none. */
    public static String getStringByName(Context context, String name) {
        int id = context.getResources().getIdentifier(name, "string", context.getPackageName());
        return id == 0 ? "" : context.getString(id);
    }

    /** The text with every occurrence of the keyword (any case) in the colour. */
    public static CharSequence setKeywordColor(Context context, String text, String keyword, int colorRes) {
        if (text == null) {
            return "";
        }
        SpannableString spannable = new SpannableString(text);
        if (TextUtils.isEmpty(keyword)) {
            return spannable;
        }
        int color = ContextCompat.getColor(context, colorRes);
        String lower = text.toLowerCase(Locale.ROOT);
        String key = keyword.toLowerCase(Locale.ROOT);
        int from = 0;
        int index;
        while ((index = lower.indexOf(key, from)) >= 0) {
            spannable.setSpan(new ForegroundColorSpan(color), index, index + key.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            from = index + key.length();
        }
        return spannable;
    }

    /**
     * Ellipsizes a spanned text at its end once laid out, which TextView does not do for spans
     * on more than one line.
     */
    public static void setTextViewSpannableEllipsizeEnd(final TextView textView) {
        textView.post(() -> {
            Layout layout = textView.getLayout();
            int maxLines = textView.getMaxLines();
            if (layout == null || maxLines <= 0 || layout.getLineCount() <= maxLines) {
                return;
            }
            CharSequence text = textView.getText();
            int end = layout.getLineEnd(maxLines - 1);
            if (end > 1 && end <= text.length()) {
                textView.setText(TextUtils.concat(text.subSequence(0, end - 1), "…"));
            }
        });
    }

    /** A money amount with two decimals, e.g. 0.0 as "0.00". */
    public static String formatDecimal(double value) {
        return new DecimalFormat("0.00").format(value);
    }

    /** The text cut to at most max characters, with "..." when cut. */
    public static String ellipsize(String text, int max) {
        if (text == null || text.length() <= max) {
            return text;
        }
        return text.substring(0, max) + "...";
    }
}
