/*
 * Runs a press-to-talk control that records audio and runs speech recognition together, then lets
 * the user send the recognized text with the recording, send the recording alone, or discard it.
 * The press listener on btnVoice starts recording through startRecord and then recognition through
 * onStartRecognize. The timer listener measures duration, which finishRecognize reads to choose
 * between discarding a short clip and showing the send group. Final recognition results build up
 * in message, and partial results are shown as message plus the partial text. Each state change is
 * reported to the host through mOnChatVoiceListener; while it is null, pressing starts nothing.
 */
package com.drarezo.session.chat;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.gedc.waychat.R;
import com.drarezo.base.BaseFragment;
import com.drarezo.session.utils.voice.OnVoiceRecognizeListener;
import com.drarezo.session.utils.voice.VoiceRecognizeUtils;
import com.drarezo.session.widget.AudioRecordStateView;
import com.drarezo.session.widget.VoiceRecognizeImage;
import com.drarezo.util.NetworkUtils;
import com.drarezo.util.ToastUtils;
import com.drarezo.widget.dialog.McActionSheet;

import com.jakewharton.rxbinding2.view.RxView;
import app.eventbus.im.audio.player.AudioPlayerManager;

import java.util.concurrent.TimeUnit;

public class ChatVoiceAddTextFragment extends BaseFragment {

    public static final String TAG = "ChatVoiceFragment";
    @BindView(R.id.btn_voice)
    public VoiceRecognizeImage btnVoice;
    @BindView(R.id.tv_current_language)
    public TextView tvLanguage;
    @BindView(R.id.tv_press)
    public TextView tvPress;
    @BindView(R.id.btn_send)
    public View btnSend;
    @BindView(R.id.btn_clear)
    public View btnClear;
    @BindView(R.id.btn_send_voice)
    public View btnSendVoice;

    /**
     * Host callback for UI and send events; startRecognize refuses to begin while it is null.
     */
    public ChatVoiceFragment.OnChatVoiceListener mOnChatVoiceListener;
    /**
     * Recording length in milliseconds, set in the timer's onStop; it is read by finishRecognize
     * and passed along with both send actions.
     */
    public long duration;
    public String voiceFile;
    /**
     * Language names loaded in onViewCreated; index picks the shown entry.
     */
    public String[] language;
    /**
     * Text built from final recognition results; tempMessage holds only the latest partial result.
     */
    public String message;
    public String tempMessage;
    /**
     * Index 0 makes onStartRecognize use "zh-CN"; any other index uses "en-US".
     */
    public int index = 0;
    /**
     * Limit in seconds given to the timer; it also becomes the 60000 ms duration when the timer
     * runs out.
     */
    public final long MAX_TIME = 60;
    /**
     * True only while a finished recording waits for send or clear; exposed through isIntercept.
     */
    public boolean intercept = false;

    public static ChatVoiceAddTextFragment newInstance() {
        return new ChatVoiceAddTextFragment();
    }

    /**
     * Uses language index 0.
     */
    public static ChatVoiceAddTextFragment newInstance(ChatVoiceFragment.OnChatVoiceListener listener) {
        return newInstance(0, listener);
    }

