package com.branoro;

import com.microsoft.cognitiveservices.speech.SpeechConfig;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;

/**
 * Stands in for the speech SDK's native library, which exists only for Android devices: the
 * application builds its recognizer's settings at start, and a test JVM cannot load that library.
 */
@Implements(SpeechConfig.class)
public class ShadowSpeechConfig {

    @Implementation
    protected static void __staticInitializer__() {
    }

    @Implementation
    protected static SpeechConfig fromSubscription(String key, String region) {
        return Shadow.newInstanceOf(SpeechConfig.class);
    }

    @Implementation
    protected void setSpeechRecognitionLanguage(String language) {
    }

    @Implementation
    protected void enableDictation() {
    }
}
