package com.drarezo.widget;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

/**
 * The row of actions (sticky, delete, select...) that a list item shows when swiped open. flash
 * makes one of them blink, to draw the eye to it (for example, the delete button once it asks for
 * confirmation).
 */
public class SwipeOptionLayout extends LinearLayout {

    public SwipeOptionLayout(Context context) {
        this(context, null);
    }

    public SwipeOptionLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SwipeOptionLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL | Gravity.END);
    }

    /** Fades the option out and in twice. */
    public void flash(View option) {
        ObjectAnimator animator = ObjectAnimator.ofFloat(option, View.ALPHA, 1f, 0.3f, 1f);
        animator.setDuration(300);
        animator.setRepeatCount(1);
        animator.start();
    }
}
