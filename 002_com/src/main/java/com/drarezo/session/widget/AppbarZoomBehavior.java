/*
 * Lets the AppBarLayout be stretched past its laid-out height. A downward touch-driven nested
 * scroll, while the bar is at least fully expanded, scales up the child tagged "zoomView" and
 * moves the bar's bottom down. An upward touch scroll while stretched is consumed and shrinks it
 * back. On release, recovery restores scale 1 and the original bottom: through nested scroll stop
 * or through touch up/cancel on the bar itself. The restore is animated unless a fast fling
 * cleared isAnimate. init runs after every layout pass, so mAppbarHeight, which the code treats as
 * the resting bottom, and the tagged view are re-read each time.
 */
package com.drarezo.session.widget;

import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.view.ViewCompat;

import com.google.android.material.appbar.AppBarLayout;

public class AppbarZoomBehavior extends AppBarLayout.Behavior {
    public static final float MAX_ZOOM_HEIGHT = 500;  //appbar拉伸的最大高度
    //手指按下时AppBarLayout的Y坐标
    public float ablY;
    /**
     * Set true at the start of every nested scroll and false by a fling faster than 100 in
     * onNestedPreFling, so it decides per gesture between animated and immediate recovery.
     */
    public boolean isAnimate; //抬手后是否以动画回弹
    //AppBarLayout竖直高度
    public int mAppbarHeight;
    //BgImage竖直高度
    public int mImageViewHeight;
    //累计拖动高度
    public float mTotalDy;
    /**
     * Bottom written by the latest zoom step; the recovery animation interpolates from here back
     * to mAppbarHeight.
     */
    public int mLastBottom;
    /**
     * Current image scale, used as the start value of the recovery animation.
     */
    public float mScaleValue;
    /**
     * Kept so onNestedPreScroll can skip the default scrolling while a recovery is still running.
     */
    public ValueAnimator valueAnimator;
    /**
     * Stays null when no child carries the tag, which disables every zoom path.
     */
    public View mImageView;

