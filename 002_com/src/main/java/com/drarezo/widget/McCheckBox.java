package com.drarezo.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.appcompat.widget.AppCompatCheckBox;

/**
 * The app's check box. A list row may turn off its toggling on click (the row toggles it), and a
 * listener hears every change of the checked state.
 */
public class McCheckBox extends AppCompatCheckBox {

    public interface OnCheckChangeListener {
        void onCheckChange(McCheckBox checkBox, boolean isChecked);
    }

    private boolean toggleOnClick = true;
    private OnCheckChangeListener checkChangeListener;

    public McCheckBox(Context context) {
        super(context);
    }

    public McCheckBox(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public McCheckBox(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void enableToggleOnClick(boolean enable) {
        toggleOnClick = enable;
    }

    @Override
    public void toggle() {
        if (toggleOnClick) {
            super.toggle();
        }
    }

    public void setOnCheckChangeListener(OnCheckChangeListener listener) {
        checkChangeListener = listener;
    }

    @Override
    public void setChecked(boolean checked) {
        boolean changed = checked != isChecked();
        super.setChecked(checked);
        if (changed && checkChangeListener != null) {
            checkChangeListener.onCheckChange(this, checked);
        }
    }

    /** Sets the box; the check change listener hears of it only when notify is true. */
    public void setChecked(boolean checked, boolean notify) {
        if (notify) {
            setChecked(checked);
        } else {
            OnCheckChangeListener listener = checkChangeListener;
            checkChangeListener = null;
            setChecked(checked);
            checkChangeListener = listener;
        }
    }

    /** Shows the image as the box; 0 shows none. */
    public void setImageResource(int resId) {
        setButtonDrawable(resId == 0 ? null : AppCompatResources.getDrawable(getContext(), resId));
    }
}
