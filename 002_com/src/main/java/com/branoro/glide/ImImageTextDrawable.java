package com.branoro.glide;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * An image with a line of text under it, both centred in the bounds; used where a picture can't
 * be shown (expired, no permission, read-once).
 */
public class ImImageTextDrawable extends Drawable {

    private final Drawable drawable;
    private final String text;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public ImImageTextDrawable(@Nullable Drawable drawable, String text, int textColor, int textSize) {
        this.drawable = drawable;
        this.text = text == null ? "" : text;
        paint.setColor(textColor);
        paint.setTextSize(textSize);
        paint.setTextAlign(Paint.Align.CENTER);
    }

    @Override
    public void draw(@NonNull Canvas canvas) {
        Rect bounds = getBounds();
        Paint.FontMetrics metrics = paint.getFontMetrics();
        float textHeight = metrics.descent - metrics.ascent;
        int imageWidth = drawable == null ? 0 : Math.min(drawable.getIntrinsicWidth(), bounds.width());
        int imageHeight = drawable == null ? 0 : Math.min(drawable.getIntrinsicHeight(), bounds.height());
        float gap = text.isEmpty() ? 0 : textHeight / 2;
        float top = bounds.top + (bounds.height() - imageHeight - gap - (text.isEmpty() ? 0 : textHeight)) / 2;
        if (drawable != null) {
            int left = bounds.left + (bounds.width() - imageWidth) / 2;
            drawable.setBounds(left, (int) top, left + imageWidth, (int) top + imageHeight);
            drawable.draw(canvas);
        }
        if (!text.isEmpty()) {
            canvas.drawText(text, bounds.exactCenterX(), top + imageHeight + gap - metrics.ascent, paint);
        }
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
        if (drawable != null) {
            drawable.setAlpha(alpha);
        }
    }

    @Override
    public void setColorFilter(@Nullable ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
        if (drawable != null) {
            drawable.setColorFilter(colorFilter);
        }
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
