package com.drarezo.session.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * A one-line settings entry (a text the user taps to open a setting), centred vertically and
 * clickable.
 */
public class SettingOptionTextView extends AppCompatTextView {

    public SettingOptionTextView(Context context) {
        this(context, null);
    }

    public SettingOptionTextView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.textViewStyle);
    }

    public SettingOptionTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setGravity(Gravity.CENTER_VERTICAL);
        setSingleLine();
        setClickable(true);
    }
}
