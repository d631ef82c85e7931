package com.branoro.widget.banner;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

/**
 * Banner pager of the workplace and app home screens: one banner page shown at a time, moving on
 * by itself every interval (initial), with a row of indicator dots (setOvalLayout) and a click
 * listener that gets the tapped page's view (setMyOnClickListener).
 */
public class BannerViewOne extends ViewPager {

    private long interval;
    private LinearLayout indicator;
    private int indicatorLayout;
    private int indicatorViewId;
    private int focusedRes;
    private int normalRes;
    private View.OnClickListener myOnClickListener;

    private final Runnable advance = new Runnable() {
        @Override
        public void run() {
            PagerAdapter adapter = getAdapter();
            if (adapter != null && adapter.getCount() > 1) {
                setCurrentItem((getCurrentItem() + 1) % adapter.getCount());
            }
            schedule();
        }
    };

    public BannerViewOne(Context context) {
        this(context, null);
    }

    public BannerViewOne(Context context, AttributeSet attrs) {
        super(context, attrs);
        addOnPageChangeListener(new SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                refreshIndicator();
            }
        });
    }

    /** Moves to the next page every intervalMillis while shown. */
    public void initial(long intervalMillis) {
        interval = intervalMillis;
        schedule();
    }

    private void schedule() {
        removeCallbacks(advance);
        if (interval > 0 && isAttachedToWindow()) {
            postDelayed(advance, interval);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        schedule();
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(advance);
        super.onDetachedFromWindow();
    }

    /**
     * The dots: one itemLayout a page in indicatorLayout, whose itemViewId view gets focusedRes
     * for the page shown and normalRes for the others.
     */
    public void setOvalLayout(LinearLayout indicatorLayout, int itemLayout, int itemViewId, int focusedRes, int normalRes) {
        this.indicator = indicatorLayout;
        this.indicatorLayout = itemLayout;
        this.indicatorViewId = itemViewId;
        this.focusedRes = focusedRes;
        this.normalRes = normalRes;
        refreshIndicator();
    }

    public void setMyOnClickListener(View.OnClickListener listener) {
        myOnClickListener = listener;
    }

    /** A banner page was tapped: the listener gets the page's view (its tag is the item). */
    void onPageClick(View page) {
        if (myOnClickListener != null) {
            myOnClickListener.onClick(page);
        }
    }

    /** Rebuilds the dots for the adapter's pages. */
    void refreshIndicator() {
        if (indicator == null) {
            return;
        }
        int count = getAdapter() == null ? 0 : getAdapter().getCount();
        if (indicator.getChildCount() != count) {
            indicator.removeAllViews();
            for (int i = 0; i < count; i++) {
                LayoutInflater.from(getContext()).inflate(indicatorLayout, indicator, true);
            }
        }
        for (int i = 0; i < count; i++) {
            View dot = indicator.getChildAt(i).findViewById(indicatorViewId);
            dot.setBackgroundResource(i == getCurrentItem() ? focusedRes : normalRes);
        }
    }
}
