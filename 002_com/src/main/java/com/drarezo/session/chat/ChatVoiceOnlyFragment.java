/*
 * Voice-only page of the chat voice panel: holding the button records audio, and releasing it
 * sends the file path with its duration to the parent listener. VoiceRecognizeImage reports the
 * gesture. startRecognize asks the listener for permission, starts the shared AudioPlayerManager
 * recording, hides the surrounding layout and shows the VoiceRecordStateUtils overlay.
 * cancelRecognize and finishRecognize read the duration from that overlay, stop recording and
 * restore the layout, then either keep the file or delete it. The listener must be set through
 * newInstance(listener) or setListener before the first press, or no recording starts.
 */
package com.drarezo.session.chat;

import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.gedc.waychat.R;
import com.drarezo.base.BaseFragment;
import com.drarezo.session.widget.AudioRecordStateView;
import com.drarezo.session.widget.VoiceRecognizeImage;
import com.drarezo.session.widget.VoiceRecordStateUtils;

import app.eventbus.im.audio.player.AudioPlayerManager;

public class ChatVoiceOnlyFragment extends BaseFragment {

    @BindView(R.id.tv_press)
    public TextView tvPress;
    @BindView(R.id.btn_voice)
    public VoiceRecognizeImage btnVoice;

    /**
     * Duration and path of the latest gesture; startRecognize resets both when a new press begins.
     */
    public long duration;
    public String voiceFile;
    /**
     * Supplied by ChatVoiceFragment; while it is null, every press is refused.
     */
    public ChatVoiceFragment.OnChatVoiceListener mOnChatVoiceListener;
    /**
     * Overlay helper created in onViewCreated. It follows the finger, decides the cancel state and
     * supplies the recorded duration.
     */
    public VoiceRecordStateUtils utils;

    public String TAG = "ChatVoiceFragment";

    public static ChatVoiceOnlyFragment newInstance() {
        return new ChatVoiceOnlyFragment();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_chat_voice_only, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // onCancel switches the button's pressed colour as the gesture moves in and out of the
        // cancel state: one colour when cancel is true, another when it is false.
        utils = new VoiceRecordStateUtils(getActivity(), new VoiceRecordStateUtils.OnRecordViewListener() {
            @Override
            public void onFinish() {
                btnVoice.finish();
            }

            @Override
            public void onCancel(boolean cancel) {
                if (cancel) {
                    btnVoice.setPressedColor(Color.parseColor("#FF4A4E"));
                } else {
                    btnVoice.setPressedColor(Color.parseColor("#4981D2"));
                }
            }
        });

        btnVoice.setOnAudioRecognizeListener(new VoiceRecognizeImage.OnAudioRecognizeListener() {
            @Override
            public boolean startRecognize() {//返回值为 是否可以录音
                Log.i(TAG, "startRecognize");
                // Clearing the previous result first means a refused press leaves no stale file or
                // duration behind.
                duration = 0;
                voiceFile = null;
                // Order matters: permission is checked before recording starts, and the local
                // startRecord must succeed before any layout is hidden. If either fails, false
                // goes back to the button and nothing on screen changes. The return value of the
                // listener's own startRecord is not checked.
                if (mOnChatVoiceListener != null && mOnChatVoiceListener.checkPermission() && startRecord()) {
                    setPressStatusView(true);
                    mOnChatVoiceListener.setTabsStatus(View.INVISIBLE);
                    mOnChatVoiceListener.onShowButtonLayoutVisibility(View.INVISIBLE);
                    mOnChatVoiceListener.onShowInputLayoutVisibility(View.INVISIBLE);
                    mOnChatVoiceListener.onShowLineLayoutVisibility(View.GONE);
                    mOnChatVoiceListener.startRecord();
                    utils.show(btnVoice);
                    return true;
                } else {
                    return false;
                }
            }

            @Override
            public void cancelRecognize() {
                Log.i(TAG, "cancelRecognize");
                // Duration is read before stopping. stopRecord(true) deletes the file and returns
                // null. The flag passed to cancelRecord is true for durations up to 1000: 1000
                // gives true, 1001 gives false.
                duration = utils.getDuration();
                //取消录音
                voiceFile = stopRecord(true);

                setDefaultStatusView();
                if (null != mOnChatVoiceListener) {
                    mOnChatVoiceListener.setTabsStatus(View.VISIBLE);
                    mOnChatVoiceListener.onShowButtonLayoutVisibility(View.VISIBLE);
                    mOnChatVoiceListener.onShowInputLayoutVisibility(View.VISIBLE);
                    mOnChatVoiceListener.onShowLineLayoutVisibility(View.GONE);
                    mOnChatVoiceListener.cancelRecord(duration <= 1000);
                }

                utils.hide();
            }

            @Override
            public void finishRecognize() {
                Log.i(TAG, "finishRecognize");
                duration = utils.getDuration();

                // The overlay closes first, whatever the duration.
                utils.hide();

                // Example: a duration of 1500 is kept and sent as onSend(path, 1500). A duration
                // of 800 takes the else branch, where the file is deleted and cancelRecord(true)
                // is reported.
                if (duration >= 1000) {
                    voiceFile = stopRecord(false);
                    if (mOnChatVoiceListener != null) {
                        setDefaultStatusView();
                        mOnChatVoiceListener.setTabsStatus(View.VISIBLE);
                        mOnChatVoiceListener.onShowButtonLayoutVisibility(View.VISIBLE);
                        mOnChatVoiceListener.onShowInputLayoutVisibility(View.VISIBLE);
                        mOnChatVoiceListener.onShowLineLayoutVisibility(View.GONE);
                        mOnChatVoiceListener.finishRecord();
                        mOnChatVoiceListener.onSend(voiceFile, duration);
                    }
                } else {
                    AudioRecordStateView.show(getActivity(), 2);
                    voiceFile = stopRecord(true);

                    setDefaultStatusView();
                    if (null != mOnChatVoiceListener) {
                        mOnChatVoiceListener.setTabsStatus(View.VISIBLE);
                        mOnChatVoiceListener.onShowButtonLayoutVisibility(View.VISIBLE);
                        mOnChatVoiceListener.onShowInputLayoutVisibility(View.VISIBLE);
                        mOnChatVoiceListener.onShowLineLayoutVisibility(View.GONE);
                        mOnChatVoiceListener.cancelRecord(true);
                    }
                }
            }

            @Override
            public void onMove(float aY) {
                if (null != utils) {
                    utils.move(aY);
                }
            }

            @Override
            public boolean isCancel(float aY) {
                return utils.isCancel(aY);
            }

        });
    }

