package com.drarezo.voice;

/**
 * Retrofit service of the speech-to-text server, built by SpeechConvertManager with the signed
 * headers; the app sends its audio through SpeechConvertManager.uploadFile.
 */
public interface ConvertRestClient {
}
