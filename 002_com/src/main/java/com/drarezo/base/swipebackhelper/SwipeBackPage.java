package com.drarezo.base.swipebackhelper;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

/**
 * A screen that can be slid away: its window's content is moved into a {@link SwipeBackLayout},
 * which finishes the activity when the content has been slid off.
 */
public class SwipeBackPage {

    private final SwipeBackLayout swipeBackLayout;

    public SwipeBackPage(Activity activity) {
        swipeBackLayout = new SwipeBackLayout(activity);
        swipeBackLayout.setPage(this);
        swipeBackLayout.setOnSwipeFinish(activity::finish);
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        View content = decor.getChildAt(0);
        if (content != null) {
            decor.removeView(content);
            swipeBackLayout.addView(content);
        }
        decor.addView(swipeBackLayout, 0, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public SwipeBackLayout getSwipeBackLayout() {
        return swipeBackLayout;
    }

    /** Brings a page that was slid and kept back to its place. */
    public void resetSwipeLayout() {
        swipeBackLayout.reset();
    }
}
