package com.drarezo.base.swipebackhelper;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import androidx.core.view.ViewCompat;
import androidx.customview.widget.ViewDragHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds a screen's content and lets the user slide it away from the left edge: let go past a third
 * of the width (or flung), the screen finishes; otherwise the content slides back. Listeners follow
 * the slide and may take the release (the mini-app's float corner).
 */
public class SwipeBackLayout extends FrameLayout {

    public interface SwipeListener {
        /** The content moved: percent of the width it has slid, and where the finger is on screen. */
        void onScroll(float percent, float x, float y);

        /** The finger let go there; true when the listener took it and the content slides back. */
        boolean onRelease(float x, float y);
    }

    private final ViewDragHelper dragHelper;
    private final List<SwipeListener> listeners = new ArrayList<>();
    private SwipeBackPage page;
    private Runnable onSwipeFinish;
    private boolean pageTranslucent;
    private boolean finishing;
    private float lastX;
    private float lastY;

    public SwipeBackLayout(Context context) {
        super(context);
        dragHelper = ViewDragHelper.create(this, new DragCallback());
        dragHelper.setEdgeTrackingEnabled(ViewDragHelper.EDGE_LEFT);
    }

    void setPage(SwipeBackPage page) {
        this.page = page;
    }

    public SwipeBackPage getPage() {
        return page;
    }

    public void setOnSwipeFinish(Runnable onSwipeFinish) {
        this.onSwipeFinish = onSwipeFinish;
    }

    public void addSwipeListener(SwipeListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeSwipeListener(SwipeListener listener) {
        listeners.remove(listener);
    }

    /** Whether the page has been slid, showing what lies under it. */
    public boolean isPageTranslucent() {
        return pageTranslucent;
    }

    /** Puts the content back in place, as before any slide. */
    public void reset() {
        View content = getChildAt(0);
        if (content != null) {
            ViewCompat.offsetLeftAndRight(content, -content.getLeft());
        }
        pageTranslucent = false;
        finishing = false;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        lastX = ev.getRawX();
        lastY = ev.getRawY();
        return dragHelper.shouldInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        lastX = event.getRawX();
        lastY = event.getRawY();
        dragHelper.processTouchEvent(event);
        return true;
    }

    @Override
    public void computeScroll() {
        if (dragHelper.continueSettling(true)) {
            ViewCompat.postInvalidateOnAnimation(this);
        }
    }

    private class DragCallback extends ViewDragHelper.Callback {

        @Override
        public boolean tryCaptureView(View child, int pointerId) {
            return false;
        }

        @Override
        public void onEdgeDragStarted(int edgeFlags, int pointerId) {
            View content = getChildAt(0);
            if (content != null && !finishing) {
                dragHelper.captureChildView(content, pointerId);
            }
        }

        @Override
        public int getViewHorizontalDragRange(View child) {
            return getWidth();
        }

        @Override
        public int clampViewPositionHorizontal(View child, int left, int dx) {
            return Math.max(0, Math.min(left, getWidth()));
        }

        @Override
        public void onViewPositionChanged(View changedView, int left, int top, int dx, int dy) {
            if (left > 0) {
                pageTranslucent = true;
            }
            float percent = getWidth() == 0 ? 0f : left / (float) getWidth();
            for (SwipeListener listener : new ArrayList<>(listeners)) {
                listener.onScroll(percent, lastX, lastY);
            }
        }

        @Override
        public void onViewReleased(View releasedChild, float xvel, float yvel) {
            boolean taken = false;
            for (SwipeListener listener : new ArrayList<>(listeners)) {
                taken |= listener.onRelease(lastX, lastY);
            }
            finishing = !taken && (releasedChild.getLeft() > getWidth() / 3 || xvel > dragHelper.getMinVelocity() * 10);
            dragHelper.settleCapturedViewAt(finishing ? getWidth() : 0, 0);
            invalidate();
        }

        @Override
        public void onViewDragStateChanged(int state) {
            if (state == ViewDragHelper.STATE_IDLE && finishing && onSwipeFinish != null) {
                onSwipeFinish.run();
            }
        }
    }
}
