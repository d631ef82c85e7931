/*
 * Hold-to-talk speech-to-text input: while btnVoice is held, the VoiceRecognizeUtils singleton
 * streams partial and final text, which is gathered in message and tempMessage and pushed to the
 * OnChatVoiceListener. On release, a take of at least one second that produced text switches to a
 * send group (continue, clear, send). Otherwise the view resets and the listener is told to clear.
 * btnContinue appends more speech to the same message, and duration carries over so that all takes
 * together stop at MAX_TIME. The timer callbacks write duration and the recognizer callbacks write
 * message. The release handlers read both fields, so they all share these fields.
 */
package com.drarezo.session.chat;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.gedc.waychat.R;
import com.jakewharton.rxbinding2.view.RxView;
import com.drarezo.base.BaseFragment;
import com.drarezo.session.utils.voice.OnVoiceRecognizeListener;
import com.drarezo.session.utils.voice.VoiceRecognizeUtils;
import com.drarezo.session.widget.AudioRecordStateView;
import com.drarezo.session.widget.VoiceRecognizeImage;
import com.drarezo.util.NetworkUtils;
import com.drarezo.util.ToastUtils;
import com.drarezo.widget.dialog.McActionSheet;

import java.util.concurrent.TimeUnit;

public class ChatVoiceToTextFragment extends BaseFragment {
    public static final String TAG = "ChatVoiceFragment";
    /**
     * Recording cap in seconds: the timers get it as max, and duration is set to MAX_TIME * 1000
     * ms once a timer runs out.
     */
    public static final long MAX_TIME = 60L;

    /**
     * True while a finished result waits in the send group; isIntercept exposes it to callers.
     */
    public boolean intercept;
    @BindView(R.id.btn_voice)
    public VoiceRecognizeImage btnVoice;
    @BindView(R.id.btn_clear)
    public View btnClear;
    @BindView(R.id.btn_continue)
    public VoiceRecognizeImage btnContinue;
    @BindView(R.id.btn_send)
    public View btnSend;
    @BindView(R.id.tv_current_language)
    public TextView tvLanguage;
    @BindView(R.id.tv_press)
    public TextView tvPress;
    @BindView(R.id.icon_t)
    public ImageView iconT;

    public ChatVoiceFragment.OnChatVoiceListener mOnChatVoiceListener;
    /**
     * Milliseconds recorded so far; the continue timer adds each later take to it instead of
     * replacing it.
     */
    public long duration;
    public String[] language;
    /**
     * Position in language; 0 selects "zh-CN" for recognition and any other value selects "en-US".
     */
    public int index = 0;

    /**
     * Final recognized text gathered so far; each final result from the recognizer is appended to
     * it.
     */
    public String message;
    /**
     * Latest partial text, which is replaced on every partial result rather than appended.
     */
    public String tempMessage;
    /**
     * Once set, queued recognizer updates are dropped so that a discarded take cannot write text
     * back.
     */
    public boolean isFinished;
    /**
     * Set when a timer hits MAX_TIME; continue then refuses to start until btnVoice starts a new
     * take and clears it.
     */
    public boolean isMaxTimeFinished;

    /**
     * Lets callers submit edited text: an empty string goes through the clear handler, and
     * anything else replaces message and goes through the send handler. The null check skips both
     * when views are not bound.
     */
    public void onClickSend(String text) {
        if (btnSend != null) {
            if (TextUtils.isEmpty(text)) {
                btnClear.performClick();
            } else {
                message = text;
                btnSend.performClick();
            }
        }
    }

    /**
     * Before the view exists only index is stored; onViewCreated applies it to tvLanguage later.
     */
    public void setDefaultLanguage(int index) {
        this.index = index;
        if (tvLanguage != null) {
            tvLanguage.setText(language[index]);
        }
    }

