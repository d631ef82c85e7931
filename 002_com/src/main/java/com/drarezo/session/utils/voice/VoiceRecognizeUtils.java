/*
 * Process-wide singleton facade over one MicroVoiceRecognize. startRecognize refuses while
 * recognition runs, stores the listener and starts microphone recognition at once or after a 300
 * ms main-thread timer. stopRecognize cancels a pending timer and stops recognition, or calls
 * onStop directly when nothing runs. init clears the singleton so the next getInstance builds a
 * new recognizer; the old one is not released.
 */
package com.drarezo.session.utils.voice;

import android.util.Log;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.io.File;
import java.util.concurrent.TimeUnit;

public class VoiceRecognizeUtils {
    public static final String TAG = "ChatVoiceFragment";
    public final IVoiceRecognize voiceRecognize;

    public VoiceRecognizeUtils() {
        voiceRecognize = new MicroVoiceRecognize();
    }

    public static volatile VoiceRecognizeUtils instance;

    /**
     * Double-checked locking on a volatile field, so at most one instance is built even under
     * concurrent first calls.
     */
    public static VoiceRecognizeUtils getInstance() {
        if (instance == null) {
            synchronized (VoiceRecognizeUtils.class) {
                if (instance == null) {
                    instance = new VoiceRecognizeUtils();
                }
            }
        }
        return instance;
    }

    public static void init() {
        instance = null;
    }

    public boolean isRecognizing() {
        return voiceRecognize.isRecognizing();
    }

    public void release() {
        voiceRecognize.release();
    }

    public boolean setLanguage(String language) {
        return voiceRecognize.setLanguage(language);
    }

    public boolean startRecognize(File parent, OnVoiceRecognizeListener listener) {
        return voiceRecognize.startRecognize(parent, listener);
    }

    public OnVoiceRecognizeListener listener;

    public void startTiming() {
        // Only one timer can be pending; repeated calls during the 300 ms wait do nothing. The
        // timer reads the listener field when it fires, so the last stored listener is used.
        if (timingTask == null || timingTask.isDisposed()) {
            timingTask = Observable.timer(300, TimeUnit.MILLISECONDS)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<Long>() {
                        @Override
                        public void accept(Long aLong) throws Exception {
                            Log.i(TAG," 微软--真的开始执行 ");
                            voiceRecognize.startRecognize(listener);
                        }
                    });
        }
    }

    public void stopTiming() {
        if(timingTask!=null) {
            timingTask.dispose();
        }
    }

    public Disposable timingTask;

    public void stopRecognize() {
        stopTiming();
        if(isRecognizing()) {
            Log.i(TAG," 微软--真的开始停止 ");
            voiceRecognize.stopRecognize();
        }else {
            // Reached when recognition never began, such as a stop during the 300 ms wait; a
            // listener must already have been stored.
            listener.onStop();
        }
    }

    public boolean startRecognize(boolean wait, OnVoiceRecognizeListener listener) {
        // A start while recognizing returns false and keeps the previous listener.
        if (isRecognizing()) {
            Log.i(TAG," 微软--还在执行  主动取消 ");
            return false;
        }
        this.listener = listener;
        if (wait){
            startTiming();
        }else {
            voiceRecognize.startRecognize(listener);
        }
        return true;
    }
}
