package app.mail.common.gesture;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

/**
 * Tells a screen of a sideways swipe: a fling that travels farther sideways than up or down, past
 * the platform's swipe distance and speed.
 */
public class GestureListener extends GestureDetector.SimpleOnGestureListener {
    private final Listener listener;
    private final int minDistance;
    private final int minVelocity;

    public GestureListener(Context context, Listener listener) {
        this.listener = listener;
        ViewConfiguration configuration = ViewConfiguration.get(context);
        minDistance = configuration.getScaledPagingTouchSlop();
        minVelocity = configuration.getScaledMinimumFlingVelocity();
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        if (e1 == null || e2 == null || listener == null) {
            return false;
        }
        float dx = e2.getX() - e1.getX();
        float dy = e2.getY() - e1.getY();
        if (Math.abs(dx) <= Math.abs(dy) || Math.abs(dx) < minDistance || Math.abs(velocityX) < minVelocity) {
            return false;
        }
        if (dx < 0) {
            listener.onSwipeRightToLeft(e1, e2);
        } else {
            listener.onSwipeLeftToRight(e1, e2);
        }
        return true;
    }

    public interface Listener {
        void onSwipeRightToLeft(MotionEvent e1, MotionEvent e2);

        void onSwipeLeftToRight(MotionEvent e1, MotionEvent e2);
    }
}