    //AppBarLayout bottom的改变监听器
    public BottomChangeListener bottomChangeListener;
    public AppbarZoomBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
    @SuppressLint("ClickableViewAccessibility")
    private void init(final AppBarLayout abl) {
        // Without this the scaled image would be clipped to the bar's bounds.
        abl.setClipChildren(false);
        mAppbarHeight = abl.getHeight();
        // Both zoom paths check this view for null, so a layout without the tag behaves like a
        // plain AppBarLayout.
        mImageView = abl.findViewWithTag("zoomView");
        if (mImageView != null)
            mImageViewHeight = mImageView.getHeight();
        //主要实现手指抬起后的镜像回弹效果
        abl.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        ablY = 0;
                        recovery(abl);
                        break;
                    case MotionEvent.ACTION_DOWN:
                        ablY = v.getY();
                        break;
                    case MotionEvent.ACTION_MOVE:
                        // dy is how far the bar's own Y moved up since the press; above 50 it goes
                        // to zoomHeaderImageView, and returning true consumes the event.
                        float dy = ablY - v.getY();
                        if (dy > 50 && mImageView != null)
                            return zoomHeaderImageView(abl, (int) dy);
                        else
                            return false;
                }
                return false;
            }
        });

    }
    /**
     * 拉伸后回滚
     */
    private void recovery(final AppBarLayout appBar) {
      //用户有拉伸动作抬手后执行恢复动画
        if (mTotalDy > 0) {
            // Cleared before restoring so the next pull starts from zero.
            mTotalDy = 0;
            if (isAnimate) {
                // Runs from the scale reached by the last zoom back to 1 over 200 ms.
                valueAnimator = ValueAnimator.ofFloat(mScaleValue, 1).setDuration(200);
                valueAnimator.addUpdateListener(animation -> {
                    float value = (float) animation.getAnimatedValue();
                    mImageView.setScaleX(value);
                    mImageView.setScaleY(value);
                    // Bottom eases linearly toward the resting height, e.g. last 400, height 300,
                    // fraction 0.5 gives 350.
                    int bottom = (int) (mLastBottom - (mLastBottom - mAppbarHeight) * animation.getAnimatedFraction());
                    setAppBarLayoutBottom(appBar, bottom);
                });
                valueAnimator.start();
            } else {
                mImageView.setScaleX(1);
                mImageView.setScaleY(1);
                setAppBarLayoutBottom(appBar, mAppbarHeight);

            }
        }
    }
    /**
     * Every bottom change goes through here so the optional listener sees each one.
     */
    private void setAppBarLayoutBottom(AppBarLayout appBarLayout, int bottom) {
        appBarLayout.setBottom(bottom);
        if (bottomChangeListener != null)
            bottomChangeListener.change(appBarLayout, bottom);
    }
    private boolean zoomHeaderImageView(AppBarLayout appBar, int dy) {
        // Downward pulls arrive with negative dy and grow the total. The total is clamped to
        // 0..MAX_ZOOM_HEIGHT, so the scale stays within 1..2.
        mTotalDy += -dy;
        mTotalDy = Math.max(0, Math.min(mTotalDy, MAX_ZOOM_HEIGHT));
        // E.g. a total of 250 gives 1 + 250/500 = 1.5.
        mScaleValue = Math.max(1.0f, 1.0f + mTotalDy / MAX_ZOOM_HEIGHT);
        mImageView.setScaleX(mScaleValue);
        mImageView.setScaleY(mScaleValue);
        // The bar grows by half the image's extra height, the part that extends below its centre
        // when scaling about the default pivot; e.g. image 400, scale 1.5 adds 100.
        int bottom = mAppbarHeight + (int) ((mScaleValue - 1) * mImageViewHeight / 2.0F);
        mLastBottom = bottom;
        setAppBarLayoutBottom(appBar, bottom);
        return true;
    }
    public int getAppbarHeight() {
        return mAppbarHeight;
    }
    public BottomChangeListener getBottomChangeListener() {
        return bottomChangeListener;
    }
    public void setBottomChangeListener(BottomChangeListener bottomChangeListener) {
        this.bottomChangeListener = bottomChangeListener;
    }
    @Override
    public boolean onLayoutChild(CoordinatorLayout parent, AppBarLayout abl, int layoutDirection) {
        // Super lays out first so init reads the final sizes.
        boolean b = super.onLayoutChild(parent, abl, layoutDirection);
        init(abl);
        return b;
    }
    @Override
    public boolean onNestedPreFling(CoordinatorLayout coordinatorLayout, AppBarLayout child, View target, float velocityX, float velocityY) {
        if (velocityY > 100) {
            isAnimate = false;
        }
        return super.onNestedPreFling(coordinatorLayout, child, target, velocityX, velocityY);
    }
    @Override
    public void onNestedPreScroll(CoordinatorLayout coordinatorLayout, AppBarLayout child, View target, int dx, int dy, int[] consumed, int type) {
        //当dy < 0, 往下滑动,且appbar是展开的情况
        if (mImageView != null && child.getBottom() >= mAppbarHeight && dy < 0 && ViewCompat.TYPE_TOUCH == type) {
            zoomHeaderImageView(child, dy);
        }else if (mImageView != null && child.getBottom() > mAppbarHeight && dy > 0 && type == 0) {
            //当dy > 0, 往上滑动且appbar处于拉伸状态时, 消耗滑动并缩小
            consumed[1] = dy;
            zoomHeaderImageView(child, dy);
        } else {
            // Default collapse handling is held back while the recovery animation runs so the two
            // do not fight over the bar's position.
            if (valueAnimator == null || !valueAnimator.isRunning()) {
                super.onNestedPreScroll(coordinatorLayout, child, target, dx, dy, consumed, type);
            }
        }

    }
    @Override
    public boolean onStartNestedScroll(CoordinatorLayout parent, AppBarLayout child, View directTargetChild, View target, int nestedScrollAxes, int type) {
        // Accepts every nested scroll regardless of axes and re-enables animated recovery for each
        // new gesture.
        isAnimate = true;
        return true;
    }
    @Override
    public void onStopNestedScroll(CoordinatorLayout coordinatorLayout, AppBarLayout abl, View target, int type) {

        // Restores the stretch before the superclass handles the stop.
        recovery(abl);
        super.onStopNestedScroll(coordinatorLayout, abl, target, type);
    }
    public interface BottomChangeListener {
        void change(AppBarLayout appBar, int height);
    }
}
