package com.drarezo.mail.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.core.widget.NestedScrollView;

/**
 * The scroll view around a message: a touch that starts on the message body's web view is left to
 * the web view (it scrolls wide content sideways and zooms), other touches scroll the page.
 */
public class NonLockingScrollView extends NestedScrollView {

    public NonLockingScrollView(Context context) {
        super(context);
    }

    public NonLockingScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NonLockingScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN && isOnWebView(this, (int) ev.getRawX(), (int) ev.getRawY())) {
            super.onInterceptTouchEvent(ev);
            return false;
        }
        return super.onInterceptTouchEvent(ev);
    }

    private static boolean isOnWebView(View view, int x, int y) {
        if (view instanceof WebView && view.getVisibility() == VISIBLE) {
            int[] location = new int[2];
            view.getLocationOnScreen(location);
            return x >= location[0] && x < location[0] + view.getWidth()
                    && y >= location[1] && y < location[1] + view.getHeight()
                    && view.canScrollHorizontally(1) | view.canScrollHorizontally(-1);
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                if (isOnWebView(group.getChildAt(i), x, y)) {
                    return true;
                }
            }
        }
        return false;
    }
}