    public boolean isIntercept() {
        return intercept;
    }


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_chat_voice_to_text, container, false);
        ButterKnife.bind(this, v);
        return v;
    }


    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The drawable is mutated before tinting so that the white tint does not change other
        // users of the same resource.
        Drawable drawable = DrawableCompat
                .wrap(ContextCompat.getDrawable(getContext(), R.drawable.mc_ic_chat_voice_to_txt_normal)).mutate();
        DrawableCompat.setTint(drawable, Color.WHITE);
        iconT.setImageDrawable(drawable);
        language = getResources().getStringArray(R.array.p_session_voice_language);
        tvLanguage.setText(language[index]);
        // Start in the idle layout: only the hold button, language and hint are visible.
        setGroupSendVisibility(View.GONE);
        initContinue();
        btnVoice.setOnAudioRecognizeListener(new VoiceRecognizeImage.OnAudioRecognizeListener() {
            @Override
            public boolean startRecognize() {
                Log.i(TAG, "startRecognize 手动开始识别");
                //按住说话
                message = "";
                tempMessage = "";
                isFinished = false;
                intercept = false;
                isMaxTimeFinished = false;
                // Returning false tells the button not to begin. This happens with no listener, no
                // permission, no network, or when the recognizer refuses to start.
                if (mOnChatVoiceListener != null && mOnChatVoiceListener.checkPermission()) {
                    if (!NetworkUtils.isConnected(getContext())) {
                        ToastUtils.showShort(getContext(), com.branoro.wrap.R.string.tips_network_fail);
                        return false;
                    }
                    boolean recognize = onStartRecognize(false);
                    if (recognize) {
                        setPressStatusView(true);
                        mOnChatVoiceListener.setTabsStatus(4);
                        mOnChatVoiceListener.onShowButtonLayoutVisibility(View.GONE);
                        mOnChatVoiceListener.onShowLineLayoutVisibility(View.VISIBLE);
                        return true;
                    } else {
                        Log.i(TAG, "微软 任务还在进行");
                    }
                }
                return false;
            }

            @Override
            public void finishRecognize() {
                //完成 或者取消
                Log.i(TAG, "finishRecognize 手动取消识别完成");
                // Keep the result only if the take lasted one second and produced text. For
                // example, a 600 ms press, or 5 s with no text, goes to the reset branch instead.
                if (duration >= 1000 && (!TextUtils.isEmpty(message )|| !TextUtils.isEmpty(tempMessage ))) {
                    intercept = true;
                    setFinishStatusView();
                    if (mOnChatVoiceListener != null) {
                        mOnChatVoiceListener.setTabsStatus(4);
                        mOnChatVoiceListener.onShowButtonLayoutVisibility(View.GONE);
                        mOnChatVoiceListener.onShowLineLayoutVisibility(View.VISIBLE);
                    }
                } else {
                    // isFinished makes any recognizer update still queued do nothing after the
                    // reset.
                    isFinished = true;
                    intercept = false;
                    setDefaultStatusView();
                    if (mOnChatVoiceListener != null) {
                        mOnChatVoiceListener.setTabsStatus(0);
                        mOnChatVoiceListener.onShowButtonLayoutVisibility(View.VISIBLE);
                        mOnChatVoiceListener.onShowLineLayoutVisibility(View.GONE);
                        mOnChatVoiceListener.onClear();
                    }
                }
                // The recognizer is stopped on both branches, after the layout has already been
                // updated.
                VoiceRecognizeUtils.getInstance().stopRecognize();
            }

            @Override
            public void cancelRecognize() {
                //取消
                Log.i(TAG, "cancelRecognize 手动取消识别");
                // duration is zeroed so that a cancelled take adds nothing to a later continue.
                duration = 0;
                VoiceRecognizeUtils.getInstance().stopRecognize();
                setDefaultStatusView();
                if (mOnChatVoiceListener != null) {
                    mOnChatVoiceListener.setTabsStatus(0);
                    mOnChatVoiceListener.onShowButtonLayoutVisibility(View.VISIBLE);
                    mOnChatVoiceListener.onShowLineLayoutVisibility(View.GONE);
                    mOnChatVoiceListener.onClear();
                }
            }

            @Override
            public boolean isCancel(float motionY) {
                // Always false, so movement never turns a release into a cancel here.
                return false;
            }

            @Override
            public void onMove(float motionY) {

            }
        });
        btnVoice.setOnTimerFinishListener(MAX_TIME, new VoiceRecognizeImage.OnTimerListener() {

            // Per-timer state kept in the anonymous listener; isFinish tells onStop whether the
            // cap was reached.
            public long startTs = 0;
            public boolean isFinish = false;

            @Override
            public void onStart(long max) {
                Log.i(TAG, "计时器 onStart ");
                startTs = System.currentTimeMillis();
                duration = 0L;
                isFinish = false;
                if (mOnChatVoiceListener != null) {
                    mOnChatVoiceListener.onStartTimer(0);
                }
            }

            @Override
            public void onTime(long count, long max) {
                //都以秒为单位
                if (mOnChatVoiceListener != null) {
                    mOnChatVoiceListener.onTimer(count);
                }
                // Counts are in seconds. With max 60, the countdown overlay appears from count 50
                // onward.
                if (max - count <= 10) {
                    AudioRecordStateView.showCountDown(getActivity(), count, max);
                }
            }

            @Override
            public void onFinish() {
                Log.i(TAG, "计时器 onFinish ");
                isFinish = true;
                isMaxTimeFinished = true;
                // Ending the button at the cap runs the same release path as lifting the finger.
                btnVoice.finish();
            }

            @Override
            public void onStop() {
                Log.i(TAG, "计时器 onStop ");
                if (mOnChatVoiceListener != null) {
                    mOnChatVoiceListener.onStopTimer();
                }
                // At the cap duration becomes 60 × 1000 = 60000 ms. Otherwise it is the wall-clock
                // time since onStart.
                duration = isFinish ? MAX_TIME * DateUtils.SECOND_IN_MILLIS : System.currentTimeMillis() - startTs;
                // Shorter than one second shows the too-short state. Longer but with no text shows
                // the no-text warning. Otherwise the overlay is hidden.
                if (duration >= 1000) {
                    if (TextUtils.isEmpty(message) && TextUtils.isEmpty(tempMessage)) {
                        //无识别结果显示
                        AudioRecordStateView.show(getActivity(), 2, getString(R.string.p_session_audio_record_warning_no_text));
                    } else {
                        AudioRecordStateView.hide(getActivity());
                    }
                } else {
                    AudioRecordStateView.show(getActivity(), 2);
                }

            }
        });

        // 500 毫秒内忽略重复点击
        RxView.clicks(btnClear).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(o -> {
            Log.i(TAG, "btnClear 4");
            setDefaultStatusView();
            // message becomes null here. Later takes start with startRecognize or setMessage, and
            // both restore an empty string.
            message = null;
            duration = 0;
            intercept = false;
            VoiceRecognizeUtils.getInstance().release();
            if (mOnChatVoiceListener != null) {
                mOnChatVoiceListener.setTabsStatus(0);
                mOnChatVoiceListener.onShowButtonLayoutVisibility(View.VISIBLE);
                mOnChatVoiceListener.onShowLineLayoutVisibility(View.GONE);
                mOnChatVoiceListener.onClear();
            }
        });

        // Same 500 ms throttle as clear. A tap with no final text does nothing, so partial-only
        // text is never sent.
        RxView.clicks(btnSend).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(
                o -> {
                    Log.i(TAG, "btnSend 5");
                    if (!TextUtils.isEmpty(message)) {
                        setDefaultStatusView();
                        intercept = false;
                        // Releasing the recognizer after send or clear ends the whole session, not
                        // just the current take.
                        VoiceRecognizeUtils.getInstance().release();
                        if (mOnChatVoiceListener != null) {
                            mOnChatVoiceListener.setTabsStatus(0);
                            mOnChatVoiceListener.onShowButtonLayoutVisibility(View.VISIBLE);
                            mOnChatVoiceListener.onShowLineLayoutVisibility(View.GONE);
                            mOnChatVoiceListener.onSend(message);
                        }
                    }
                });

        RxView.clicks(tvLanguage).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(
                o -> {
                    // The sheet opens with the current index selected; picking an item updates
                    // both the label and index for the next take.
                    McActionSheet.ListAdapter<String> listAdapter = new VoiceLanguageAdapter(language, index);
                    listAdapter.setOnItemClickListener(new McActionSheet.OnItemClickListener<String>() {
                        @Override
                        public void onItemClick(McActionSheet actionSheet, McActionSheet.ItemHolder itemHolder, String s) {
                            tvLanguage.setText(s);
                            // The adapter position becomes the new index, so the order of the
                            // sheet matches the language array.
                            index = itemHolder.getAdapterPosition();
                            Log.i(TAG, "" + itemHolder.getAdapterPosition());
                            if (mOnChatVoiceListener != null) {
                                mOnChatVoiceListener.onLanguageSelect(index, s);
                            }
                        }
                    });
                    new McActionSheet.Builder().setAdapter(listAdapter).setCancelTextColor(
                            ContextCompat.getColor(requireContext(), com.branoro.wrap.R.color.R06)).build().show(getFragmentManager());
                });

    }


    /**
     * Wires the continue button, which records further takes into the same message without
     * resetting text or duration.
     */
    private void initContinue() {
        btnContinue.setOnAudioRecognizeListener(new VoiceRecognizeImage.OnAudioRecognizeListener() {
            public boolean state;

            @Override
            public boolean startRecognize() {
                Log.i(TAG, "startRecognize 6");
                //按住说话
                if (mOnChatVoiceListener != null && mOnChatVoiceListener.checkPermission()) {
                    if (!NetworkUtils.isConnected(getContext())) {
                        ToastUtils.showShort(getContext(), com.branoro.wrap.R.string.tips_network_fail);
                        return false;
                    }
                    // After the cap has been reached no more time can be added. The toast formats
                    // MAX_TIME into its message.
                    if (isMaxTimeFinished) {
                        ToastUtils.showShort(getContext(), getContext().getString(R.string.p_session_max_audio_record_format, MAX_TIME));
                        return false;
                    }
                    // Unlike btnVoice, this path keeps message, so new final results are appended
                    // to the earlier text.
                    boolean recognize = onStartRecognize(true);
                    if (recognize) {
                        btnContinue.setPressed(true);
                        return true;
                    }
                }
                return false;
            }


            @Override
            public void finishRecognize() {
                Log.i(TAG, "finishRecognize 8");
                // Releasing continue only stops recognition; the send group stays visible with the
                // combined text.
                VoiceRecognizeUtils.getInstance().stopRecognize();
            }

            @Override
            public void cancelRecognize() {
                Log.i(TAG, "cancelRecognize 7");
                VoiceRecognizeUtils.getInstance().stopRecognize();
                ChatVoiceFragment.OnChatVoiceListener listener = mOnChatVoiceListener;
            }

            @Override
            public boolean isCancel(float motionY) {
                return false;
            }

            @Override
            public void onMove(float motionY) {

            }
        });


        btnContinue.setOnTimerFinishListener(MAX_TIME, new VoiceRecognizeImage.OnTimerListener() {

            public long startTs = 0;
            public boolean isFinish = false;

            @Override
            public void onStart(long max) {
                // The timer resumes from the seconds already used. For example, after a 35000 ms
                // take both the button and the listener start at 35.
                btnContinue.updateTimer(duration / 1000, MAX_TIME);
                startTs = System.currentTimeMillis();
                isFinish = false;
                if (mOnChatVoiceListener != null) {
                    mOnChatVoiceListener.onStartTimer(duration / 1000);
                }
            }

            @Override
            public void onTime(long count, long max) {
                //都以秒为单位
                if (mOnChatVoiceListener != null) {
                    mOnChatVoiceListener.onTimer(count);
                }
                if (max - count <= 10) {
                    AudioRecordStateView.showCountDown(getActivity(), count, max);
                }
            }

            @Override
            public void onFinish() {
                isFinish = true;
                isMaxTimeFinished = true;
                btnContinue.finish();

            }

            @Override
            public void onStop() {
                if (mOnChatVoiceListener != null) {
                    mOnChatVoiceListener.onStopTimer();
                }
                // Adds this take to the running total. For example, 35000 ms plus a 12 s take
                // gives 47000, and reaching the cap sets it to 60000.
                duration = isFinish ? MAX_TIME * DateUtils.SECOND_IN_MILLIS : (duration + (System
                        .currentTimeMillis() - startTs));
                AudioRecordStateView.hide(getActivity());
            }
        });

    }

    /**
     * Selects the language from index, then starts recognition and returns whether the recognizer
     * accepted the start. continueMode is not read in the body.
     */
    private boolean onStartRecognize(boolean continueMode) {
        //设置语音识别的语言
        VoiceRecognizeUtils.getInstance().setLanguage(index == 0 ? "zh-CN" : "en-US");
        return VoiceRecognizeUtils.getInstance()
                .startRecognize(true, new OnVoiceRecognizeListener() {
                    @Override
                    public void onRecognizing(int result, String txt) {
                        //正在识别
                        Log.i(TAG, "微软  onRecognizing 正在识别" + result + txt);
                        // Partial results are shown as message + partial text. For example,
                        // message "hello " with partial "wor" shows "hello wor".
                        if (result == 0 && mOnChatVoiceListener != null) {
                            if (isFinished) {
                                return;
                            }
                            // View.post moves the update onto the UI thread's queue. isFinished is
                            // checked again inside because a reset can happen between posting and
                            // running.
                            btnVoice.post(new Runnable() {
                                @Override
                                public void run() {
                                    if (isFinished) {
                                        return;
                                    }
                                    tempMessage = txt;
                                    mOnChatVoiceListener.onRecognize(message + txt);
                                }
                            });
                        }
                    }

                    @Override
                    public void onResult(int result, String txt) {
                        //结果
                        Log.i(TAG, "微软  onResult 识别结果" + result + txt);
                        if (result == 0) {
                            if (isFinished) {
                                return;
                            }
                            btnVoice.post(new Runnable() {
                                @Override
                                public void run() {
                                    if (isFinished) {
                                        return;
                                    }
                                    Log.i(TAG, "原Message" + message);
                                    // Final text is appended, so a result "world" after "hello "
                                    // makes message "hello world".
                                    message = message + txt;
                                    Log.i(TAG, "后Message" + message);
                                    if (mOnChatVoiceListener != null) {
                                        mOnChatVoiceListener.onRecognize(message);
                                    }
                                }
                            });
                        }
                    }

                    @Override
                    public void onStart() {
                        //开始
                        Log.i(TAG, "微软 onStart 开始识别语音");

                    }

                    @Override
                    public void onStop() {
                        //结束
                        Log.i(TAG, "微软 onStop 停止识别语音");

                    }
                });
    }

    /**
     * A visible send button means a continue take is in progress, so finishing targets btnContinue
     * instead of btnVoice.
     */
    public void onFinishRecognize() {
        if (btnSend.getVisibility() == View.VISIBLE) {
            onFinishRecognizeContinue();
        } else {
            if (btnVoice != null) {
                btnVoice.finish();
            }
        }
    }

    private void onFinishRecognizeContinue() {
        if (btnContinue != null) {
            btnContinue.finish();
        }
    }

    /**
     * While btnVoice is pressed, the language label and hint are hidden.
     */
    private void setPressStatusView(boolean pressed) {
        btnVoice.setPressed(pressed);
        setGroupDefault(pressed ? View.GONE : View.VISIBLE);
    }

    /**
     * Result layout: the hold button is replaced by the send group.
     */
    private void setFinishStatusView() {
        Log.i(TAG, "setFinishStatusView ");
        btnVoice.setPressed(false);
        btnVoice.setVisibility(View.GONE);
        setGroupSendVisibility(View.VISIBLE);
    }

    /**
     * Idle layout, shared by cancel, short or empty takes, clear, and send.
     */
    private void setDefaultStatusView() {
        Log.i(TAG, "setDefaultStatusView ");
        setGroupSendVisibility(View.GONE);
        setGroupDefault(View.VISIBLE);
        btnVoice.setVisibility(View.VISIBLE);
    }

    private void setGroupDefault(int visibility) {
        tvLanguage.setVisibility(visibility);
        tvPress.setVisibility(visibility);
    }

    private void setGroupSendVisibility(int visibility) {
        btnContinue.setVisibility(visibility);
        iconT.setVisibility(visibility);
        btnClear.setVisibility(visibility);
        btnSend.setVisibility(visibility);
    }

    /**
     * null or empty input becomes "", which keeps later appends to message from starting from
     * null. tempMessage is dropped.
     */
    public void setMessage(String message) {
        this.message = TextUtils.isEmpty(message) ? "" : message;
        this.tempMessage = "";
    }

    public void setListener(ChatVoiceFragment.OnChatVoiceListener onChatVoiceListener) {
        this.mOnChatVoiceListener = onChatVoiceListener;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public static ChatVoiceToTextFragment newInstance() {
        return new ChatVoiceToTextFragment();
    }

    public static ChatVoiceToTextFragment newInstance(ChatVoiceFragment.OnChatVoiceListener onChatVoiceListener) {
        return newInstance(0, onChatVoiceListener);
    }

    /**
     * The listener and index are set before the view exists; onViewCreated then reads index to
     * label the language.
     */
    public static ChatVoiceToTextFragment newInstance(int index, ChatVoiceFragment.OnChatVoiceListener onChatVoiceListener) {
        ChatVoiceToTextFragment fragment = new ChatVoiceToTextFragment();
        fragment.setListener(onChatVoiceListener);
        fragment.setIndex(index);
        return fragment;
    }
}
