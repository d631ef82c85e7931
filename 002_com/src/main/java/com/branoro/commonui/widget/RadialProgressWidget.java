package com.branoro.commonui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * A ring that fills clockwise from the top with its value (0 to 100), the value in its middle and
 * a secondary text under it. While touch is enabled, a touch on the ring sets the value by its
 * angle.
 */
public class RadialProgressWidget extends View {
    private static final int MAX_VALUE = 100;

    private final Paint ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private int currentValue;
    private String secondaryText;
    private boolean touchEnabled = true;

    public RadialProgressWidget(Context context) {
        this(context, null);
    }

    public RadialProgressWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        ringPaint.setStyle(Paint.Style.STROKE);
        ringPaint.setStrokeWidth(4 * density);
        ringPaint.setColor(Color.LTGRAY);
        progressPaint.set(ringPaint);
        progressPaint.setColor(Color.rgb(0x26, 0x7A, 0xFF));
        textPaint.setColor(Color.DKGRAY);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(12 * density);
    }

    public void setSecondaryText(String text) {
        secondaryText = text;
        invalidate();
    }

    public void setCurrentValue(int value) {
        currentValue = Math.max(0, Math.min(MAX_VALUE, value));
        invalidate();
    }

    public int getCurrentValue() {
        return currentValue;
    }

    public void setTouchEnabled(boolean enabled) {
        touchEnabled = enabled;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float inset = ringPaint.getStrokeWidth();
        float size = Math.min(getWidth(), getHeight()) - 2 * inset;
        float left = (getWidth() - size) / 2f;
        float top = (getHeight() - size) / 2f;
        oval.set(left, top, left + size, top + size);
        canvas.drawArc(oval, 0, 360, false, ringPaint);
        canvas.drawArc(oval, -90, 360f * currentValue / MAX_VALUE, false, progressPaint);
        canvas.drawText(currentValue + "%", oval.centerX(), oval.centerY(), textPaint);
        if (secondaryText != null) {
            canvas.drawText(secondaryText, oval.centerX(), oval.centerY() + textPaint.getTextSize() * 1.5f, textPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!touchEnabled) {
            return false;
        }
        double angle = Math.toDegrees(Math.atan2(event.getX() - getWidth() / 2f, getHeight() / 2f - event.getY()));
        setCurrentValue((int) Math.round((angle < 0 ? angle + 360 : angle) * MAX_VALUE / 360));
        return true;
    }
}