    public static ChatVoiceAddTextFragment newInstance(int index, ChatVoiceFragment.OnChatVoiceListener listener) {
        ChatVoiceAddTextFragment fragment = new ChatVoiceAddTextFragment();
        fragment.setListener(listener);
        fragment.setIndex(index);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_chat_voice_add_text, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Must load before the label is set; an index outside the array throws here.
        language = getResources().getStringArray(R.array.p_session_voice_language);
        tvLanguage.setText(language[index]);
        // Send controls stay hidden until a recording is finished.
        setGroupSendVisibility(View.GONE);

        btnVoice.setOnAudioRecognizeListener(new VoiceRecognizeImage.OnAudioRecognizeListener() {

            @Override
            public void onMove(float vol) {

            }

            @Override
            public boolean startRecognize() {
                Log.i(TAG, "startRecognize");
                // Clears the previous take before any check, so a refused start still leaves no
                // stale text or file.
                message = "";
                tempMessage = "";
                voiceFile = null;
                intercept = false;
                if(mOnChatVoiceListener == null) {
                    return false;
                }
                if(!mOnChatVoiceListener.checkPermission()) {
                    return false;
                }
                // Recognition starts only with a connection; otherwise a toast is shown and the
                // press is refused.
                if(!NetworkUtils.isConnected(getContext())) {
                    ToastUtils.showShort(getContext(), com.branoro.wrap.R.string.tips_network_fail);
                    return false;
                }
                // Recording must start before recognition; if recognition then fails, the
                // recording is stopped and its file deleted, so neither runs alone.
                if(startRecord()) {
                    if(onStartRecognize()) {
                        setPressStatusView(true);
                        mOnChatVoiceListener.setTabsStatus(4);
                        mOnChatVoiceListener.onShowButtonLayoutVisibility(View.GONE);
                        mOnChatVoiceListener.onShowLineLayoutVisibility(View.VISIBLE);
                        return true;
                    }
                    stopRecord(true);
                }
                return false;
            }

            @Override
            public void finishRecognize() {
                Log.i(TAG, "finishRecognize");
                VoiceRecognizeUtils.getInstance().stopRecognize();
                // Example: releasing after 0.6 s gives duration 600, so the file is deleted and
                // everything resets as for a cancel; after 3.2 s, duration 3200 keeps the file,
                // sets intercept and shows the send group.
                if(duration < 1000) {
                    voiceFile = stopRecord(true);
                    setDefaultStatusView();
                    if (mOnChatVoiceListener != null) {
                        mOnChatVoiceListener.onStopTimer();
                        mOnChatVoiceListener.setTabsStatus(0);
                        mOnChatVoiceListener.onShowButtonLayoutVisibility(View.VISIBLE);
                        mOnChatVoiceListener.onShowLineLayoutVisibility(View.GONE);
                        mOnChatVoiceListener.onClear();
                    }
                } else {
                    voiceFile = stopRecord(false);
                    intercept = true;
                    setFinishStatusView();
                    if (mOnChatVoiceListener != null) {
                        mOnChatVoiceListener.setTabsStatus(4);
                        mOnChatVoiceListener.onShowButtonLayoutVisibility(View.GONE);
                        mOnChatVoiceListener.onShowLineLayoutVisibility(View.VISIBLE);
                    }
                }
            }

            @Override
            public void cancelRecognize() {
                Log.i(TAG, "cancelRecognize");
                // Zeroed so a cancelled take leaves no length for a later send.
                duration = 0;
                VoiceRecognizeUtils.getInstance().stopRecognize();
                voiceFile = stopRecord(true);
                setDefaultStatusView();
                if (mOnChatVoiceListener != null) {
                    mOnChatVoiceListener.onStopTimer();
                    mOnChatVoiceListener.setTabsStatus(0);
                    mOnChatVoiceListener.onShowButtonLayoutVisibility(View.VISIBLE);
                    mOnChatVoiceListener.onShowLineLayoutVisibility(View.GONE);
                    mOnChatVoiceListener.onClear();
                }
            }
            @Override
            public boolean isCancel(float vol) {
                return false;

            }
        });

        btnVoice.setOnTimerFinishListener(MAX_TIME, new VoiceRecognizeImage.OnTimerListener() {

            // Kept per listener: when the timer began, and whether it reached the limit.
            public long startTs = 0;
            public boolean isFinish = false;

            @Override
            public void onStart(long endTime) {
                startTs = System.currentTimeMillis();
                duration = 0;
                isFinish = false;
                if(mOnChatVoiceListener != null) {
                    mOnChatVoiceListener.onStartTimer(0);
                }
            }

            @Override
            public void onTime(long millisInFuture, long countDownInterval) {

                if(mOnChatVoiceListener != null) {
                    mOnChatVoiceListener.onTimer(millisInFuture);
                }

                // Takes the difference of the two arguments and shows the countdown overlay once
                // it is 10 or less.
                long time = countDownInterval - millisInFuture;

                if(time <= 10) {
                    AudioRecordStateView.showCountDown(getActivity(), millisInFuture, countDownInterval);
                }

            }

            @Override
            public void onStop() {
                // If the limit was reached, duration is fixed at MAX_TIME * 1000 = 60000 ms;
                // otherwise it is wall time since onStart. Example: stopping 1500 ms after start
                // hides the overlay, while 800 ms shows state 2.
                duration = isFinish ? MAX_TIME * 1000 : System.currentTimeMillis() - startTs;
                if(duration >= 1000) {
                    AudioRecordStateView.hide(getActivity());
                } else {
                    AudioRecordStateView.show(getActivity(), 2);
                }
            }

            @Override
            public void onFinish() {
                // Set before btnVoice.finish() so a later onStop reports the capped duration.
                isFinish = true;
                btnVoice.finish();
            }
        });

        // throttleFirst drops repeat taps within 500 ms, here and on the other buttons.
        RxView.clicks(btnClear)
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .subscribe(o -> {
                    Log.i(TAG, "btnClear ");
                    // A failed delete is ignored; the finally block still clears the file path and
                    // duration.
                    try {
                        AudioPlayerManager.getInstance().deleteOldFile();
                    } catch (Exception e) {

                    } finally {
                        voiceFile = null;
                        duration = 0;
                    }
                    setDefaultStatusView();
                    intercept = false;
                    // The recognizer is released after each clear or send, so the next press sets
                    // it up again.
                    VoiceRecognizeUtils.getInstance().release();
                    if (mOnChatVoiceListener != null) {
                        mOnChatVoiceListener.onStopTimer();
                        mOnChatVoiceListener.setTabsStatus(0);
                        mOnChatVoiceListener.onShowButtonLayoutVisibility(View.VISIBLE);
                        mOnChatVoiceListener.onShowLineLayoutVisibility(View.GONE);
                        mOnChatVoiceListener.onClear();
                    }
                });

        // Sends message, the final results only (tempMessage is not included), with the file and
        // duration.
        RxView.clicks(btnSend)
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .subscribe(o -> {
                    Log.i(TAG, "btnSend ");
                    setDefaultStatusView();
                    intercept = false;
                    VoiceRecognizeUtils.getInstance().release();
                    if (mOnChatVoiceListener != null) {
                        mOnChatVoiceListener.onStopTimer();
                        mOnChatVoiceListener.setTabsStatus(0);
                        mOnChatVoiceListener.onShowButtonLayoutVisibility(View.VISIBLE);
                        mOnChatVoiceListener.onShowLineLayoutVisibility(View.GONE);
                        mOnChatVoiceListener.onSend(message, voiceFile, duration);
                    }
                });

        // Sends only the recording; recognized text is dropped.
        RxView.clicks(btnSendVoice)
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .subscribe(o -> {
                    Log.i(TAG, "btnSendVoice ");
                    setDefaultStatusView();
                    intercept = false;
                    VoiceRecognizeUtils.getInstance().release();
                    if (mOnChatVoiceListener != null) {
                        mOnChatVoiceListener.onStopTimer();
                        mOnChatVoiceListener.setTabsStatus(0);
                        mOnChatVoiceListener.onShowButtonLayoutVisibility(View.VISIBLE);
                        mOnChatVoiceListener.onShowLineLayoutVisibility(View.GONE);
                        mOnChatVoiceListener.onSend(voiceFile, duration);
                    }
                });

        RxView.clicks(tvLanguage)
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .subscribe(o -> {
                    // A new adapter is built on each click from the loaded names and the current
                    // index.
                    McActionSheet.ListAdapter<String> adapter = new VoiceLanguageAdapter(language, index);
                    adapter.setOnItemClickListener(new McActionSheet.OnItemClickListener<String>() {
                        @Override
                        public void onItemClick(McActionSheet sheet, McActionSheet.ItemHolder holder, String item) {
                            tvLanguage.setText(item);
                            // Uses the adapter position, so index follows array order and matches
                            // the language chosen in onStartRecognize.
                            index = holder.getAdapterPosition();
                            Log.i(TAG, index+"");
                            if(mOnChatVoiceListener != null)
                            mOnChatVoiceListener.onLanguageSelect(index, item);
                        }
                    });
                    new McActionSheet.Builder()
                            .setAdapter(adapter)
                            .setCancelTextColor(ContextCompat.getColor(requireContext(), com.branoro.wrap.R.color.R06))
                            .build().show(getFragmentManager());
                });
    }

