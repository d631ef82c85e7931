/*
 * Draws a divider strip of a set thickness and color after every visible RecyclerView child. It
 * paints in onDrawOver, so strips land on top of item content. HORIZONTAL draws a full-width strip
 * under each child's bottom margin; any other orientation value draws a full-height strip to the
 * right of each child's right margin.
 */
package com.branoro.filepicker.adapter;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class DividerLine extends RecyclerView.ItemDecoration {
    public final static int VERTICAL = 0;
    public final static int HORIZONTAL = 1;

    /**
     * Strip thickness in pixels; it stays zero until setDividerSize is called, so no visible strip
     * is drawn before then.
     */
    public int size;
    public Paint paint;
    public int orientation;
    public int color;

    public void setDividerSize(int size) {
        this.size = size;
    }

    public DividerLine() {
        // Defaults to horizontal strips, which suit a vertically scrolling list.
        this(HORIZONTAL);
    }

    public DividerLine(int orientation) {
        this.orientation = orientation;
        paint = new Paint();
    }

    /**
     * 绘制横向 item 分割线
     */
    public void drawHorizontal(Canvas canvas, RecyclerView parent) {
        int left = parent.getPaddingLeft();
        int right = parent.getWidth() - parent.getPaddingRight();

        int childSize = parent.getChildCount();
        for (int i = 0; i < childSize; i++) {
            View child = parent.getChildAt(i);
            RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) child.getLayoutParams();
            // Example: a child whose bottom is 200, with a bottom margin of 10 and size 2, gets a
            // strip from y 210 to 212.
            int top = child.getBottom() + layoutParams.bottomMargin;
            int bottom = top + size;
            canvas.drawRect(left, top, right, bottom, paint);
        }

    }

    /**
     * 绘制纵向 item 分割线
     */
    public void drawVertical(Canvas canvas, RecyclerView parent) {
        final int top = parent.getPaddingTop();
        final int bottom = parent.getHeight() - parent.getPaddingBottom();

        final int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            final View child = parent.getChildAt(i);
            final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            final int left = child.getRight() + params.rightMargin;
            // The strip spans the parent's height inside its top and bottom padding, starting just
            // past the child's right margin.
            final int right = left + size;
            canvas.drawRect(left, top, right, bottom, paint);
        }

    }

    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        super.onDrawOver(c, parent, state);
        if (orientation == HORIZONTAL) {
            drawHorizontal(c, parent);
        } else {
            drawVertical(c, parent);
        }
    }

    public void setColor(int color) {
        this.color = color;
        // Until this is called, the Paint keeps its default color.
        paint.setColor(color);
    }
}
