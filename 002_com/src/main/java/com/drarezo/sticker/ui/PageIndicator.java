/*
 * Contract for a page indicator that listens to a ViewPager's page changes, binds to a pager and
 * moves to a given page.
 */
package com.drarezo.sticker.ui;

import androidx.viewpager.widget.ViewPager;

public interface PageIndicator extends ViewPager.OnPageChangeListener {
    void bindViewPager(ViewPager view, int initialPosition);

    void notifyDataSetChanged();

    void setCurrentItem(int item);

    void setOnPageChangeListener(ViewPager.OnPageChangeListener listener);

    void setViewPager(ViewPager view);
}
