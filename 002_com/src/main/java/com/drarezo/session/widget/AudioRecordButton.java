/*
 * Hold-to-talk button that reports one recording gesture to a listener. A long press starts
 * recording only if the listener's startRecord returns true. flag then marks the gesture active,
 * the parent is stopped from intercepting touches, and the button vibrates and switches its text
 * and selected state. Each move reports whether the finger lies in the cancel area. Up or cancel
 * applies the same test to choose cancelRecord or finishRecord, and cancel and finish end the
 * gesture from code through a synthetic cancel event.
 */
package com.drarezo.session.widget;

import android.content.Context;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.HapticFeedbackConstants;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatTextView;

import com.gedc.waychat.R;

public class AudioRecordButton extends AppCompatTextView {
    public static final String TAG = "AudioRecordButton";
    /**
     * Measured in pixels above the top edge, so the finger may stray up to this far before a
     * release cancels.
     */
    public int threshold = 200;//手指上移超过该距离视为取消
    /**
     * Only performLongClick sets it, and only when startRecord succeeds; press and release clear
     * it.
     */
    public boolean flag;//是否已响应长按操作
    public OnAudioRecordListener mOnAudioRecordListener;
    //最近一次记录的触摸坐标
    public float mX;
    /**
     * Also reused at release when the event's y cannot be trusted.
     */
    public float mY;

    public AudioRecordButton(Context context) {
        this(context, null);
    }

    public AudioRecordButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AudioRecordButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setBackgroundResource(R.drawable.p_session_chatting_voice_bg_selector);
	    setHapticFeedbackEnabled(true);
    }

    /**
     * 判断滑动的距离来取消
     *
     * @return true:取消录音 false:正常录音
     */
    private boolean isOutside(float currentX, float currentY) {
        // E.g. height 100, width 300, threshold 200: y -150 is inside, y -250 or 120 or x 310 is
        // outside.
        return (-currentY > threshold)
                || (currentY > getHeight())
                || currentX < 0
                || currentX > getWidth();
    }

    public void cancel() {
        // x = -1 lies left of the button's left edge, so with recording active
        // this ends in cancelRecord.
        dispatchTouchEvent(MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), MotionEvent.ACTION_CANCEL, -1, -1, 0));
    }

    public void finish() {
        // x = 0 passes the horizontal checks, so the outcome depends on the last recorded mY.
        dispatchTouchEvent(MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), MotionEvent.ACTION_CANCEL, 0, 0, 0));
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // A new press drops any previous gesture state.
                flag = false;
                mX = event.getX();
                mY = event.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                // Moves before a successful long press are ignored.
                if (flag) {
                    if (mOnAudioRecordListener != null) {
                        int index = event.getActionIndex();
                        mX = event.getX(index);
                        mY = event.getY(index);
                        mOnAudioRecordListener.onMove(isOutside(mX, mY));
                    }
                }
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                // The selected look is cleared on every release, recording or not.
                setSelected(false);
                if (flag) {
                    if (mOnAudioRecordListener != null) {
                        // Cleared before the callback so a second release event reports nothing.
                        flag = false;
                        int index = event.getActionIndex();
                        float x = event.getX(index);
                        float y = event.getY(index);
                        this.setText(R.string.p_session_audio_record_normal);
                        // Synthetic events from cancel and finish carry equal view and screen y,
                        // so they fall back to the last real y.
                        float downY = y == event.getRawY() ? mY : y;//y与rawY相同时使用最近一次记录的y
                        if (isOutside(x, downY)) {
                            mOnAudioRecordListener.cancelRecord();
                        } else {
                            mOnAudioRecordListener.finishRecord();
                        }
                    }
                }
                break;
            default:
                // Other actions, such as extra pointers, are consumed without reaching the
                // superclass.
                return true;
        }
        // The superclass tracks press timing, which is what eventually calls performLongClick.
        return super.onTouchEvent(event);
    }

    @Override
    public boolean performLongClick() {
        // A listener that returns false refuses the recording and the button stays idle.
        flag = (mOnAudioRecordListener != null && mOnAudioRecordListener.startRecord());
        if (this.flag) {
            // Keeps scrolling parents from stealing the gesture while the finger moves toward the
            // cancel area.
            getParent().requestDisallowInterceptTouchEvent(true);
	        performHapticFeedback(HapticFeedbackConstants.LONG_PRESS, HapticFeedbackConstants.FLAG_IGNORE_GLOBAL_SETTING);
            setText(R.string.p_session_audio_record_pressed);
            setSelected(true);
        }
        return super.performLongClick();
    }

    public void setOnAudioRecordListener(OnAudioRecordListener onAudioRecordListener) {
        // Long clicks must be enabled or performLongClick would never fire.
        setLongClickable(true);
        this.mOnAudioRecordListener = onAudioRecordListener;
    }

    public interface OnAudioRecordListener {
        boolean startRecord();

        void onMove(boolean outside);

        void finishRecord();

        void cancelRecord();
    }
}
