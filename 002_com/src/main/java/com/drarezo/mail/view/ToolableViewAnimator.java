package com.drarezo.mail.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.ViewAnimator;

import androidx.annotation.NonNull;

import com.drarezo.mail.R;

/**
 * An extension to ViewAnimator which, when previewing the layout in the editor, shows the child
 * given by previewInitialChild as the initial child.
 */
public class ToolableViewAnimator extends ViewAnimator {
    /**
     * Stays -1 outside the layout editor, so addView never skips a child there.
     */
    public int mInitChild = -1;

    public ToolableViewAnimator(Context context, AttributeSet attrs) {
        super(context, attrs);

        if (isInEditMode()) {
            TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.ToolableViewAnimator);
            mInitChild = array.getInt(R.styleable.ToolableViewAnimator_previewInitialChild, -1);
            array.recycle();
        }
    }

    public ToolableViewAnimator(Context context) {
        super(context);
    }

    @Override
    public void addView(@NonNull View child, int index, ViewGroup.LayoutParams params) {
        // Post-decrement skips exactly mInitChild children, e.g. 2 skips the first two and the
        // third becomes child 0. Short-circuiting means it only counts down in edit mode.
        if (isInEditMode() && mInitChild-- > 0) {
            // In the layout editor, skip the children before the requested preview child.
            return;
        }

        super.addView(child, index, params);
    }

    /**
     * The previous animations are put back after the switch, so later animated switches still
     * animate.
     */
    public void setDisplayedChild(int whichChild, boolean animate) {
        if (animate) {
            setDisplayedChild(whichChild);
            return;
        }

        // Without animation, clear the in/out animations while switching and restore them afterwards.
        Animation oldIn = getInAnimation();
        Animation oldOut = getOutAnimation();

        setInAnimation(null);
        setOutAnimation(null);

        setDisplayedChild(whichChild);

        setInAnimation(oldIn);
        setOutAnimation(oldOut);
    }

    @Override
    public void setDisplayedChild(int whichChild) {
        // Selecting the child already shown does nothing, so no animation runs.
        if (whichChild != getDisplayedChild()) {
            super.setDisplayedChild(whichChild);
        }
    }

    public ToolableViewAnimator(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs);

        if (isInEditMode()) {
            TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.ToolableViewAnimator, defStyle, 0);
            mInitChild = array.getInt(R.styleable.ToolableViewAnimator_previewInitialChild, -1);
            array.recycle();
        }
    }
}
