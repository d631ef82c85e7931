/*
 * Shows one voice message as a horizontal row with a state icon, a seek bar counted in whole
 * seconds, a duration label and an error description. Playback runs through the shared
 * AudioManager from AudioPlayerManager.getInstance(). This view counts as owning playback only
 * while the manager's playing file equals filePath. While it owns playback it registers itself
 * through setOnAudioPlayListener, and the callbacks onBind, onPlay, onProgress, onPause, onFinish
 * and unBind redraw the icon and bar. play(IMMessage) fetches the file through Glide, stores its
 * path and calls togglePlay, and pause positions are kept in McPreferences per message id.
 */
package com.drarezo.session.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.PowerManager;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.core.widget.ImageViewCompat;
import androidx.lifecycle.LifecycleOwner;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.transition.Transition;
import com.drarezo.im.api.manager.AudioManager;
import com.drarezo.im.api.model.IMMessage;
import com.drarezo.im.api.type.FileState;
import com.drarezo.log.MLog;
import com.drarezo.util.BuildConfigHelper;
import com.drarezo.util.McPreferences;
import com.drarezo.util.SizeUtils;
import com.branoro.glide.GlideApp;
import com.branoro.glide.McUri;
import com.branoro.glide.listener.ImUriRequestListener;
import com.branoro.glide.model.IMUriLoader;
import com.branoro.glide.target.FileTarget;
import com.branoro.transfer.Transfer;
import com.branoro.transfer.TransferStateInfo;

import app.eventbus.im.audio.player.AudioPlayerManager;

import java.io.File;

/**
 * Takes proximity readings as a SensorEventListener, which switch the output route and screen wake
 * lock, and playback events as the manager's OnAudioPlayListener.
 */
public class McAudioView extends LinearLayout implements SensorEventListener, AudioManager.OnAudioPlayListener {
    /**
     * Clip length in whole seconds; setDuration truncates, so 15999 ms becomes 15, and the same
     * value is the seek bar maximum and the input to isWithSeekBar.
     */
    @SuppressLint("MyColor")
    public int mDuration;
    /**
     * Lower bound for the seek bar width in pixels; the styled default Integer.MIN_VALUE means the
     * Math.max in setDuration always keeps the duration-based width.
     */
    public int mProcessMinWidth;
    public int mDurationTextColor;
    public int mDescriptionTextColor;

    /**
     * Compared only against TYPE_SECOND; every other value is formatted as minutes and seconds.
     */
    public int mDurationType;
    /**
     * When true the seek bar appears for clips of any length, not only those over 15 seconds,
     * still subject to BuildConfigHelper.fAudioProgress().
     */
    public boolean mAlwaysShowProcess;
    /**
     * When false the seek bar's touch listener consumes every touch, so dragging is impossible.
     */
    public boolean mProcessDraggable;

    public float mDurationTextSize;
    /**
     * Path of this view's audio; it stays null until setFilePath or a finished Glide load in
     * play(IMMessage) sets it, and while null isAudioPlaying is false.
     */
    public String filePath;
    /**
     * When false, setMode, switchPlayMode and showSwitchModeIcon return before touching the mode
     * icon.
     */
    public boolean mShowModeChanged;
    /**
     * Tint colors read from attributes; 0 means none was given, and the constructor then leaves
     * the drawable colors alone.
     */
    public int mProcessTintColor;
    public int mIconTintColor;


    public int mThumbColor;
    /**
     * Picks GONE over INVISIBLE for a hidden seek bar, so the bar gives up its space instead of
     * keeping it.
     */
    public boolean mGoneProgress;


    /**
     * Bar units are seconds while the manager reports milliseconds; every read or write divides or
     * multiplies by 1000.
     */
    public final SeekBar mAudioProgress;
    public final ImageView mProgressStateIcon;
    public final TextView mDurationTv;
    public final TextView mDescriptionTv;
    public final AudioManager mAudioManager;
    // 音频时长类型
    /**
     * 显示 秒数
     */
    public static final int TYPE_SECOND = 1;
    /**
     * 显示 分：秒
     */
    public static final int TYPE_MINUTE = 2;
    /**
     * Extra drawable states merged into the icon through setImageState so a state-list drawable
     * can pick the error or playing image; passing null clears them.
     */
    public static final int[] STATE_ERROR = {com.gedc.waychat.R.attr.mc_file_state_error};
    public static final int[] STATE_PLAYING = {com.gedc.waychat.R.attr.audio_state_playing};

