package com.drarezo.session.widget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.widget.ImageViewCompat;

import com.gedc.waychat.R;

/**
 * A quoted message inside a rich text message: the quote mark, then the quoted text.
 */
public class RichQuoteTextLayout extends LinearLayout {

    private final ImageView mIcon;
    private final TextView mText;

    public RichQuoteTextLayout(Context context) {
        this(context, null);
    }

    public RichQuoteTextLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        int gap = getResources().getDimensionPixelSize(com.branoro.wrap.R.dimen.mc_px_4);
        mIcon = new ImageView(context);
        mIcon.setImageResource(R.drawable.p_session_ic_quote);
        LayoutParams iconParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        iconParams.rightMargin = gap;
        addView(mIcon, iconParams);
        mText = new AppCompatTextView(context);
        mText.setMaxLines(2);
        mText.setEllipsize(android.text.TextUtils.TruncateAt.END);
        addView(mText, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
    }

    public void setText(CharSequence text) {
        mText.setText(text);
    }

    public void setTextColor(int color) {
        mText.setTextColor(color);
    }

    public void setTextSize(int unit, float size) {
        mText.setTextSize(unit, size);
    }

    public void setIconTint(ColorStateList tint) {
        ImageViewCompat.setImageTintList(mIcon, tint);
    }
}
