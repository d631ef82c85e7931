/*
 * Image button that shows a download icon, a circular progress ring or a play icon, depending on
 * its state. setProcess maps a fraction from 0 to 1 onto a state, and setState sets the state
 * directly. Both then call refresh, which swaps the image and, while in progress, pushes the
 * current fraction into the ring drawable.
 */
package com.branoro.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.FloatRange;
import androidx.appcompat.widget.AppCompatImageView;

import com.gedc.waychat.R;
import com.drarezo.util.SizeUtils;

/**
 * 带进度的视频按钮
 */
public class VideoProgressButton extends AppCompatImageView {

    public enum State {
        START,
        PROGRESS,
        COMPLETE,
        ERROR
    }

    public float mProcess = 0;
    public final int mStrokeColor = 0xffffffff;
    /**
     * Ring stroke of 2dp converted to pixels when the view is constructed.
     */
    public final int mStrokeWidth;
    public CircularProgressDrawable mProgressDrawable;
    public State curState = State.START;

    public VideoProgressButton(Context context) {
        this(context, null);
    }

    public VideoProgressButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VideoProgressButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mStrokeWidth = SizeUtils.dp2px(context, 2f);
    }

    public State getState() {
        return curState;
    }

    private void refresh() {
        switch (curState) {
            case START:
            case ERROR:
                // Start and error both reset the fraction to 0 and show the download icon.
                mProcess = 0;
                setImageResource(R.drawable.mc_ic_video_download);
                break;
            case PROGRESS:
                if (mProgressDrawable == null) {
                    // The ring is created on first use with the width measured at that moment, and
                    // later progress reuses it at that size.
                    mProgressDrawable = new CircularProgressDrawable(getMeasuredWidth(), mStrokeWidth, mStrokeColor);
                }
                setImageDrawable(mProgressDrawable);
                mProgressDrawable.setProcess(mProcess);
                mProgressDrawable.invalidateSelf();
                break;
            case COMPLETE:
                mProcess = 1;
                setImageResource(R.drawable.mc_ic_video_play);
                break;

        }
    }

    public void setProcess(@FloatRange(from = 0, to = 1) float process) {
        this.mProcess = process;
        // Example: 0 gives START, 0.4 gives PROGRESS, and 1 or more gives COMPLETE. A negative
        // value matches no branch, so the previous state is kept while the fraction is still
        // stored.
        if (mProcess == 0) {
            curState = State.START;
        } else if (mProcess > 0 && mProcess < 1) {
            curState = State.PROGRESS;
        } else if (mProcess >= 1) {
            curState = State.COMPLETE;
        }
        refresh();
    }

    /**
     * Setting PROGRESS directly redraws the ring with whatever fraction was last stored.
     */
    public void setState(State state) {
        this.curState = state;
        refresh();
    }
}
