/*
 * A vertical, centered, clickable layout that holds a single title TextView, whose text switches
 * between an "on" and an "off" string. The text size and color come from styled attributes.
 */
package com.drarezo.mail.view;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;

import com.drarezo.mail.R;

@Deprecated
public class OptionLayout extends LinearLayoutCompat {

    public CharSequence textOn;
    public CharSequence textOff;
    public TextView mTitle;

    public OptionLayout(Context context) {
        this(context, null);
    }

    public CharSequence getTextOff() {
        return textOff;
    }

    public CharSequence getTextOn() {
        return textOn;
    }

    public void setCheck(boolean check) {
        // Toggling enabled lets a ColorStateList title color change with the state; for example,
        // setCheck(false) disables the title and shows textOff.
        mTitle.setEnabled(check);
        mTitle.setText(check ? textOn : textOff);
    }

    public void setTextOn(CharSequence textOn) {
        // The title shows textOn straight away, whatever state setCheck last set.
        this.textOn = textOn;
        mTitle.setText(textOn);
    }

    public OptionLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public OptionLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.OptionLayout, defStyleAttr, 0);
        typedArray.getDrawable(R.styleable.OptionLayout_option_icon);
        textOn = typedArray.getString(R.styleable.OptionLayout_option_text_on);
        textOff = typedArray.getString(R.styleable.OptionLayout_option_text_off);
        typedArray.getDimension(R.styleable.OptionLayout_option_icon_size, 45);
        typedArray.getDimension(R.styleable.OptionLayout_option_space, 6);
        // The size is in pixels and is applied below with COMPLEX_UNIT_PX, so the fallback 14
        // means 14 px.
        float textSize = typedArray.getDimension(R.styleable.OptionLayout_option_title_text_size, 14);
        // A ColorStateList is preferred so the color can follow the enabled state; otherwise a
        // single color is used, defaulting to white.
        ColorStateList textColor = typedArray.getColorStateList(R.styleable.OptionLayout_option_title_text_color);
        int color = Color.WHITE;
        if (textColor == null) {
            color = typedArray.getColor(R.styleable.OptionLayout_option_title_text_color, Color.WHITE);
        }
        typedArray.recycle();
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        setClickable(true);

        mTitle = new TextView(context);
        mTitle.setText(textOn);
        // The title does not take clicks, so taps reach this layout, which is made clickable
        // above.
        mTitle.setClickable(false);
        mTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        if (textColor != null) {
            mTitle.setTextColor(textColor);
        } else {
            mTitle.setTextColor(color);
        }
        LayoutParams mTitleParam = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        addView(mTitle, mTitleParam);
    }
}
