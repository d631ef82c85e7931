/*
 * Floating status panel for voice recording, added on demand at the centre of the activity's
 * content frame and driven through static show and hide helpers. setState switches among four
 * states, each with its own icon, text and visibility. RECORDING starts a once-per-second RxJava
 * timer on the main thread that updates duration and refreshes the elapsed time, or in the last
 * ten seconds a countdown. The timer calls OnFinishListener when the limit is reached. INVALID
 * hides the panel after one second unless the state changed meanwhile, and hide disposes the timer
 * and resets duration so the next recording counts from zero.
 */
package com.drarezo.session.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.IntDef;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.gedc.waychat.R;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

public class AudioRecordStateView extends FrameLayout {
    public ImageView icon;
    public TextView description;
    public TextView timeTv;
    public TextView countdownTv;
    /**
     * Null until the first recording; a disposed task is replaced by a new one in startTiming.
     */
    public Disposable timingTask;
    /**
     * Whole seconds elapsed, as emitted by the timer; getDuration converts to milliseconds.
     */
    public long duration;
    /**
     * Read by the delayed hide and by the timer to decide whether to act.
     */
    public int mState;
    /**
     * Per-instance limit in seconds, starting at the class default of 60.
     */
    public int maxRecordTime = MAX_RECORD_TIME;
    public OnFinishListener mOnFinishListener;
    public static final int MAX_RECORD_TIME = 60;

    public AudioRecordStateView(@NonNull Context context) {
        this(context, null);
    }

    public AudioRecordStateView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AudioRecordStateView(@NonNull Context context, @Nullable AttributeSet attrs,
                                int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        View.inflate(context, R.layout.p_session_layout_audio_state_view, this);
        icon = findViewById(R.id.icon);
        countdownTv = findViewById(R.id.countdown_tv);
        timeTv = findViewById(R.id.time);
        // The description id is resolved from a different R class than the other three views.
        description = findViewById(com.branoro.wrap.R.id.description);
    }

    public static void hide(Activity activity) {
	    // findView creates and attaches the panel when missing, so hide can add a panel only to
	    // hide it.
	    AudioRecordStateView view = findView(activity);
	    view.setVisibility(GONE);
	    view.stopTiming();
    }

    public static void show(Activity activity, @State int state) {
	    AudioRecordStateView view = findView(activity);
        view.setVisibility(View.VISIBLE);
        view.setState(state);
    }

    public static void show(Activity activity, @State int state, String invalid) {
	    AudioRecordStateView view = findView(activity);
        view.setVisibility(View.VISIBLE);
        // The message is used only for INVALID; other states ignore it.
        if (state == State.INVALID) {
            view.setInvalidState(invalid);
        } else {
            view.setState(state);
        }
    }

    public static void showCountDown(Activity activity, long duration, long maxDuration) {
	    AudioRecordStateView view = findView(activity);
        view.setVisibility(View.VISIBLE);
        view.setState(State.COUNTDOWN);
        // setState(COUNTDOWN) first shows values from the view's own fields, then this overwrites
        // them with the caller's numbers.
        view.updateCountDown(duration, maxDuration);
    }

