package com.branoro.commonui.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.google.android.material.tabs.TabLayout;

/**
 * Tab strip of the workplace card groups.
 */
public class ExtendTabLayout extends TabLayout {

    /** Hears the strip's tabs being selected, selected again, and left. */
    public interface TabSelectedListener {
        void selected(int pos);

        void clickTabItemSelf(int pos);

        void releaseSelect(int pos);
    }

    private OnTabSelectedListener registered;

    public ExtendTabLayout(Context context) {
        super(context);
    }

    public ExtendTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** The one listener of the strip; it replaces any set before. */
    public void setTabSelectedListener(TabSelectedListener listener) {
        unRegisterSelectedListener();
        registered = new OnTabSelectedListener() {
            @Override
            public void onTabSelected(Tab tab) {
                listener.selected(tab.getPosition());
            }

            @Override
            public void onTabUnselected(Tab tab) {
                listener.releaseSelect(tab.getPosition());
            }

            @Override
            public void onTabReselected(Tab tab) {
                listener.clickTabItemSelf(tab.getPosition());
            }
        };
        addOnTabSelectedListener(registered);
    }

    public void unRegisterSelectedListener() {
        if (registered != null) {
            removeOnTabSelectedListener(registered);
            registered = null;
        }
    }

    /** A tab moved from one position to another: the strip scrolls to where it now stands. */
    public void setScrollPosition(int from, int to, boolean updateSelectedText) {
        setScrollPosition(to, 0f, updateSelectedText);
    }
}