    /**
     * Sets the recognizer language from index and then starts recognition; the returned value
     * decides whether startRecognize goes on or stops the recording.
     */
    private boolean onStartRecognize() {
        String language = index == 0 ? "zh-CN" : "en-US";
        VoiceRecognizeUtils.getInstance().setLanguage(language);
        return VoiceRecognizeUtils.getInstance().startRecognize(false, new OnVoiceRecognizeListener() {
            @Override
            public void onStart() {
                Log.i(TAG, "onStartRecognize onStart 开始识别语音");
            }

            @Override
            public void onRecognizing(int result, final String txt) {
                Log.i(TAG, "onStartRecognize onRecognizing " + result + txt);
                // Only result code 0 updates text; other codes are just logged.
                if (result == 0) {
                    if (mOnChatVoiceListener != null && btnVoice != null) {
                        // Posted through the view so the fields and the host are updated on the
                        // main thread.
                        btnVoice.post(new Runnable() {
                            @Override
                            public void run() {
                                tempMessage = txt;
                                // Partial text is shown but not kept: message "hello " with
                                // partial "wor" shows "hello wor" and leaves message unchanged.
                                mOnChatVoiceListener.onRecognize(message + txt);
                            }
                        });
                    }
                }
            }

            @Override
            public void onResult(int result, final String txt) {
                Log.i(TAG, "onStartRecognize onResult " + result + txt);
                if (result == 0) {
                    if (mOnChatVoiceListener != null && btnVoice != null) {
                        btnVoice.post(new Runnable() {
                            @Override
                            public void run() {
                                // Final text is appended for good: "hello " plus "world" makes
                                // message "hello world".
                                message = message + txt;
                                mOnChatVoiceListener.onRecognize(message);
                            }
                        });
                    }
                }
            }

            @Override
            public void onStop() {
                Log.i(TAG, "onStartRecognize onStop ");
            }
        });
    }

