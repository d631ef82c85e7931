package com.drarezo.drawable;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;

/**
 * A text mark drawn in a rounded rectangle with an optional border, as the group type mark shows it.
 * Made through {@link #builder()}: beginConfig(), the text and border settings, endConfig(), then a
 * build method with the text, the fill colour and the corner radius.
 */
public class TextDrawable extends Drawable {

    private final String text;
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int borderThickness;
    private final int height;
    private final int width;
    private final float radius;
    private final boolean fontSizeSet;

    private TextDrawable(Builder builder) {
        text = builder.text == null ? "" : builder.text;
        radius = builder.radius;
        borderThickness = builder.borderThickness;
        height = builder.height;
        textPaint.setColor(builder.textColor);
        textPaint.setTypeface(Typeface.create(Typeface.DEFAULT, builder.textStyle));
        textPaint.setTextAlign(Paint.Align.CENTER);
        fontSizeSet = builder.fontSize > 0;
        if (fontSizeSet) {
            textPaint.setTextSize(builder.fontSize);
        }
        fillPaint.setColor(builder.color);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(builder.borderThickness);
        borderPaint.setColor(builder.borderColor);
        // Wide enough for the text and half a height of padding each side, unless a width is set.
        width = builder.width > 0 ? builder.width
                : (int) Math.ceil(textPaint.measureText(text)) + Math.max(height, 0) / 2 * 2 + builder.borderThickness * 2;
    }

    public static IShapeBuilder builder() {
        return new Builder();
    }

    @Override
    public void draw(Canvas canvas) {
        Rect r = getBounds();
        RectF rect = new RectF(r);
        rect.inset(borderThickness / 2f, borderThickness / 2f);
        canvas.drawRoundRect(rect, radius, radius, fillPaint);
        if (borderThickness > 0) {
            canvas.drawRoundRect(rect, radius, radius, borderPaint);
        }
        if (!fontSizeSet) {
            textPaint.setTextSize(Math.min(r.width(), r.height()) / 2f);
        }
        float y = r.centerY() - (textPaint.descent() + textPaint.ascent()) / 2;
        canvas.drawText(text, r.centerX(), y, textPaint);
    }

    @Override
    public int getIntrinsicWidth() {
        return width;
    }

    @Override
    public int getIntrinsicHeight() {
        return height;
    }

    @Override
    public void setAlpha(int alpha) {
        textPaint.setAlpha(alpha);
        fillPaint.setAlpha(alpha);
        borderPaint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter cf) {
        textPaint.setColorFilter(cf);
        fillPaint.setColorFilter(cf);
        borderPaint.setColorFilter(cf);
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }

    public String getText() {
        return text;
    }

    public interface IConfigBuilder {
        IConfigBuilder textStyle(int style);

        IConfigBuilder height(int height);

        IConfigBuilder withBorder(int thickness, int color);

        IConfigBuilder textColor(int color);

        IConfigBuilder fontSize(int size);

        IShapeBuilder endConfig();
    }

    public interface IShapeBuilder {
        IConfigBuilder beginConfig();

        TextDrawable buildRoundRect(String text, int color, int radius);
    }

    private static class Builder implements IConfigBuilder, IShapeBuilder {
        String text;
        int color;
        int textColor = 0xFFFFFFFF;
        int textStyle = Typeface.NORMAL;
        int borderThickness;
        int borderColor;
        int width = -1;
        int height = -1;
        int fontSize = -1;
        float radius;

        @Override
        public IConfigBuilder beginConfig() {
            return this;
        }

        @Override
        public IConfigBuilder textStyle(int style) {
            textStyle = style;
            return this;
        }

        @Override
        public IConfigBuilder height(int height) {
            this.height = height;
            return this;
        }

        @Override
        public IConfigBuilder withBorder(int thickness, int color) {
            borderThickness = thickness;
            borderColor = color;
            return this;
        }

        @Override
        public IConfigBuilder textColor(int color) {
            textColor = color;
            return this;
        }

        @Override
        public IConfigBuilder fontSize(int size) {
            fontSize = size;
            return this;
        }

        @Override
        public IShapeBuilder endConfig() {
            return this;
        }

        @Override
        public TextDrawable buildRoundRect(String text, int color, int radius) {
            this.text = text;
            this.color = color;
            this.radius = radius;
            return new TextDrawable(this);
        }
    }
}
