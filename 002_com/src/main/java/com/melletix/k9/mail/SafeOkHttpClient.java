package com.melletix.k9.mail;

import android.content.Context;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

/**
 * The OkHttp client builder that the mail stores start from.
 */
public class SafeOkHttpClient {
    public static final int TIMEOUT_SECONDS = 30;

    public static OkHttpClient.Builder getOkHttpClientBuilder(Context context) {
        return new OkHttpClient.Builder()
                .connectTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS)
                .readTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS)
                .writeTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS);
    }
}
