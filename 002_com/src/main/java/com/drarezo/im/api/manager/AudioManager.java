package com.drarezo.im.api.manager;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

/**
 * Plays the audio of voice messages, one file at a time, through the speaker, the receiver or
 * a headset. The play mode is the system audio mode used: 0 (normal) for the speaker and the
 * headset, 3 (in communication) for the receiver.
 */
public interface AudioManager {

    /** Plays the file from its start. */
    void play(String filePath);

    /** Plays the file from startPosition (milliseconds). */
    void play(String filePath, int startPosition);

    /** Resumes the paused file. */
    void play();

    void pause();

    void seekTo(int position);

    /** Stops and releases the player; the bound listener is unbound. */
    void close();

    boolean isPlaying();

    int getCurrentPosition();

    /** The file being played or paused, or null. */
    String getPlayingFile();

    int getPlayMode();

    void changeToSpeaker();

    void changeToReceiver();

    void changeToHeadset();

    /** The one view that shows the playing file; null unbinds it. */
    void setOnAudioPlayListener(OnAudioPlayListener listener);

    void addOnAudioModeChangeListener(OnAudioListener listener);

    void removeOnAudioModeChangeListener(OnAudioListener listener);

    /** The view of the playing file; its screen's pause pauses playback, its end closes the player. */
    interface OnAudioPlayListener extends LifecycleObserver {
        /** On binding: state 0 idle, 1 playing, 2 paused; position in milliseconds. */
        void onBind(int state, int currentPos);

        void onStartPlay();

        void onStart();

        void onPlay();

        void onProgress(int currentPos);

        void onPause();

        void onFinish();

        void onChangeMode();

        void unBind();

        @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
        void onActivityPause();

        @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
        void onDestroy();
    }

    /** Screens that follow playback (to show the mode tips), for their lifecycle. */
    interface OnAudioListener extends LifecycleObserver {
        void onPlay();

        void onFinish();

        void onChangeMode();

        @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
        void onDestroy();
    }
}
