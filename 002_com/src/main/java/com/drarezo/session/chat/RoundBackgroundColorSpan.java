/*
 * Replaces a text range with a rounded, filled badge: getSize reserves its width, and draw paints
 * the background in bgColor, then centres the text in textColor. The paint's original colour is
 * restored afterwards, since the same paint is shared with the rest of the line.
 */
package com.drarezo.session.chat;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.style.ReplacementSpan;

public class RoundBackgroundColorSpan extends ReplacementSpan {
    public static final int PADDING = 5;
    public final int bgColor;
    public final int textColor;
    
    public RoundBackgroundColorSpan(final int bgColor, final int textColor) {
        super();
        this.bgColor = bgColor;
        this.textColor = textColor;
    }
    
    @Override
    public void draw(final Canvas canvas, final CharSequence text,
                     final int start, final int end, final float x, final int top, final int y,
                     final int bottom, final Paint paint) {
        final int color = paint.getColor();
        paint.setColor(bgColor);
        final float textWidth = paint.measureText(text, start, end);
        // The width starts as the line height and widens to six paddings plus the text width when
        // it is not more than four paddings plus the text width. For example, with height 40 and
        // text 50, 40 <= 70, so the width becomes 80.
        float realWidth = bottom - top;
        if (realWidth <= PADDING * 4 + textWidth) {
            realWidth = PADDING * 6 + textWidth;
        }
        final RectF textBgRect = new RectF(x, top - PADDING, x
                + realWidth + PADDING * 2, bottom + PADDING);
        // Both corner radii equal the line height.
        canvas.drawRoundRect(textBgRect, bottom - top, bottom - top, paint);
        paint.setColor(textColor);
        canvas.drawText(text, start, end, x + PADDING
                + (realWidth - textWidth) / 2, y, paint);
        paint.setColor(color);
    }
    
    @Override
    public int getSize(final Paint paint, final CharSequence text,
                       final int start, final int end,
                       final Paint.FontMetricsInt metrics) {
        // Returns the larger of font spacing plus 10 and 30 plus the text width, plus 10. For text
        // 50 with smaller spacing that is 90, the same as the background rect's width in draw.
        return ((int) Math.max(paint.getFontSpacing() + 2 * PADDING,
                PADDING * 6 + paint.measureText(text, start, end))) + PADDING * 2;
    }
}
