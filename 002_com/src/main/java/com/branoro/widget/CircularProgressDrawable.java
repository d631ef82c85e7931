package com.branoro.widget;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

/**
 * A ring of the given size and stroke whose arc, from the top clockwise, shows a progress of 0 to 1
 * (VideoProgressButton's download progress).
 */
public class CircularProgressDrawable extends Drawable {

    private final int size;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private float process;

    public CircularProgressDrawable(int size, int strokeWidth, int strokeColor) {
        this.size = size;
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(strokeWidth);
        paint.setColor(strokeColor);
        float inset = strokeWidth / 2f;
        oval.set(inset, inset, size - inset, size - inset);
    }

    public void setProcess(float process) {
        this.process = Math.max(0f, Math.min(1f, process));
    }

    public float getProcess() {
        return process;
    }

    @Override
    public void draw(Canvas canvas) {
        canvas.drawArc(oval, -90f, 360f * process, false, paint);
    }

    @Override
    public int getIntrinsicWidth() {
        return size;
    }

    @Override
    public int getIntrinsicHeight() {
        return size;
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
