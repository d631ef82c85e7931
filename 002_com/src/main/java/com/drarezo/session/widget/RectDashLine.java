/*
 * Renders a corner-shaped dashed connector scaled to the view's current size. Settings come from
 * XML attributes in the two-argument constructor or from the chainable setters. initPaint then
 * turns the color and dimension fields into two Paint objects and one reusable Path. onDraw reads
 * width and height on each draw, paints both dots, and picks one of two line routines by isBottom.
 * The setters only change fields, so initPaint must run after them for new colors or sizes to
 * show.
 */
package com.drarezo.session.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import com.branoro.connect.R;

/**
 * Draws a dot in two opposite corners and joins them with dashed lines along either
 * the bottom and right edges or the top and left edges.
 */
public class RectDashLine extends View {
    /**
     * if isBottom true draw the lines at bottom and right, otherwise at top and left
     */
    public boolean isBottom = false;
    public int circleColor;
    /**
     * The chained assignment also sets circleColor to white, since field initializers run in
     * order.
     */
    public int lineColor = circleColor = Color.rgb(255, 255, 255);
    /*圆点半径*/
    public float circleRadius;
    public float dottedWidth;
    public float solidWidth;
    public float lineHeight;
    public Paint mLinePaint;
    public Paint mCirclePaint;
    public Path mPath;

    /**
     * Creates no paints or path, but onDraw uses them, so initPaint must be called before the view
     * draws.
     */
    public RectDashLine(Context context) {
        super(context);
    }

    public RectDashLine(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttrs(context, attrs);
        initPaint();
    }

    /**
     * The added 0.5f stays in the float result and is not rounded away: 5dp at density 2 gives
     * 10.5.
     */
    public static float dip2px(Context ctx, float dpValue) {
        final float scale = ctx.getResources().getDisplayMetrics().density;
        return (dpValue * scale + 0.5f);
    }

    /**
     * Each segment starts 2r from its dot's corner, just past the dot's edge, and both end at (w -
     * r, h - r). With w=100, h=60 and r=5 the lines run from (10,55) to (95,55) and from (95,10)
     * to (95,55). The shared Path is reset before each segment so earlier strokes are not drawn
     * again.
     */
    private void drawBottomAndRightLine(int w, int h, Canvas canvas) {
        mPath.reset();
        mPath.moveTo(circleRadius * 2, h - circleRadius);
        mPath.lineTo(w - circleRadius, h - circleRadius);
        canvas.drawPath(mPath, mLinePaint);
        mPath.reset();
        mPath.moveTo(w - circleRadius, circleRadius * 2);
        mPath.lineTo(w - circleRadius, h - circleRadius);
        canvas.drawPath(mPath, mLinePaint);
    }

    /**
     * Dot centers sit r in from both edges, at top-right and bottom-left, so each dot touches the
     * view's border.
     */
    private void drawCircle(int w, int h, Canvas canvas) {
        canvas.drawCircle(w - circleRadius, circleRadius, circleRadius, mCirclePaint);
        canvas.drawCircle(circleRadius, h - circleRadius, circleRadius, mCirclePaint);
    }

    /**
     * Mirrors the bottom routine: both segments end at (r, r), the top-left corner.
     */
    private void drawTopAndLeftLine(int w, int h, Canvas canvas) {
        mPath.reset();
        mPath.moveTo(w - circleRadius * 2, circleRadius);
        mPath.lineTo(circleRadius, circleRadius);
        canvas.drawPath(mPath, mLinePaint);
        mPath.reset();
        mPath.moveTo(circleRadius, h - circleRadius * 2);
        mPath.lineTo(circleRadius, circleRadius);
        canvas.drawPath(mPath, mLinePaint);
    }

    private void initAttrs(Context context, AttributeSet attrs) {
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.RectDashLine);
        // Attribute indexes are positions in the RectDashLine styleable. From XML isBottom
        // defaults to true, unlike the field's false.
        isBottom = a.getBoolean(0, true);
        circleColor = a.getColor(1, Color.rgb(255, 255, 255));
        circleRadius = a.getDimension(2, dip2px(context, 5));
        dottedWidth = a.getDimension(3, dip2px(context, 2));
        solidWidth = a.getDimension(6,dip2px(context, 2));
        lineColor = a.getColor(4, Color.rgb(255, 255, 255));
        lineHeight = a.getDimension(5, dip2px(context, 0.5f));
    }

    public RectDashLine initColor(int circleColor, int lineColor) {
        this.circleColor = circleColor;
        this.lineColor = lineColor;
        return this;
    }

    public RectDashLine initDimen(float circleRadius, float dottedWidth, float solidWidth,float lineHeight) {
        this.circleRadius = circleRadius;
        this.dottedWidth = dottedWidth;
        this.solidWidth=solidWidth;
        this.lineHeight = lineHeight;
        return this;
    }

    public void initPaint() {
        mLinePaint = new Paint();
        mLinePaint.setAntiAlias(true);
        mLinePaint.setColor(lineColor);
        mLinePaint.setStyle(Paint.Style.STROKE);
        mLinePaint.setStrokeWidth(lineHeight);
        // The interval array draws solidWidth of stroke, then skips dottedWidth, starting at phase
        // 0.
        mLinePaint.setPathEffect(new DashPathEffect(new float[]{solidWidth, dottedWidth},
                0));
        mPath = new Path();
        mCirclePaint = new Paint();
        mCirclePaint.setAntiAlias(true);
        mCirclePaint.setColor(circleColor);
        mCirclePaint.setStyle(Paint.Style.FILL);
    }

    public RectDashLine isBottom(boolean isBottom) {
        this.isBottom = isBottom;
        return this;
    }

    @Override
    public void onDraw(Canvas canvas) {
        int w = getWidth();
        int h = getHeight();
        drawCircle(w, h, canvas);
        if (isBottom) {
            drawBottomAndRightLine(w, h, canvas);
        } else {
            drawTopAndLeftLine(w, h, canvas);
        }
    }
}
