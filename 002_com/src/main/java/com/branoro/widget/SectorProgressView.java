/*
 * Fills a pie-shaped sector of the view's padded oval with one paint, covering the part of the
 * circle from where the progress ends round to the start angle. The constructor reads the colour,
 * percent and start angle from styled attributes, and each setter stores its value and asks for a
 * redraw. onSizeChanged builds the oval that onDraw paints into, so drawing relies on a size pass
 * having run first.
 */
package com.branoro.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.branoro.connect.R;

public class SectorProgressView extends View {

    // 背景色
    public Paint bgPaint;

    public int bgColor;

    // 进度
    public float percent;

    // 起始角度
    public float startAngle;

    // 渲染边界
    public RectF oval;

    public SectorProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);

        TypedArray a = context.getTheme().obtainStyledAttributes(
                attrs,
                R.styleable.SectorProgressView,
                0, 0);

        try {
            bgColor = a.getColor(R.styleable.SectorProgressView_default_color, 0x4C000000);
            percent = a.getFloat(R.styleable.SectorProgressView_sector_progress, 0);
            // The stored angle is offset by 270 because canvas angles start at three o'clock and
            // run clockwise, so an attribute value of 0 places the start at twelve o'clock.
            startAngle = 270 + a.getFloat(R.styleable.SectorProgressView_start_angle, 0);
        } finally {
            // Recycling inside finally returns the TypedArray to the framework even if a read
            // throws.
            a.recycle();
        }

        init();
    }

    private void init() {
        bgPaint = new Paint();
        bgPaint.setColor(bgColor);
        bgPaint.setAntiAlias(true);
    }

    public int getBgColor() {
        return bgColor;
    }

    public void setBgColor(int bgColor) {
        this.bgColor = bgColor;
        bgPaint.setColor(bgColor);
        invalidate();
    }

    public float getPercent() {
        return percent;
    }

    public void setPercent(float percent) {
        // Values above 100 are dropped and the previous percent is kept; no lower bound is
        // checked.
        if (percent > 100)
            return;

        this.percent = percent;
        invalidate();
    }

    public float getStartAngle() {
        return startAngle;
    }

    public void setStartAngle(float startAngle) {
        // The same 270 offset as the constructor is applied, so getStartAngle returns the offset
        // value: setStartAngle(10) then getStartAngle() gives 280.
        this.startAngle = 270 + startAngle;
        invalidate();
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        //扇形

        float startAngle = (this.startAngle + percent * 3.6F) % 360;
        // Example: startAngle 270 and percent 25 give a start of (270 + 90) % 360 = 0 and a sweep
        // of 3.6 × 75 = 270, so the filled wedge is the remaining 75%, drawn to the centre as a
        // pie.
        float sweetAngle = 3.6F * (100 - percent);

        canvas.drawArc(oval, startAngle, sweetAngle, true, bgPaint);

    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        int width = w;
        int height = h;

        float xpad = (float) (getPaddingLeft() + getPaddingRight());
        float ypad = (float) (getPaddingBottom() + getPaddingTop());

        float ww = (float) width - xpad;
        float hh = (float) height - ypad;

        float left = getPaddingLeft();
        float top = getPaddingTop();
        float right = left + ww;
        float bottom = top + hh;

        // The oval is the padded content box and is not forced square, so a wide view paints an
        // elliptical sector.
        oval = new RectF(left, top, right, bottom);
    }


}
