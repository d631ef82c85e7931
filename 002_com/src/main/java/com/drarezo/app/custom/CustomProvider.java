/*
 * Process-wide holder that lazily builds the CustomClient Retrofit service and keeps an auth code
 * string for other code to set and read. The single instance is created by a static nested holder
 * class. The client is built on the first provideCustomClient call while the field is null, using
 * a language interceptor and the configured base host, and later calls return that same client.
 */
package com.drarezo.app.custom;

import android.content.Context;


import com.drarezo.mam.interceptor.MamLanguageInterceptor;
import com.drarezo.util.BuildConfigHelper;

import app.eventbus.network.rest.client.RestClientBuilder;

import okhttp3.OkHttpClient;

/**
 * 定制化接口-实例对象
 */
public class CustomProvider {

    public CustomClient customClient;

    public String authCode;

    public static CustomProvider getInstance() {
        return CustomProviderHolder.INSTANCE;
    }

    private CustomProvider() {

    }

    public static class CustomProviderHolder {
        public static CustomProvider INSTANCE = new CustomProvider();
    }

    public CustomClient provideCustomClient(Context context) {
        if (customClient == null) {
            OkHttpClient.Builder mBuilder = new OkHttpClient.Builder();
            // A network interceptor runs on each request that actually goes over the network,
            // after OkHttp has followed any redirects.
            mBuilder.addNetworkInterceptor(new MamLanguageInterceptor());
            String baseUrl = BuildConfigHelper.baseHost();
            customClient = new RestClientBuilder().client(mBuilder).baseUrl(baseUrl).create(CustomClient.class);
        }
        return customClient;
    }

    public String getAuthCode() {
        return authCode;
    }

    public void setAuthCode(String authCode) {
        this.authCode = authCode;
    }
}
