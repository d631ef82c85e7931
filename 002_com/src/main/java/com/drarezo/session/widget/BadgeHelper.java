package com.drarezo.session.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;

/**
 * A small red badge put beside (or, overlapping, on the corner of) a target view: a dot for type 0,
 * a number in a circle otherwise. bindToTargetView puts the target and the badge in one container
 * in the target's place.
 */
public class BadgeHelper extends View {
    public static final int TYPE_POINT = 0;
    public static final int TYPE_TEXT = 1;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int type = TYPE_POINT;
    private int number;
    private boolean overlap;
    private boolean centerVertical;
    private final int[] margins = new int[4];

    public BadgeHelper(Context context) {
        super(context);
        paint.setColor(Color.RED);
        textPaint.setColor(Color.WHITE);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(dp(10));
    }

    public BadgeHelper setBadgeType(int type) {
        this.type = type;
        return this;
    }

    public BadgeHelper setBadgeColor(@ColorInt int color) {
        paint.setColor(color);
        return this;
    }

    /** Margins in dp around the badge. */
    public BadgeHelper setBadgeMargins(int left, int top, int right, int bottom) {
        margins[0] = dp(left);
        margins[1] = dp(top);
        margins[2] = dp(right);
        margins[3] = dp(bottom);
        return this;
    }

    public BadgeHelper setBadgeCenterVertical() {
        centerVertical = true;
        return this;
    }

    public BadgeHelper setBadgeOverlap(boolean overlap) {
        this.overlap = overlap;
        return this;
    }

    /** A number of 0 or less hides the badge. */
    public void setBadgeNumber(int number) {
        this.number = number;
        setVisibility(number > 0 ? VISIBLE : GONE);
        invalidate();
    }

    /**
     * Puts a container where the target was, holding the target and this badge: beside it in a
     * row, or on its top right corner when overlapping. Binding a second time does nothing.
     */
    public void bindToTargetView(@NonNull View target) {
        if (getParent() != null || !(target.getParent() instanceof ViewGroup)) {
            return;
        }
        ViewGroup parent = (ViewGroup) target.getParent();
        int index = parent.indexOfChild(target);
        ViewGroup.LayoutParams targetParams = target.getLayoutParams();
        parent.removeView(target);
        int size = type == TYPE_POINT ? dp(8) : dp(16);
        ViewGroup container;
        if (overlap) {
            FrameLayout frame = new FrameLayout(getContext());
            frame.addView(target);
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(size, size, Gravity.TOP | Gravity.END);
            params.setMargins(margins[0], margins[1], margins[2], margins[3]);
            frame.addView(this, params);
            container = frame;
        } else {
            LinearLayout row = new LinearLayout(getContext());
            row.setOrientation(LinearLayout.HORIZONTAL);
            row.setGravity(centerVertical ? Gravity.CENTER_VERTICAL : Gravity.TOP);
            row.addView(target);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size, size);
            params.setMargins(margins[0], margins[1], margins[2], margins[3]);
            row.addView(this, params);
            container = row;
        }
        parent.addView(container, index, targetParams);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float radius = Math.min(getWidth(), getHeight()) / 2f;
        canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, radius, paint);
        if (type != TYPE_POINT) {
            String text = number > 99 ? "99+" : String.valueOf(number);
            float y = getHeight() / 2f - (textPaint.descent() + textPaint.ascent()) / 2f;
            canvas.drawText(text, getWidth() / 2f, y, textPaint);
        }
    }

    private int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }
}