    /**
     * Set by play(IMMessage) and cleared on the first delivered file, so the target starts
     * playback once per call even if it gets the resource again.
     */
    public boolean onClick = false;
    /**
     * Optional outside view given through setModeIcon; stays null unless set, and most callers
     * check that before use.
     */
    public ImageView mModeIcon;
    /**
     * When false, the next onBind with trackPos 0 or unBind keeps the bar's position instead of
     * zeroing it; onBind sets it back to true after one use.
     */
    public boolean needResetProgress = true;
    public TextView mAudioTxt;
    /**
     * Message whose id keys the saved pause position; when null, saving and loading only log.
     */
    public IMMessage mCurMessage;


    //距离感应器
    public SensorManager mSensorManager;
    /**
     * Both are created in registerSensor; onSensorChanged holds the lock while the proximity
     * reading is 0.
     */
    public PowerManager mPowerManager;
    public PowerManager.WakeLock mWakeLock;// 电源锁
    /**
     * Container hidden by setErrorState for bucket and expiry errors so the description takes its
     * place.
     */
    public View mProcessLayout;

    @SuppressLint("RestrictedApi")
    public McAudioView(Context context) {
        this(context, null);
    }

    @SuppressLint("RestrictedApi")
    public McAudioView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    @SuppressLint({"RestrictedApi", "CutPasteId"})
    public McAudioView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Indices are positions in the McAudioView styleable array; each default applies when the
        // layout omits that attribute, and the array is recycled once read.
        TypedArray t = context.obtainStyledAttributes(attrs, com.branoro.connect.R.styleable.McAudioView);
        mDuration = t.getInt(5, 0);
        mProcessMinWidth = t.getDimensionPixelSize(14, Integer.MIN_VALUE);
        mDurationTextColor = t.getColor(6, Color.BLACK);
        mDescriptionTextColor = t.getColor(4, Color.BLACK);
        mProcessTintColor = t.getColor(13, 0);
        mIconTintColor = t.getColor(10, 0);
        mThumbColor = t.getColor(16, 0);
        mDurationType = t.getInteger(8, TYPE_SECOND);
        mAlwaysShowProcess = t.getBoolean(1, false);
        mProcessDraggable = t.getBoolean(12, true);
        // Default of 16 dp already in pixels, later applied with COMPLEX_UNIT_PX so it is not
        // scaled a second time.
        mDurationTextSize = t.getDimension(7, SizeUtils.dp2px(context, 16f));
        mShowModeChanged = t.getBoolean(15, true);
        mGoneProgress = t.getBoolean(9, false);
        t.recycle();

