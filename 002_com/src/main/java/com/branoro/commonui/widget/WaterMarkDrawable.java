package com.branoro.commonui.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;

/**
 * The water mark a web page asks for: its text in the page's colour ("#RRGGBB" or "#AARRGGBB",
 * grey when unreadable) and size (sp), tiled as the app's other water marks are.
 */
public class WaterMarkDrawable extends com.branoro.widget.watermark.WaterMarkDrawable {

    private static final int DEFAULT_COLOR = 0x33999999;

    public WaterMarkDrawable(String text, String textColor, float textSize, Context context) {
        super(text, 0, parseColor(textColor),
                (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, textSize > 0 ? textSize : 14,
                        context.getResources().getDisplayMetrics()),
                new Builder().degree, 0, new Builder().insetWidth, new Builder().insetHeight);
    }

    static int parseColor(String color) {
        try {
            return Color.parseColor(color);
        } catch (RuntimeException e) {
            return DEFAULT_COLOR;
        }
    }
}
