package com.drarezo.session.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

/**
 * A frame that lets the user drag its content down to close it: the content follows the finger
 * and shrinks; let go past a quarter of the height and the listener's onDismiss runs, else the
 * content springs back and onCancel runs.
 */
public class DismissFrameLayout extends FrameLayout {

    public interface OnDismissListener {
        /** 0 at rest, up to 1 as the drag nears the bottom. */
        void onScaleProgress(float scale);

        void onDismiss();

        void onCancel();
    }

    private final int touchSlop;
    private OnDismissListener dismissListener;
    private float downX;
    private float downY;
    private boolean dragging;

    public DismissFrameLayout(Context context) {
        this(context, null);
    }

    public DismissFrameLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DismissFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setDismissListener(OnDismissListener listener) {
        dismissListener = listener;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getRawX();
                downY = ev.getRawY();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = ev.getRawX() - downX;
                float dy = ev.getRawY() - downY;
                if (ev.getPointerCount() == 1 && dy > touchSlop && dy > Math.abs(dx)) {
                    dragging = true;
                }
                break;
            default:
                break;
        }
        return dragging || super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!dragging) {
            return super.onTouchEvent(ev);
        }
        View content = getChildCount() > 0 ? getChildAt(0) : this;
        float dy = Math.max(0, ev.getRawY() - downY);
        float progress = getHeight() == 0 ? 0 : Math.min(1f, dy / getHeight());
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                content.setTranslationX(ev.getRawX() - downX);
                content.setTranslationY(dy);
                content.setScaleX(1 - progress / 2);
                content.setScaleY(1 - progress / 2);
                if (dismissListener != null) {
                    dismissListener.onScaleProgress(progress);
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                if (progress > 0.25f && ev.getActionMasked() == MotionEvent.ACTION_UP) {
                    if (dismissListener != null) {
                        dismissListener.onDismiss();
                    }
                } else {
                    content.animate().translationX(0).translationY(0).scaleX(1).scaleY(1).start();
                    if (dismissListener != null) {
                        dismissListener.onCancel();
                    }
                }
                return true;
            default:
                return true;
        }
    }
}
