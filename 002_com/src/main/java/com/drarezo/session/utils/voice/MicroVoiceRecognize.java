/*
 * Wraps the Speech SDK's continuous recognition: each start closes the previous recognizer, builds
 * a new SpeechRecognizer from the shared SpeechConfig and either a WAV file or a live
 * MicrophoneStream, connects SDK events to an OnVoiceRecognizeListener and begins asynchronous
 * recognition. The volatile isRecognizing flag is set on start and cleared by stop completion, and
 * for file input also by session stop or cancellation. startFuture and stopFuture keep the SDK's
 * pending operations so later calls can cancel them and closeRecognizer can wait on them before
 * closing. Blocking waits run on a per-instance cached thread pool.
 */
package com.drarezo.session.utils.voice;

import android.net.Uri;
import android.util.Log;

import com.drarezo.base.BaseApplication;
import com.drarezo.util.StringUtils;
import com.microsoft.cognitiveservices.speech.ResultReason;
import com.microsoft.cognitiveservices.speech.SpeechConfig;
import com.microsoft.cognitiveservices.speech.SpeechRecognizer;
import com.microsoft.cognitiveservices.speech.audio.AudioConfig;

import java.io.File;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

public class MicroVoiceRecognize implements IVoiceRecognize {

    public static final String TAG = "ChatVoiceFragment";
    public SpeechConfig speechConfig;
    /**
     * Replaced on every start and read from SDK event threads and pool threads; stopRecognize
     * compares against it to detect that a newer recognizer took over.
     */
    public volatile SpeechRecognizer recognizer;
    public volatile boolean isRecognizing = false;
    public Future<Void> stopFuture;
    public Future<Void> startFuture;

    public MicrophoneStream microphoneStream;
    public static final String Endpoint =
            "https://eastasia.api.cognitive.microsoft.com/sts/v1.0/issuetoken";
    /**
     * Threads in this pool only block on Futures, so the caller's thread never waits for the SDK.
     */
    public final ExecutorService s_executorService;

    public interface LANGUAGE {
        String chinese = "zh-CN";
        String english = "en-US";
    }

    {

        s_executorService = Executors.newCachedThreadPool();
    }

    public MicroVoiceRecognize() {
        isRecognizing = false;
        // Credentials are looked up by resource name; every recognizer built later shares this
        // config, starting with Chinese and dictation mode.
        speechConfig = SpeechConfig.fromSubscription(StringUtils.getStringByName(BaseApplication.getInstance(), "ms_speech_subscription_key"),
                StringUtils.getStringByName(BaseApplication.getInstance(), "ms_speech_service_region"));
        speechConfig.setSpeechRecognitionLanguage(LANGUAGE.chinese);
        speechConfig.enableDictation();
    }

    /**
     * Turns a Future into a callback by blocking a pool thread on get(); the listener runs on that
     * pool thread. If get throws, for a cancelled or failed task, the listener is skipped.
     */
    private <T> void setOnTaskCompletedListener(Future<T> task, OnTaskCompletedListener<T> listener) {
        s_executorService.submit(() -> {
            T result = task.get();
            listener.onCompleted(result);
            return null;
        });
    }


    public interface OnTaskCompletedListener<T> {
        void onCompleted(T taskResult);
    }

    @Override
    public boolean isRecognizing() {
        return isRecognizing;
    }

    @Override
    public void release() {
        // Stop comes first so the stop future exists when closeRecognizer snapshots it, letting
        // the close wait for it.
        if (isRecognizing()) {
            stopRecognize();
        }
        setRecognize(false);
        closeRecognizer();
        if (microphoneStream != null) {
            microphoneStream.close();
            microphoneStream = null;
        }
    }

    /**
     * Snapshots the recognizer and both futures and clears the field before submitting, so a
     * recognizer assigned right after this call is never the one closed.
     */
    private void closeRecognizer() {
        final SpeechRecognizer old = recognizer;
        final Future<Void> start = startFuture;
        final Future<Void> stop = stopFuture;
        recognizer = null;
        if (old != null) {
            // close throws while an async start or stop still runs, so it waits for them on a
            // pool thread.
            s_executorService.submit(() -> {
                if (start != null && !start.isCancelled()) start.get();
                if (stop != null && !stop.isCancelled()) stop.get();
                old.close();
                return null;
            });
        }
    }

