package com.branoro.widget.banner;

import android.content.Context;
import android.util.AttributeSet;

import androidx.viewpager.widget.ViewPager;

/**
 * Banner pager of the workplace and app home screens: one banner page shown at a time.
 */
public class BannerViewOne extends ViewPager {

    public BannerViewOne(Context context) {
        super(context);
    }

    public BannerViewOne(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
