/*
 * Contract for a speech recognizer that transcribes a file, a URI or live input, reports to an
 * OnVoiceRecognizeListener, and can be released.
 */
package com.drarezo.session.utils.voice;

import android.net.Uri;

import java.io.File;

public interface IVoiceRecognize {
    /**
     * Codes passed to the listener's onRecognizing and onResult.
     */
    int SUCCESS = 0;
    int FAILURE = -1;

    public boolean setLanguage(String language);

    void release();

    public void setRecognize(boolean recognize);

    public boolean isRecognizing();

    public boolean startRecognize(Uri parent, OnVoiceRecognizeListener listener);

    public boolean startRecognize(File parent, OnVoiceRecognizeListener listener);

    public boolean startRecognize(OnVoiceRecognizeListener listener);

    void stopRecognize();

}
