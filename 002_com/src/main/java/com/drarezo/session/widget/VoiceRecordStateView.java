/*
 * A floating panel that shows recording progress in two visual states: recording, or withdraw for
 * release-to-cancel. startRecording starts the sound animation and a one-second RxJava counter.
 * The counter updates `duration` and the elapsed-seconds text, and calls OnFinishListener when the
 * limit is reached. setRecording and setCancel swap the background, icon and hint, while stop()
 * halts the animation and counter and resets the time. Near the limit the hint changes to the
 * maximum-time message whatever the state.
 */
package com.drarezo.session.widget;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.IntDef;
import androidx.annotation.NonNull;

import com.gedc.waychat.R;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

public class VoiceRecordStateView extends FrameLayout {

    /**
     * Source-retained int constants checked by lint; getState returns one of them.
     */
    @IntDef({State.RECORDING, State.WITHDRAW})
    @Retention(RetentionPolicy.SOURCE)
    public @interface State {
        int RECORDING = 0;
        int WITHDRAW = 1;
    }

    /**
     * Default recording limit in seconds.
     */
    public static final int MAX_RECORD_TIME = 60;
    public ImageView ivSound;
    public TextView timeTv;
    public TextView description;
    public View root;

    public int maxRecordTime = MAX_RECORD_TIME;
    /**
     * Elapsed whole seconds, set by each timer tick and reset to 0 by stop.
     */
    public long duration;
    public int mState = State.RECORDING;
    public ImageView icon;
    public Disposable timingTask;

    public VoiceRecordStateView(Context context) {
        this(context, null);
    }

    public VoiceRecordStateView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VoiceRecordStateView(@NonNull Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        View.inflate(context, R.layout.p_session_layout_video_state_view, this);
        root = findViewById(R.id.video_state_view);
        icon = (ImageView) findViewById(R.id.icon);
        ivSound = (ImageView) findViewById(R.id.iv_sound);
        timeTv = (TextView) findViewById(R.id.time);
        description = (TextView) findViewById(com.branoro.wrap.R.id.description);
    }

    public void startRecording() {
        setRecording();
        ivSound.setImageResource(R.drawable.p_session_voice_recording);
        setAnim(ivSound.getDrawable(), true);
        startTiming();
    }

    public void setRecording() {
        mState = State.RECORDING;
        root.setBackgroundResource(R.drawable.p_session_ic_audio_state_background_normal);
        icon.setImageResource(R.drawable.p_session_audio_status_view_icon_normal);
        timeTv.setText(String.format(Locale.getDefault(), "%d''", duration));
        // Within the last 10 seconds of the limit (from 50 s with 60) the max-time message
        // replaces the usual hint.
        if (duration >= maxRecordTime - 10) {
            description.setText(getContext().getString(R.string.p_session_max_audio_record_format, maxRecordTime));
        } else {
            description.setText(getContext().getString(R.string.p_session_voice_touch_up_cancel));
        }
    }

    public void setCancel() {
        mState = State.WITHDRAW;
        root.setBackgroundResource(R.drawable.p_session_ic_audio_state_background_cancel);
        icon.setImageResource(R.drawable.p_session_audio_status_view_icon_delete);
        timeTv.setText(String.format(Locale.getDefault(), "%d''", duration));
        if (duration >= maxRecordTime - 10) {
            description.setText(getContext().getString(R.string.p_session_max_audio_record_format, maxRecordTime));
        } else {
            // Same layout as setRecording but with cancel visuals and a release-to-cancel hint;
            // the near-limit message still takes priority.
            description.setText(getContext().getString(R.string.p_session_voice_release_up_cancel));
        }
    }

    public void stop() {
        setAnim(ivSound.getDrawable(), false);
        stopTiming();
    }

    private void refreshRecordUI() {
        timeTv.setText(String.format(Locale.getDefault(), "%d''", duration));
        // Only the near-limit message is forced here; otherwise the hint set by the current state
        // stays as it is.
        if (duration >= maxRecordTime - 10) {
            description.setText(getContext().getString(R.string.p_session_max_audio_record_format, maxRecordTime));
        }
    }

    private void setAnim(Drawable drawable, boolean anim) {
        // Only frame animations can be started or stopped; any other drawable is left as it is.
        if (drawable instanceof AnimationDrawable) {
            if (anim) {
                ((AnimationDrawable) drawable).start();
            } else {
                ((AnimationDrawable) drawable).stop();
            }
        }
    }

    private void startTiming() {
        if (timingTask == null || timingTask.isDisposed()) {
            // Emits 0 through maxRecordTime (61 values for 60), the first at once, then one per
            // second on the main thread.
            timingTask = Observable.intervalRange(0, maxRecordTime + 1, 0, 1, TimeUnit.SECONDS)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(l -> {
                        duration = l;
                        refreshRecordUI();
                        // The last value reaches the limit and triggers onFinish once; after it
                        // the sequence ends.
                        if (l >= maxRecordTime) {
                            if (mOnFinishListener != null) {
                                mOnFinishListener.onFinish();
                            }
                        }
                    });
        }
    }

    private void stopTiming() {
        if (timingTask != null) {
            timingTask.dispose();
            // duration is cleared only when a counter has existed, so getDuration reads 0 after
            // stop.
            duration = 0;
        }
    }

    public long getDuration() {
        // Converts whole seconds to milliseconds, e.g. 7 s gives 7000.
        return duration * 1000;
    }

    public interface OnFinishListener {
        void onFinish();
    }

    public OnFinishListener mOnFinishListener;

    public void setOnFinishListener(OnFinishListener onFinishListener) {
        this.mOnFinishListener = onFinishListener;
    }

    public int getState() {
        return mState;
    }
}