    @Override
    public boolean setLanguage(String language) {
        // Refused while recognizing; a new language takes effect for recognizers built afterwards,
        // since all use speechConfig.
        if (speechConfig == null || isRecognizing()) {
            return false;
        }
        speechConfig.setSpeechRecognitionLanguage(language);
        recognizer = new SpeechRecognizer(speechConfig);
        return true;
    }

    @Override
    public void setRecognize(boolean recognize) {
        isRecognizing = recognize;
    }

    @Override
    public boolean startRecognize(File parent, OnVoiceRecognizeListener listener) {
        // A restart during recognition cancels a still-pending start or stop before the recognizer
        // is replaced.
        if (isRecognizing()) {
            if (startFuture != null && !startFuture.isDone()) {
                startFuture.cancel(true);
                startFuture = null;
            }
            if (stopFuture != null && !stopFuture.isDone()) {
                stopFuture.cancel(true);
                stopFuture = null;
            }
        }
        // The file is read as WAV input through its path; parent must be non-null.
        AudioConfig audioConfig = AudioConfig.fromWavFileInput(parent.getPath());
        closeRecognizer();
        recognizer = new SpeechRecognizer(speechConfig,audioConfig);
        // Partial hypotheses are forwarded as they arrive, before the final result for that
        // phrase.
        recognizer.recognizing.addEventListener((s, speechRecognitionResultEventArgs) -> {
            if (listener != null && speechRecognitionResultEventArgs.getResult().getReason() == ResultReason.RecognizingSpeech) {
                final String s1 = speechRecognitionResultEventArgs.getResult().getText();
                listener.onRecognizing(SUCCESS, s1);
            }
        });
        // Final results map to codes: RecognizedSpeech gives SUCCESS with the text, NoMatch gives
        // FAILURE with "NoMatch", any other reason FAILURE with "Others".
        recognizer.recognized.addEventListener((s, speechRecognitionResultEventArgs) -> {
            if (listener != null) {
                if (speechRecognitionResultEventArgs.getResult().getReason() ==
                        ResultReason.RecognizedSpeech) {
                    listener.onResult(SUCCESS, speechRecognitionResultEventArgs.getResult().getText());
                } else if (speechRecognitionResultEventArgs.getResult().getReason() ==
                        ResultReason.NoMatch) {
                    listener.onResult(FAILURE, "NoMatch");
                } else {
                    listener.onResult(FAILURE, "Others");
                }
            }
        });
        // For file input, cancellation only clears the flag and the listener is not told.
        recognizer.canceled.addEventListener((s, spchRecognitionCanceledEventArgs) -> setRecognize(false));
        recognizer.sessionStarted.addEventListener((s, sessionEventArgs) -> {
            if (listener != null) {
                listener.onStart();
            }
        });
        recognizer.sessionStopped.addEventListener((s, sessionEventArgs) -> {
            if (listener != null) {
                listener.onStop();
            }
            setRecognize(false);
        });
        // Here the flag is set as soon as the start is requested, without waiting for the future.
        startFuture = recognizer.startContinuousRecognitionAsync();
        setRecognize(true);
        return true;
    }

    @Override
    public void stopRecognize() {
        // A start still in flight is cancelled first so it cannot finish after the stop is
        // requested.
        if (startFuture!=null){
            if (!startFuture.isDone()&&!startFuture.isCancelled()) {
                startFuture.cancel(true);
                startFuture = null;
            }
        }
        // With no recognizer there is nothing to stop, so only the flag is cleared.
        if(recognizer==null){
            setRecognize(false);
            return;
        }
        // Captured so the completion clears the flag only if no newer recognizer replaced this
        // one; for example stop then an immediate start assigns a new recognizer, and the old
        // stop's completion leaves the flag true.
        final SpeechRecognizer stopped = recognizer;
        stopFuture = recognizer.stopContinuousRecognitionAsync();
        setOnTaskCompletedListener(stopFuture, result -> {
            Log.i(TAG,"stopRecognize setOnTaskCompletedListener Continuous recognition stopped.");
            if (recognizer == stopped) {
                setRecognize(false);
            }
        });

    }

