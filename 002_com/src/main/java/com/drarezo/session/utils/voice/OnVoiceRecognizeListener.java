/*
 * Callbacks for session start and stop, partial text and final results.
 */
package com.drarezo.session.utils.voice;

public interface OnVoiceRecognizeListener {
    void onStart();
    void onRecognizing(int code, String result);
    void onResult(int code, String result);
    void onStop();
}
