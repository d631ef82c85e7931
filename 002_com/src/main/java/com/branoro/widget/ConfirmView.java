package com.branoro.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

/** The confirmation mark of a confirm dialog: a check mark in a circle, filling the view. */
public class ConfirmView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path check = new Path();

    public ConfirmView(Context context) {
        this(context, null);
    }

    public ConfirmView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(3 * getResources().getDisplayMetrics().density);
        paint.setColor(Color.rgb(0x2E, 0x7D, 0x32));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float size = Math.min(getWidth(), getHeight());
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        canvas.drawCircle(cx, cy, size / 2f - paint.getStrokeWidth(), paint);
        check.reset();
        check.moveTo(cx - size * 0.22f, cy);
        check.lineTo(cx - size * 0.05f, cy + size * 0.17f);
        check.lineTo(cx + size * 0.24f, cy - size * 0.15f);
        canvas.drawPath(check, paint);
    }
}
