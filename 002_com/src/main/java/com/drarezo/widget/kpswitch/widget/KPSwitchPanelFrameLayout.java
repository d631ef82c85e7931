package com.drarezo.widget.kpswitch.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * The panel under the chat input (emoji, add, voice pages) that takes the soft keyboard's place:
 * it is shown while the keyboard is hidden and a page is open, and hidden when the keyboard shows.
 */
public class KPSwitchPanelFrameLayout extends FrameLayout {

    public KPSwitchPanelFrameLayout(Context context) {
        this(context, null);
    }

    public KPSwitchPanelFrameLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public KPSwitchPanelFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
