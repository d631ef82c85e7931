package com.drarezo.widget;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatButton;

/**
 * The app's button, styled by its theme.
 */
public class McButton extends AppCompatButton {

    private int mRadius;
    private Integer mBackgroundColor;

    public McButton(Context context) {
        super(context);
    }

    public McButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public McButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** Corner radius in pixels of the filled background. */
    public void setRadius(int radius) {
        mRadius = radius;
        applyBackground();
    }

    /** Fills the button's background with the color, rounded by the radius. */
    public void setSelectedBackgroundColor(int color) {
        mBackgroundColor = color;
        applyBackground();
    }

    private void applyBackground() {
        if (mBackgroundColor == null) {
            return;
        }
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(mBackgroundColor);
        drawable.setCornerRadius(mRadius);
        setBackground(drawable);
    }
}
