/*
 * Custom view that fills its whole bounds with a solid triangle, drawn in draw() after super so it
 * sits above any background. When inverted, which is the default, the base runs along the top and
 * the apex sits at bottom centre; otherwise the apex is at top centre. For a 20x10 view inverted,
 * the points are (0,0), (20,0) and (10,10). Colour starts black, and both setters invalidate so
 * the next draw uses the new value.
 */
package com.drarezo.session.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

public class TriangleView extends View {
    public Path path;
    public Paint paint;
    public int color;
    public int mode;
    public boolean isInverted=true;


    public TriangleView(Context context) {
        super(context, null);
        init();
    }

    public TriangleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        color = Color.parseColor("#000000");
        paint = new Paint();
        paint.setColor(color);
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.FILL);
        path = new Path();

    }

    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);
        int width = getWidth();
        int height = getHeight();
        // The shared path is cleared on each draw so the triangle follows the current size and
        // orientation.
        path.reset();
        if(isInverted){
            path.moveTo(0,0);
            path.lineTo(width,0);
            path.lineTo(width/2f,height);
        }
        else {
            path.moveTo(width/2f,0);
            path.lineTo(0,height);
            path.lineTo(width,height);
        }

        path.close();
        canvas.drawPath(path, paint);
    }

    public void setColor(int color) {
        this.color = color;
        paint.setColor(color);
        invalidate();
    }

    public void setInverted(boolean inverted) {
        isInverted = inverted;
        invalidate();
    }
}
