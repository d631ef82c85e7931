package com.drarezo.widget.menu;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.widget.FrameLayout;

/**
 * The popup menu's bubble: a rounded box in the background colour with a small triangle on one
 * side (0 left, 1 top, 2 right, 3 bottom) pointing at the anchor, moved from the side's middle by
 * triangleOffset pixels.
 */
public class MenuBubbleLayout extends FrameLayout {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();
    private final RectF box = new RectF();
    private final float triangle;
    private float radius;
    private int direction;
    private int triangleOffset;

    public MenuBubbleLayout(Context context) {
        super(context);
        triangle = 8 * context.getResources().getDisplayMetrics().density;
        setWillNotDraw(false);
    }

    public int getDirection() {
        return direction;
    }

    public void setDirection(int direction) {
        this.direction = direction;
        invalidate();
    }

    public int getTriangleOffset() {
        return triangleOffset;
    }

    public void setTriangleOffset(int triangleOffset) {
        this.triangleOffset = triangleOffset;
        invalidate();
    }

    public void setRadius(int radius) {
        this.radius = radius;
        invalidate();
    }

    /** Colours the bubble rather than the whole rectangle. */
    @Override
    public void setBackgroundColor(int color) {
        paint.setColor(color);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float w = getWidth();
        float h = getHeight();
        box.set(direction == 0 ? triangle : 0, direction == 1 ? triangle : 0,
                direction == 2 ? w - triangle : w, direction == 3 ? h - triangle : h);
        path.reset();
        path.addRoundRect(box, radius, radius, Path.Direction.CW);
        float cx = w / 2 + triangleOffset;
        float cy = h / 2 + triangleOffset;
        switch (direction) {
            case 0:
                triangle(triangle, cy - triangle, 0, cy, triangle, cy + triangle);
                break;
            case 1:
                triangle(cx - triangle, triangle, cx, 0, cx + triangle, triangle);
                break;
            case 2:
                triangle(w - triangle, cy - triangle, w, cy, w - triangle, cy + triangle);
                break;
            default:
                triangle(cx - triangle, h - triangle, cx, h, cx + triangle, h - triangle);
                break;
        }
        canvas.drawPath(path, paint);
        super.onDraw(canvas);
    }

    private void triangle(float x1, float y1, float x2, float y2, float x3, float y3) {
        path.moveTo(x1, y1);
        path.lineTo(x2, y2);
        path.lineTo(x3, y3);
        path.close();
    }
}
