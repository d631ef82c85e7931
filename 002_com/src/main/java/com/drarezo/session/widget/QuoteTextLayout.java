package com.drarezo.session.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * The quoted message shown above the chat input while replying: a horizontal row holding the
 * quote's views.
 */
public class QuoteTextLayout extends LinearLayout {

    public QuoteTextLayout(Context context) {
        this(context, null);
    }

    public QuoteTextLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public QuoteTextLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(HORIZONTAL);
    }
}
