/*
 * An image view that serves as both a pull-to-refresh header and footer, drawing a material
 * progress ring. While the user drags, the ring is drawn as an arc in proportion to the pull. Once
 * the pull reaches full distance, the ring starts spinning and stays that way until the refresh
 * finishes. The refreshing flag connects onMoving and onFinish, and the other callbacks from the
 * refresh layout do nothing here.
 */
package com.drarezo.mail.activity.home;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.content.ContextCompat;

import com.drarezo.drawable.MaterialProgressDrawable;
import com.drarezo.mail.R;
import com.drarezo.util.SizeUtils;
import com.scwang.smart.refresh.layout.api.RefreshFooter;
import com.scwang.smart.refresh.layout.api.RefreshHeader;
import com.scwang.smart.refresh.layout.api.RefreshKernel;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;
import com.scwang.smart.refresh.layout.constant.SpinnerStyle;

public class MailListHeader extends AppCompatImageView implements RefreshHeader, RefreshFooter {
    public static final int MAX_ALPHA = 255;
    public MaterialProgressDrawable mProgressDrawable;
    public int padding;
    public boolean refreshing = false;

    public MailListHeader(Context context) {
        super(context);
        mProgressDrawable = new MaterialProgressDrawable(getContext(), this);
        mProgressDrawable.setColorSchemeColors(ContextCompat.getColor(context, R.color.C8_06));
        mProgressDrawable.setAlpha(MAX_ALPHA);
        mProgressDrawable.updateSizes(-1);
        setImageDrawable(mProgressDrawable);
        // The same 10dp value is used as top and bottom padding, which adds space above and below
        // the ring.
        padding = SizeUtils.dp2px(getContext(), 10f);
        setPadding(0, padding, 0, padding);
    }

    @Override
    public void onHorizontalDrag(float percentX, int offsetX, int offsetMax) {

    }

    @Override
    public void onInitialized(@NonNull RefreshKernel kernel, int height, int maxDragHeight) {

    }

    /**
     * Until refreshing starts, the drag fraction is capped at 1 and drawn as a trim from 0 to that
     * fraction with a fixed rotation. For example, percent 0.4 draws an arc covering 40% of the
     * ring. Reaching 1 sets refreshing and starts the animation, and further moves are ignored
     * until onFinish clears the flag.
     */
    @Override
    public void onMoving(boolean isDragging, float percent, int offset, int height, int maxDragHeight) {
        if (!refreshing) {
            float min = Math.min(percent, 1);
            if (min < 1) {
                mProgressDrawable.setStartEndTrim(0f, min);
                mProgressDrawable.setProgressRotation(0.75f);
            } else {
                refreshing = true;
                mProgressDrawable.start();
            }
        }
    }

    @Override
    public void onReleased(@NonNull RefreshLayout refreshLayout, int height, int maxDragHeight) {
    }

    @Override
    public void onStartAnimator(@NonNull RefreshLayout refreshLayout, int height, int maxDragHeight) {
    }

    /**
     * Stops the animation and clears the flag, so the next drag draws the arc again; the return of
     * 0 is the delay the refresh layout waits before finishing.
     */
    @Override
    public int onFinish(@NonNull RefreshLayout refreshLayout, boolean success) {
        mProgressDrawable.stop();
        refreshing = false;
        return 0;
    }

    @Override
    public void onStateChanged(@NonNull RefreshLayout refreshLayout, @NonNull RefreshState oldState, @NonNull RefreshState newState) {

    }

    @NonNull
    @Override
    public View getView() {
        return this;
    }

    @NonNull
    @Override
    public SpinnerStyle getSpinnerStyle() {
        return SpinnerStyle.FixedFront;
    }

    @Override
    public void setPrimaryColors(int... colors) {

    }

    @Override
    public boolean isSupportHorizontalDrag() {
        return false;
    }

    @Override
    public boolean setNoMoreData(boolean noMoreData) {
        return false;
    }
}