    @NonNull
    public static AudioRecordStateView findView(Activity activity) {
        FrameLayout rootView = activity.getWindow().getDecorView().findViewById(android.R.id.content);
        // The id is found inside the content frame on the inflated layout, whose parent is the
        // panel itself, hence the getParent cast below.
        View view = rootView.findViewById(R.id.audio_state_view);
        AudioRecordStateView stateView;
        if (view == null) {
            stateView = new AudioRecordStateView(activity);
            final FrameLayout.LayoutParams layoutParams = new LayoutParams(
                    LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            layoutParams.gravity = Gravity.CENTER;
            rootView.addView(stateView, layoutParams);
        } else {
            stateView = (AudioRecordStateView) view.getParent();
        }
        return stateView;
    }

    public long getDuration() {
        // E.g. 12 seconds becomes 12000.
        return duration * 1000;
    }

    public void setInvalidState(String msg) {
        mState = State.INVALID;
        icon.setImageResource(R.drawable.p_session_ic_audio_record_warning);
        icon.setVisibility(VISIBLE);
        timeTv.setVisibility(View.GONE);
        countdownTv.setVisibility(GONE);
        description.setText(msg);
        stopTiming();
        // The hide runs only if the state is still INVALID after 1000 ms, so a new state in the
        // meantime keeps the panel visible.
        postDelayed(() -> {
            if (mState == State.INVALID) {
                setVisibility(GONE);
            }
        }, 1000);
    }

    public void setOnFinishListener(
            OnFinishListener onFinishListener) {
        mOnFinishListener = onFinishListener;
    }

    public void setState(@State int state) {
        mState = state;
        switch (state) {
            case State.RECORDING:
                icon.setImageResource(R.drawable.p_session_audio_recording);
                // Refreshing first shows the current time before the timer's first tick.
                refreshRecordUI();
                // Does nothing if a timer is already running, so a repeated RECORDING keeps
                // counting instead of restarting.
                startTiming();
                break;
            case State.WITHDRAW:
                icon.setImageResource(R.drawable.p_session_ic_audio_record_withdraw);
                icon.setVisibility(VISIBLE);
                countdownTv.setVisibility(GONE);
                timeTv.setVisibility(View.GONE);
                description.setText(R.string.p_session_audio_record_withdraw);
                break;
            case State.INVALID:
                icon.setImageResource(R.drawable.p_session_ic_audio_record_warning);
                icon.setVisibility(VISIBLE);
                timeTv.setVisibility(View.GONE);
                countdownTv.setVisibility(GONE);
                description.setText(R.string.p_session_audio_record_warning);
                stopTiming();
                postDelayed(() -> {
                    if (mState == State.INVALID) {
                        setVisibility(GONE);
                    }
                }, 1000);

                break;
            case State.COUNTDOWN:
                icon.setVisibility(INVISIBLE);
                timeTv.setVisibility(GONE);
                countdownTv.setVisibility(VISIBLE);
                // E.g. limit 60 and 52 seconds elapsed shows 8.
                countdownTv.setText(String.valueOf(maxRecordTime - duration));
                description.setText(
                        getContext().getString(R.string.p_session_max_audio_record_format,
                                maxRecordTime));
                break;
            default:
                break;
        }
    }

    public void startTiming() {
        if (timingTask == null || timingTask.isDisposed()) {
            // Emits 0 to maxRecordTime, 61 values for the default, the first at once and then one
            // per second, and completes after the last.
            timingTask = Observable.intervalRange(0, maxRecordTime + 1, 0, 1, TimeUnit.SECONDS)
                    .observeOn(AndroidSchedulers.mainThread()).subscribe(aLong -> {
                    duration = aLong;
                    if (mState == State.RECORDING) {
                        refreshRecordUI();
                    }
                    // Fires once, on the final tick, because the range ends there.
                    if (aLong >= maxRecordTime) {
                        if (mOnFinishListener != null) {
                            mOnFinishListener.onFinish();
                        }
                    }
                });
        }
    }

    private void refreshRecordUI() {
        // With the default limit, seconds 0 to 49 show elapsed time and seconds 50 to 60 show the
        // countdown, 10 down to 0.
        if (duration < maxRecordTime - 10) {
            timeTv.setVisibility(View.VISIBLE);
            icon.setVisibility(VISIBLE);
            // Only an AnimationDrawable icon is started or stopped; other drawables are left as
            // they are.
            setAnim(icon.getDrawable(), true);
            countdownTv.setVisibility(GONE);
            timeTv.setText(String.format(Locale.getDefault(), "%d''", duration));
            description.setText(R.string.p_session_audio_recording);
        } else {
            timeTv.setVisibility(View.GONE);
            icon.setVisibility(INVISIBLE);
            setAnim(icon.getDrawable(), false);
            countdownTv.setVisibility(VISIBLE);
            // The elapsed text is still updated while hidden, so it is current if the view shows
            // it again.
            timeTv.setText(String.format(Locale.getDefault(), "%d''", duration));
            countdownTv.setText(String.valueOf(maxRecordTime - duration));
            description.setText(
                    getContext().getString(R.string.p_session_max_audio_record_format, maxRecordTime));
        }
    }

    private void setAnim(Drawable drawable, boolean isRun) {
        if (drawable instanceof AnimationDrawable) {
            if (isRun) {
                ((AnimationDrawable) drawable).start();
            } else {
                ((AnimationDrawable) drawable).stop();
            }
        }
    }

    public void stopTiming() {
        if (timingTask != null) {
            timingTask.dispose();
            // duration resets only when a timer has existed; otherwise it keeps its value.
            duration = 0;
        }
    }

    /**
     * Uses only the arguments, not duration or maxRecordTime, so the text is maxDuration minus
     * duration in whatever unit the caller passes.
     */
    public void updateCountDown(long duration, long maxDuration) {
        icon.setVisibility(INVISIBLE);
        timeTv.setVisibility(View.GONE);
        countdownTv.setVisibility(VISIBLE);
        countdownTv.setText(String.valueOf(maxDuration - duration));
        description.setText(getContext().getString(R.string.p_session_max_audio_record_format,
                maxDuration));
    }

    /**
     * Source-only IntDef, so lint checks that callers pass one of the four values while the
     * runtime sees plain ints.
     */
    @Retention(RetentionPolicy.SOURCE)
    @IntDef({State.RECORDING, State.WITHDRAW, State.INVALID, State.COUNTDOWN})
    public @interface State {
        int RECORDING = 0;
        int WITHDRAW = 1;
        int INVALID = 2;
        int COUNTDOWN = 3;
    }

    public interface OnFinishListener {
        void onFinish();
    }
}