    /**
     * Restores the idle look, with the hint text and the button both visible.
     */
    private void setDefaultStatusView() {
        tvPress.setVisibility(View.VISIBLE);
        btnVoice.setVisibility(View.VISIBLE);
    }

    /**
     * While pressed, the hint text is INVISIBLE rather than GONE, so it keeps its space and the
     * layout does not shift.
     */
    private void setPressStatusView(boolean press) {
        btnVoice.setPressed(press);
        tvPress.setVisibility(press ? View.INVISIBLE : View.VISIBLE);
    }

    /**
     * 开始录制语音
     */
    private boolean startRecord() {
        // The shared manager is closed and readied before start. Only start is inside the try, so
        // a failure there returns false and startRecognize refuses the press.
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
     * Returns the recorded file path only when cancelSend is false and stopping succeeds.
     * Cancelling deletes the file and gives null. If stop or getAudioFilePath throws, the file is
     * deleted and null comes back.
     */
    private String stopRecord(boolean cancelSend) {
        String path = null;
        try {
            AudioPlayerManager.getInstance().stop();
            path = AudioPlayerManager.getInstance().getAudioFilePath();
            if (cancelSend) {
                AudioPlayerManager.getInstance().deleteOldFile();
                path = null;
            }
        } catch (Exception e) {
            AudioPlayerManager.getInstance().deleteOldFile();
        }
        return path;
    }

    public void setListener(ChatVoiceFragment.OnChatVoiceListener listener) {
        this.mOnChatVoiceListener = listener;
    }

    /**
     * Sets the listener before the page is added, which the press handling relies on.
     */
    public static ChatVoiceOnlyFragment newInstance(ChatVoiceFragment.OnChatVoiceListener listener) {
        ChatVoiceOnlyFragment fragment = new ChatVoiceOnlyFragment();
        fragment.setListener(listener);
        return fragment;
    }

}