    /**
     * Closes any earlier session before preparing and starting; returns false if start throws.
     */
    private boolean startRecord() {
        AudioPlayerManager.getInstance().close();
        AudioPlayerManager.getInstance().ready(60);
        try {
            AudioPlayerManager.getInstance().start();
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Returns the recorded file path, or null when isDelete is true; any exception makes it delete
     * the file.
     */
    private String stopRecord(boolean isDelete) {
        String path = null;
        try {
            AudioPlayerManager.getInstance().stop();
            path = AudioPlayerManager.getInstance().getAudioFilePath();
            if(isDelete) {
                AudioPlayerManager.getInstance().deleteOldFile();
                path = null;
            }
        } catch (Exception e) {
            AudioPlayerManager.getInstance().deleteOldFile();
        }
        return path;
    }

    /**
     * Idle layout: press button and language and hint visible, send group hidden.
     */
    private void setDefaultStatusView() {
        setGroupSendVisibility(View.GONE);
        setGroupDefaultVisibility(View.VISIBLE);
        btnVoice.setVisibility(View.VISIBLE);
    }

    /**
     * Finished layout: press button and hint hidden, clear and both send buttons shown.
     */
    private void setFinishStatusView() {
        btnVoice.setPressed(false);
        btnVoice.setVisibility(View.GONE);
        setGroupDefaultVisibility(View.GONE);
        setGroupSendVisibility(View.VISIBLE);
    }

    /**
     * Only the default group is toggled; send controls are left as they are.
     */
    private void setPressStatusView(boolean isPress) {
        btnVoice.setPressed(isPress);
        setGroupDefaultVisibility(isPress ? View.GONE : View.VISIBLE);
    }


    private void setGroupDefaultVisibility(int visibility) {
        tvLanguage.setVisibility(visibility);
        tvPress.setVisibility(visibility);
    }

    private void setGroupSendVisibility(int visibility) {
        btnClear.setVisibility(visibility);
        btnSendVoice.setVisibility(visibility);
        btnSend.setVisibility(visibility);
    }

    public void setListener(ChatVoiceFragment.OnChatVoiceListener listener) {
        mOnChatVoiceListener = listener;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public boolean isIntercept() {
        return intercept;
    }

    /**
     * Null or empty input becomes "", so the concatenation in the recognition callbacks never
     * shows "null".
     */
    public void setMessage(String message) {
        this.message = TextUtils.isEmpty(message) ? "" : message;
        this.tempMessage = "";
    }

    public void setDefaultLanguage(int index) {
        this.index = index;
        // Guarded because the label exists only after views are bound.
        if(tvLanguage != null) tvLanguage.setText(language[index]);
    }

    /**
     * Replaces message with the given text, then sends it through the same throttled btnSend
     * handler; does nothing before views are bound.
     */
    public void onClickSend(String text) {
        if (btnSend != null) {
            message = TextUtils.isEmpty(text) ? "" : text;
            btnSend.performClick();
        }
    }

    /**
     * Ends recording from outside; finish() on the button leads to finishRecognize through the
     * listener.
     */
    public void onFinishRecognize () {
        Log.i(TAG, "finishRecognize");
        if(btnVoice != null) btnVoice.finish();
    }
}
