package com.drarezo.session.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.annotation.DrawableRes;
import androidx.core.content.ContextCompat;

import com.drarezo.util.SizeUtils;

/**
 * The bubble of a chat message: its content is clipped to a rounded rectangle, unless the shape
 * is disabled (stickers, red packets and cards draw their own).
 */
public class ChatBubbleLayout extends FrameLayout {

    private final float[] radii = new float[8];
    private final Path path = new Path();
    private final RectF rect = new RectF();
    private boolean disableShape;

    public ChatBubbleLayout(Context context) {
        this(context, null);
    }

    public ChatBubbleLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ChatBubbleLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float radius = SizeUtils.dp2px(context, 8f);
        setRadius(radius, radius, radius, radius);
    }

    /** Corner radii in pixels, clockwise from the top left. */
    public void setRadius(float topLeft, float topRight, float bottomRight, float bottomLeft) {
        radii[0] = radii[1] = topLeft;
        radii[2] = radii[3] = topRight;
        radii[4] = radii[5] = bottomRight;
        radii[6] = radii[7] = bottomLeft;
        invalidate();
    }

    public void setForegroundResource(@DrawableRes int resId) {
        setForeground(resId == 0 ? null : ContextCompat.getDrawable(getContext(), resId));
    }

    public void setDisableShape(boolean disable) {
        disableShape = disable;
        invalidate();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        if (disableShape) {
            super.dispatchDraw(canvas);
            return;
        }
        int save = canvas.save();
        path.reset();
        rect.set(0, 0, getWidth(), getHeight());
        path.addRoundRect(rect, radii, Path.Direction.CW);
        canvas.clipPath(path);
        super.dispatchDraw(canvas);
        canvas.restoreToCount(save);
    }
}