    @Override
    public boolean startRecognize(OnVoiceRecognizeListener listener) {
        // The old recognizer is closed before a new microphone stream is opened;
        // createMicrophoneStream also closes any previous stream.
        closeRecognizer();
        microphoneStream = createMicrophoneStream();
        // When the microphone stream cannot be built, the recognizer falls back to the SDK's
        // default audio input.
        if (microphoneStream != null) {
            recognizer = new SpeechRecognizer(speechConfig, com.microsoft.cognitiveservices.speech.audio.AudioConfig.fromStreamInput(microphoneStream));
        } else {
            recognizer = new SpeechRecognizer(speechConfig);
        }
        recognizer.recognizing.addEventListener((s, speechRecognitionResultEventArgs) -> {
            if (listener != null && speechRecognitionResultEventArgs.getResult().getReason() == ResultReason.RecognizingSpeech) {
                final String s1 = speechRecognitionResultEventArgs.getResult().getText();
                listener.onRecognizing(SUCCESS, s1);
            }
        });
        recognizer.recognized.addEventListener((s, speechRecognitionResultEventArgs) -> {
            if (listener != null) {
                if (speechRecognitionResultEventArgs.getResult().getReason() ==
                        ResultReason.RecognizedSpeech) {
                    listener.onResult(SUCCESS, speechRecognitionResultEventArgs.getResult().getText());
                } else if (speechRecognitionResultEventArgs.getResult().getReason() ==
                        ResultReason.NoMatch) {
                    listener.onResult(FAILURE, "NoMatch");
                } else {
                    listener.onResult(FAILURE, "Others");
                }
            }
        });

        // In the microphone path cancellation only logs the future states; the flag stays
        // unchanged.
        recognizer.canceled.addEventListener((s, spchRecognitionCanceledEventArgs) -> {
            if (stopFuture!=null)
            Log.i(TAG," 微软--recognizer.canceled-- stopFuture.isCancelled() "+stopFuture.isCancelled()+",stopFuture.isDone()="+stopFuture.isDone());
            if (startFuture!=null)
            Log.i(TAG," 微软--recognizer.canceled-- startFuture.isCancelled() "+startFuture.isCancelled()+",startFuture.isDone()="+startFuture.isDone());
        });
        recognizer.sessionStarted.addEventListener((s, sessionEventArgs) -> {
            if (startFuture!=null)
            Log.i(TAG," 微软--recognizer.sessionStarted-- startFuture.isCancelled() "+startFuture.isCancelled()+",startFuture.isDone()="+startFuture.isDone());
            if (listener != null) {
                listener.onStart();
            }
        });
        // Unlike the file path, session stop here leaves the flag alone; stopRecognize's
        // completion clears it.
        recognizer.sessionStopped.addEventListener((s, sessionEventArgs) -> {
            if (stopFuture!=null)
            Log.i(TAG," 微软--recognizer.sessionStopped-- stopFuture.isCancelled() "+stopFuture.isCancelled()+",stopFuture.isDone()="+stopFuture.isDone());
            if (listener != null) {
                listener.onStop();
            }
        });
        startFuture = recognizer.startContinuousRecognitionAsync();
        // The flag is set now and set again once the start future completes on a pool thread.
        setOnTaskCompletedListener(startFuture, result -> setRecognize(true));
        setRecognize(true);
        return true;
    }

    @Override
    public boolean startRecognize(Uri parent, OnVoiceRecognizeListener listener) {
        // URI input is not handled; this overload always returns false.
        return false;
    }

    /**
     * Any exception while opening the recorder yields null, which the caller treats as no
     * microphone stream.
     */
    private MicrophoneStream createMicrophoneStream() {
        if (microphoneStream != null) {
            microphoneStream.close();
            microphoneStream = null;
        }
        try {
            microphoneStream = new MicrophoneStream();
            return microphoneStream;
        }catch (Exception e){
            return null;
        }
    }

}