        setOrientation(HORIZONTAL);
        setGravity(Gravity.START | Gravity.CENTER_VERTICAL);
        // Same dimension used as start and end padding; top and bottom stay 0.
        int outerEnd = context.getResources().getDimensionPixelSize(com.branoro.wrap.R.dimen.mc_px_15);
        setPadding(outerEnd, 0, outerEnd, 0);
        LayoutInflater.from(context).inflate(com.gedc.waychat.R.layout.p_session_audio_layout, this, true);
        mProcessLayout = findViewById(com.gedc.waychat.R.id.process_layout);
        mProgressStateIcon = findViewById(com.gedc.waychat.R.id.audio_state_icon);
        mAudioProgress = findViewById(com.gedc.waychat.R.id.audio_progress);
        mDurationTv = findViewById(com.gedc.waychat.R.id.audio_length);
        mDescriptionTv = findViewById(com.branoro.wrap.R.id.description);
        mAudioTxt = findViewById(android.R.id.text1);
        // One shared player for every McAudioView, which is why filePath comparisons decide which
        // view owns the playback callbacks.
        mAudioManager = AudioPlayerManager.getInstance();
        mDurationTv.setTextSize(TypedValue.COMPLEX_UNIT_PX, mDurationTextSize);
        mAudioProgress.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returning true consumes the touch so the seek bar ignores it; dragging works
                // only when draggable and after setAudioProgressActive(true), as in onPlay,
                // onStart or setStartPos.
                return !mProcessDraggable || !mProcessActive;
            }
        });
        // Refreshes the mode icon, then toggles with needStart true so a fresh start resumes from
        // mCurMessage's saved pause position.
        mProgressStateIcon.setOnClickListener(v -> {
            setMode(mAudioManager.getPlayMode());
            togglePlay(true);
        });
        if (mProcessTintColor != 0) {
            setProcessTint(mProcessTintColor);
        }
        if (mIconTintColor != 0) {
            setIconTint(mIconTintColor);
        }
        if (mThumbColor != 0) {
            setThumbTint(mThumbColor);
        }
        setDurationTextColor(mDurationTextColor);
        setDescriptionTextColor(mDescriptionTextColor);
        // Starts inactive, so bar touches are consumed until playback or a restored position
        // activates it.
        setAudioProgressActive(false);
        mAudioProgress.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                // Only this view's own audio is paused while the thumb moves; other audio keeps
                // playing until the finger lifts.
                if (isAudioPlaying(filePath)) {
                    mAudioManager.pause();
                }
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // A drop at 12 seeks to 12000 ms if this file is playing, or starts it from 12000
                // ms otherwise.
                int progress = seekBar.getProgress();
                if (isAudioPlaying(filePath)) {
                    mAudioManager.seekTo(progress * 1000);
                } else {
                    // Binding with false keeps the dropped position, so an onBind with trackPos 0
                    // does not zero the bar before playback moves it.
                    bindAudioListener(false);
                    mAudioManager.play(filePath, progress * 1000);
                }
            }
        });
        // Registers with the lifecycle only when the context itself is a LifecycleOwner; a wrapped
        // context skips this step.
        if (getContext() instanceof LifecycleOwner) {
            LifecycleOwner lifecycleOwner = (LifecycleOwner) getContext();
            lifecycleOwner.getLifecycle().addObserver(this);
        }
    }

    /**
     * Records whether the next trackPos 0 onBind or unBind may zero the bar, then registers this
     * view with the manager.
     */
    public void bindAudioListener(boolean needResetProgress) {
        this.needResetProgress = needResetProgress;
        bindAudioListener();
    }

    /**
     * Stores the message that keys saved progress and puts its saved position on the bar.
     */
    public void bindByMessage(IMMessage message) {
        mCurMessage = message;
        setStartPos(message);
    }

    public void changeToHeadset() {
        mAudioManager.changeToHeadset();
    }

    public void changeToReceiver() {
        // Does nothing when the manager already reports mode 3; otherwise switches the icon to the
        // receiver image and then changes the route.
        if (mAudioManager.getPlayMode() != 3) {
            mModeIcon.setImageResource(com.gedc.waychat.R.drawable.p_session_audio_icon_receiver);
            mAudioManager.changeToReceiver();
        }
    }

    public void changeToSpeaker() {
        if (mAudioManager.getPlayMode() != 0) {
            mAudioManager.changeToSpeaker();
        }
    }

    /**
     * Compares files only; togglePlay checks mAudioManager.isPlaying() as well to tell a running
     * file from a stopped one.
     */
    public boolean isAudioPlaying(String filePath) {
        return !TextUtils.isEmpty(filePath)
                && TextUtils.equals(mAudioManager.getPlayingFile(), filePath);
    }

    public boolean isPlaying() {
        return isAudioPlaying(filePath);
    }

    public boolean isShowModeChanged() {
        return mShowModeChanged;
    }

    @Override
    public void onActivityPause() {
        mAudioManager.pause();
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Re-registers when the file is still the manager's current one, so a re-attached view
        // keeps getting progress.
        if (isAudioPlaying(filePath)) {
            bindAudioListener();
        }
    }

    /**
     * Millisecond positions become whole seconds for the bar, for example 7450 ms gives 7.
     */
    @Override
    public void onBind(int trackPos, int currentPos) {
        int temp = currentPos / 1000;
        setAudioProgressActive(true);
        // Case 0 zeroes the bar unless needResetProgress was cleared and then re-arms it; case 1
        // marks playing and shows the mode icon; case 2 moves the bar and clears the playing
        // state.
        if (trackPos == 0) {
            if (needResetProgress) {
                mAudioProgress.setProgress(0);
            }
            needResetProgress = true;
            mProgressStateIcon.setImageState(null, true);
        } else if (trackPos == 1) {
            mAudioProgress.setProgress(temp);
            mProgressStateIcon.setImageState(STATE_PLAYING, true);
            showSwitchModeIcon(true);
        } else if (trackPos == 2) {
            mAudioProgress.setProgress(temp);
            mProgressStateIcon.setImageState(null, true);
        }
    }

    @Override
    public void onChangeMode() {
        setMode(0);
    }

    @Override
    public void onDestroy() {
        // Closes the shared manager itself, not something owned by this view alone.
        mAudioManager.close();
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Unregisters only when this view owns playback, since a null listener would also cut
        // another view's callbacks.
        if (isAudioPlaying(filePath)) {
            unBindAudioListener();
        }
        // Set through setStopOnDetached; false by default, so playback can outlive the view.
        if (mStopOnDetached) {
            mAudioManager.close();
        }
    }

    @Override
    public void onFinish() {
        // Clears the bar and icon, hides the mode icon and drops registration so later events stop
        // reaching this view.
        showSwitchModeIcon(false);
        mAudioProgress.setProgress(0);
        mProgressStateIcon.setImageState(null, true);
        unBindAudioListener();
    }

    @Override
    public void onPause() {
        mProgressStateIcon.setImageState(null, true);
    }

    @Override
    public void onPlay() {
        showSwitchModeIcon(true);
        mProgressStateIcon.setImageState(STATE_PLAYING, true);
        // getCurrent gives the layer a state-list drawable picked for the new state; only an
        // animation layer needs start() to run.
        Drawable drawable = mProgressStateIcon.getDrawable();
        Drawable current = drawable.getCurrent();
        if (current instanceof AnimationDrawable) {
            AnimationDrawable d = (AnimationDrawable) current;
            d.start();
        }
        setAudioProgressActive(true);
    }

    @Override
    public void onProgress(int currentPos) {
        int temp = currentPos / 1000;
        mAudioProgress.setProgress(temp);
        mProgressStateIcon.setImageState(STATE_PLAYING, true);
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        // 如果传感器的距离为0，则为近距离，否则为远距离
        if (0.0 == event.values[0]) {
            // Checked first so a repeated near reading does not stack acquisitions; the lock
            // expires on its own after at most 60000 ms.
            if (!mWakeLock.isHeld()) {
                mWakeLock.acquire(60 * 1000L);// 设置屏幕保持唤醒时间（最长）（毫秒）
            }
            // Proximity switches the route only when fAudioProgress is off; with it on,
            // switchPlayMode changes the route instead.
            if (!BuildConfigHelper.fAudioProgress()) {
                mAudioManager.changeToReceiver();
            }
        } else {
            if (mWakeLock.isHeld()) {
                mWakeLock.release();// 释放电源锁
            }
            if (!BuildConfigHelper.fAudioProgress()) {
                mAudioManager.changeToSpeaker();
            }
        }

    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {

    }

    @Override
    public void onStart() {
        mProgressStateIcon.setImageState(STATE_PLAYING, true);
        showSwitchModeIcon(true);
        setAudioProgressActive(true);
    }

    @Override
    public void onStartPlay() {
        // 仅保存正在播放的消息进度
        savePlayedProgressToMessage(mCurMessage, 0);
    }

    public void play(@NonNull String taskId) {
        // Plays the transfer's file when nothing plays or another file plays; if this view's file
        // is the current one, nothing happens, and filePath is left unchanged.
        TransferStateInfo info = Transfer.getStateInfoById(taskId);
        if (info != null) {
            if (mAudioManager.isPlaying()) {
                if (!isAudioPlaying(filePath)) {
                    mAudioManager.play(info.getFilePath());
                }
            } else {
                mAudioManager.play(info.getFilePath());
            }
        }
    }

    /**
     * Non-empty text shows the line and stretches the whole view to parent width; null or empty
     * hides it and wraps, and setDuration skips its width sizing while the text shows.
     */
    public void setAudioText(@Nullable String Msg){
        if (mAudioTxt!=null) {
            mAudioTxt.setText(Msg);

            ViewGroup.LayoutParams lp=getLayoutParams();
            if (!TextUtils.isEmpty(Msg)){
                mAudioTxt.setVisibility(VISIBLE);
                lp.width=LayoutParams.MATCH_PARENT;
                setLayoutParams(lp);
            }else{
                mAudioTxt.setVisibility(GONE);
                lp.width=LayoutParams.WRAP_CONTENT;
                setLayoutParams(lp);
            }
        }
    }

    public void setDescriptionTextColor(@ColorInt int color) {
        mDescriptionTv.setTextColor(color);
    }

    public void setDuration(long durationMs) {
        // 75000 ms gives 75, shown as 75" for TYPE_SECOND or 01:15 otherwise; mDuration is set
        // before isWithSeekBar reads it.
        mDuration = (int) (durationMs / 1000);
        String text;
        if (mDurationType == TYPE_SECOND) {
            text = mDuration + "\"";
        } else {
            text = DateUtils.formatElapsedTime(mDuration);
        }
        mDurationTv.setText(text);
        // 支持显示进度
        if (isWithSeekBar()) {
            mAudioProgress.setVisibility(VISIBLE);
            mProgressStateIcon.setEnabled(true);
            mProgressStateIcon.setClickable(true);
        } else {
            // Without a seek bar the icon is made non-clickable, so its click listener no longer
            // handles taps; only fAudioProgress decides whether it is drawn enabled.
            if (!BuildConfigHelper.fAudioProgress()) {
                mProgressStateIcon.setEnabled(true);
            } else {
                mProgressStateIcon.setEnabled(false);
            }
            mAudioProgress.setVisibility(mGoneProgress?View.GONE:INVISIBLE);
            mProgressStateIcon.setClickable(false);
        }
        if (mAudioTxt==null || mAudioTxt.getVisibility()!=VISIBLE) {
            ViewGroup.LayoutParams lp = mAudioProgress.getLayoutParams();
            // On a 1080 px wide screen a 10 s clip gives 10/30*1080*0.45 = 162 px, raised to
            // mProcessMinWidth if that is larger.
            lp.width = Math.max(mProcessMinWidth, (int) (mDuration * 1.0f / 30 * getResources().getDisplayMetrics().widthPixels * 0.45f));
            // Anything over 30 s is fixed at 45% of screen width, 486 px on that screen,
            // overriding mProcessMinWidth as well.
            if (mDuration > 30) {
                lp.width = (int) (getResources().getDisplayMetrics().widthPixels * 0.45f);
            }
            mAudioProgress.setLayoutParams(lp);
        }
        // Maximum in seconds, matching the units onProgress writes.
        mAudioProgress.setMax(mDuration);
    }

    public void setDurationTextColor(@ColorInt int color) {
        mDurationTv.setTextColor(color);
    }

    public void setErrorState(FileState state) {
        // ERROR, ERROR_BUCKET and ERROR_EXPIRE disable the view, but only the last two swap the
        // bar for a description; plain ERROR keeps the bar layout.
        setEnabled(!(state == FileState.ERROR || state == FileState.ERROR_BUCKET || state == FileState.ERROR_EXPIRE));
        if (state == FileState.ERROR_BUCKET || state == FileState.ERROR_EXPIRE) {
            mProgressStateIcon.setImageState(STATE_ERROR, true);
            mDescriptionTv.setVisibility(VISIBLE);
            mProcessLayout.setVisibility(GONE);
            if (state == FileState.ERROR_BUCKET) {
                mDescriptionTv.setText(com.gedc.waychat.R.string.p_session_file_state_audio_no_authority);
            } else if (state == FileState.ERROR_EXPIRE) {
                mDescriptionTv.setText(com.gedc.waychat.R.string.p_session_file_state_expired);
            }
            ViewGroup.LayoutParams layoutParams = mDescriptionTv.getLayoutParams();
            // Sizes the label to its measured text plus the mc_px_15 dimension, so the message
            // fits on one line.
            layoutParams.width = ((int) mDescriptionTv.getPaint().measureText(mDescriptionTv.getText().toString()))
                    + getContext().getResources().getDimensionPixelSize(com.branoro.wrap.R.dimen.mc_px_15);
            mDescriptionTv.setLayoutParams(layoutParams);
        } else {
            mProcessLayout.setVisibility(VISIBLE);
            mDescriptionTv.setVisibility(GONE);
        }
    }

    public void setExpire(boolean expire) {
        // False maps to FileState.NONE, which re-enables the view and restores the bar layout.
        setErrorState(expire ? FileState.ERROR_EXPIRE : FileState.NONE);
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public void setIconTint(@ColorInt int color) {
        // Stores the color and applies it as a single-color list; the ColorStateList overload
        // leaves the stored field unchanged.
        mIconTintColor = color;
        setIconTint(ColorStateList.valueOf(color));
    }

    public void setMode(int mode) {
        // Requires fAudioProgress, mShowModeChanged and a mode icon; the image then follows the
        // manager's getPlayMode(), speaker for 3 and receiver for any other value.
        if (!BuildConfigHelper.fAudioProgress())
            return;
        if (!mShowModeChanged)
            return;
        if (mModeIcon == null)
            return;
        if (mAudioManager.getPlayMode() == 3) {
            mModeIcon.setImageResource(com.gedc.waychat.R.drawable.p_session_audio_icon_speaker);
        } else {
            mModeIcon.setImageResource(com.gedc.waychat.R.drawable.p_session_audio_icon_receiver);
        }
    }

    /**
     * 设置可以切换音频模式的 icon view
     */
    public void setModeIcon(ImageView modeIcon) {
        mModeIcon = modeIcon;
    }


    public void setProcessTint(@ColorInt int color) {
        mProcessTintColor = color;
        setProcessTint(ColorStateList.valueOf(color));
    }

    public void setStartPos(IMMessage message) {
        // A saved value of 9500 ms puts the bar at 9 and enables dragging; 0 or a missing entry
        // leaves the bar untouched.
        int playProgress = getPlayProgress(message);
        // 确定开始播放进度
        if (playProgress > 0) {
            mAudioProgress.setProgress(playProgress / 1000);
            setAudioProgressActive(true);
            MLog.i("[语音暂停]音频UI渲染 msg:" + message.getId() + " StartPos:" + playProgress);
        }
    }

    public void setStopOnDetached(boolean stopOnDetached) {
        mStopOnDetached = stopOnDetached;
    }

    public void setThumbTint(@ColorInt int color) {
        mThumbColor = color;
        setThumbTint(ColorStateList.valueOf(color));
    }

    public void setTint(@ColorInt int color) {
        setTint(ColorStateList.valueOf(color));
    }

    public void setTint(@NonNull ColorStateList color) {
        // Applies one color to icon, thumb, bar and both labels; the labels take the list's
        // default color.
        ImageViewCompat.setImageTintList(mProgressStateIcon, color);
        DrawableCompat.setTintList(mAudioProgress.getThumb(), color);
        DrawableCompat.setTintList(mAudioProgress.getProgressDrawable(), color);
        mDurationTv.setTextColor(color.getDefaultColor());
        mDescriptionTv.setTextColor(color.getDefaultColor());
    }

    public void switchPlayMode() {
        if (!BuildConfigHelper.fAudioProgress())
            return;
        if (!mShowModeChanged)
            return;
        // Flips the route from the current mode, then reads the mode again so the icon shows what
        // the manager ended in.
        if (mAudioManager.getPlayMode() == 3) {
            mAudioManager.changeToSpeaker();
        } else {
            mAudioManager.changeToReceiver();
        }
        if (mAudioManager.getPlayMode() == 3) {
            mModeIcon.setImageResource(com.gedc.waychat.R.drawable.p_session_audio_icon_speaker);
        } else {
            mModeIcon.setImageResource(com.gedc.waychat.R.drawable.p_session_audio_icon_receiver);
        }
    }

    public void togglePlay(boolean needStart) {
        // This view owns the file: a running clip pauses and saves its position when a seek bar
        // shows, or closes when none shows; a stopped one resumes.
        if (isAudioPlaying(filePath)) {
            if (mAudioManager.isPlaying()) {
                if (isWithSeekBar()) {
                    mAudioManager.pause();
                    savePlayedProgressToMessage(mCurMessage, mAudioManager.getCurrentPosition());
                } else {
                    // 停止播放
                    mAudioManager.close();
                }
            } else {
                mAudioManager.play();
            }
        } else {
            // Another file plays: it is closed first, then this file starts from the saved
            // position when needStart allows.
            if (mAudioManager.isPlaying()) {
                mAudioManager.close();
            }

            int playProgress = 0;
            // 未播放的消息确定开始播放进度
            if (needStart) {
                playProgress = getPlayProgress(mCurMessage);
            }

            // A positive start position keeps onBind from zeroing the bar that setStartPos or the
            // saved value set.
            if (playProgress > 0) {
                needResetProgress = false;
            }

            // Registration comes before play so the first callbacks of the new clip reach this
            // view.
            bindAudioListener();
            mAudioManager.play(filePath, playProgress);
        }
    }

    public void play(@NonNull IMMessage message) {
        // Marks a pending tap so the target below starts playback once the file arrives.
        onClick = true;
        GlideApp.with(McAudioView.this)
                .asFile()
                .load(McUri.toImUri(message).build())
                .apply(new RequestOptions().set(IMUriLoader.MSG, message))
                .listener(new ImUriRequestListener<File>() {
                    @Override
                    public boolean onFileError(int code, Object model, Target<File> target, boolean isFirstResource) {
                        setErrorState(FileState.ERROR);
                        // Returning true reports the failure as handled; each error branch sets
                        // the matching error state instead of playing.
                        return true;
                    }

                    @Override
                    public boolean onExpire(Object model, Target<File> target, boolean isFirstResource) {
                        setDescriptionTextColor(Color.BLACK);
                        setErrorState(FileState.ERROR_EXPIRE);
                        return true;
                    }

                    @Override
                    public boolean onBucketIdError(Object model, Target<File> target, boolean isFirstResource) {
                        setDescriptionTextColor(Color.BLACK);
                        setErrorState(FileState.ERROR_BUCKET);
                        return true;
                    }

                    @Override
                    public boolean onResourceReady(File resource, Object model, Target<File> target, DataSource dataSource, boolean isFirstResource) {
                        // Returning false lets the load continue to the FileTarget below, which
                        // starts playback.
                        setErrorState(FileState.DONE);
                        return false;
                    }
                })
                .into(new FileTarget<View>(McAudioView.this) {
                    @Override
                    public void onResourceReady(@NonNull File resource, @Nullable Transition<? super File> transition) {
                        if (onClick) {
                            onClick = false;
                            // Path saved before togglePlay, which compares it with the manager's
                            // current file.
                            filePath = resource.getAbsolutePath();
                            setMode(mAudioManager.getPlayMode());
                            togglePlay(true);
                        }
                    }
                });
    }

    @Override
    public void unBind() {
        // Deactivates dragging and hides the mode icon; the bar keeps its position when
        // needResetProgress was cleared.
        setAudioProgressActive(false);
        if (needResetProgress) {
            mAudioProgress.setProgress(0);
        }
        mProgressStateIcon.setImageState(null, true);
        showSwitchModeIcon(false);
    }

    public void unBindAudioListener() {
        mAudioManager.setOnAudioPlayListener(null);
    }

    public void bindAudioListener() {
        mAudioManager.setOnAudioPlayListener(this);
    }

    private int getPlayProgress(IMMessage message) {
        // Returns the saved milliseconds for the message, or 0 when the message is null, nothing
        // was saved or the read throws.
        int playProgress = 0;
        try {
            if (message != null) {
                playProgress = McPreferences.Companion.getDefault()
                        .getInt("EXTRA_AUDIO_PLAYED_PROGRESS_"
                                + message.getId(), 0);
                MLog.i("[语音暂停]获取保存播放进度:msg:" + message.getId() + ",pos:" + playProgress);

            } else {
                MLog.i("[语音暂停]获取保存播放进度,msg 为 null!");
                return playProgress;
            }
        } catch (Exception e) {
            MLog.e(e);
        }
        return playProgress;
    }

    private boolean isWithSeekBar() {
        // With fAudioProgress on, a 16 s clip gets a seek bar and a 15 s one does not unless
        // mAlwaysShowProcess is set.
        return (mAlwaysShowProcess || mDuration > 15)
                && BuildConfigHelper.fAudioProgress();
    }

    /**
     * 注册距离传感器
     */
    private void registerSensor(){
        // Creates a proximity screen-off wake lock and listens to the default proximity sensor at
        // normal rate; onSensorChanged needs these objects to exist.
        mPowerManager = (PowerManager) getContext().getSystemService(Context.POWER_SERVICE);
        mWakeLock = mPowerManager.newWakeLock(PowerManager.PROXIMITY_SCREEN_OFF_WAKE_LOCK, McAudioView.class.getName());
        mSensorManager = (SensorManager) getContext().getSystemService(Context.SENSOR_SERVICE);
        if (mPowerManager != null && mWakeLock != null && mSensorManager != null) {
            mSensorManager.registerListener(this,
                    mSensorManager.getDefaultSensor(Sensor.TYPE_PROXIMITY),
                    SensorManager.SENSOR_DELAY_NORMAL);
        }
    }

    /**
     * 当前正在播放的消息保存到 sp 中
     */
    private void savePlayedProgressToMessage(IMMessage message, int currentPos) {
        // Key is the prefix plus message id, the same key getPlayProgress reads, so each message
        // keeps its own position.
        if (message != null) {
            McPreferences.Companion.getDefault().putInt("EXTRA_AUDIO_PLAYED_PROGRESS_"
                    + message.getId(), currentPos);
            MLog.i("[语音暂停]暂停播放,保存播放进度:msg:" + message.getId() + ",pos:" + currentPos);
        } else {
            MLog.i("[语音暂停]暂停播放,保存播放进度失败,msg 为 null!");
        }
    }

    private void setAudioProgressActive(boolean active) {
        // Only this flag is changed; the touch listener reads it to allow or block dragging.
        mProcessActive = active;
    }

    /**
     * Starts false, so the seek bar rejects touches until activated.
     */
    public boolean mProcessActive = false;
    public boolean mStopOnDetached;

    /**
     * ColorStateList overloads tint directly without updating the stored int color fields.
     */
    public void setIconTint(@NonNull ColorStateList color) {
        ImageViewCompat.setImageTintList(mProgressStateIcon, color);
    }

    public void setProcessTint(@NonNull ColorStateList color) {
        DrawableCompat.setTintList(mAudioProgress.getProgressDrawable(), color);
    }


    public void setThumbTint(@NonNull ColorStateList color) {
        DrawableCompat.setTintList(mAudioProgress.getThumb(), color);
    }

    private void showSwitchModeIcon(boolean show) {
        // Same gates as setMode; a missing mode icon is silently skipped.
        if (!BuildConfigHelper.fAudioProgress()) {
            return;
        }
        if (!mShowModeChanged)
            return;
        if (mModeIcon != null) {
            mModeIcon.setVisibility(show ? VISIBLE : GONE);
        }
    }

    private void unregisterSensor() {
        // Releases a held lock and clears all three references, so registerSensor must run again
        // before the next sensor reading.
        if (null != mSensorManager) {
            mSensorManager.unregisterListener(this);
        }
        if (null != mWakeLock && mWakeLock.isHeld()) {
            mWakeLock.release();
        }
        mPowerManager = null;
        mWakeLock = null;
        mSensorManager = null;
    }
}
