package com.branoro.commonui.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The download button of the app store lists and details: a ProgressButton.
 */
public class ProgressButton2 extends ProgressButton {

    public ProgressButton2(Context context) {
        super(context);
    }

    public ProgressButton2(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ProgressButton2(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
