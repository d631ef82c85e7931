package com.drarezo.im.api;

import android.content.Context;

import androidx.annotation.NonNull;

import internal.lib.http.client.RestClient;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;

public class MiMRequestBean {

    /**
     * volatile is needed for the double-checked locking in getInstance, so other threads never see
     * a half-built instance.
     */
    public volatile static MiMRequestBean INSTANCE = null;
    public String url;
    public Context context;
    /**
     * Static and shared by all callers; additions made after the client is built have no effect on
     * it.
     */
    public final static List<Interceptor> interceptors = new ArrayList<>();
    public boolean isInited;

    public static MiMRequestBean getInstance() {
        if (INSTANCE == null) {
            synchronized (MiMRequestBean.class) {
                if (INSTANCE == null) {
                    INSTANCE = new MiMRequestBean();
                }
            }
        }
        return INSTANCE;
    }


    public void addInterceptor(@NonNull Interceptor interceptor) {
        interceptors.add(interceptor);
    }

    public List<Interceptor> getInterceptors() {
        return interceptors;
    }


    public void init(Context context, String url) {
        this.url = url;
        // Stores the application context rather than the caller's, so an activity passed in is not
        // held.
        this.context = context.getApplicationContext();
        isInited = true;
    }

    public TodoClient client;

    public TodoClient getRestClient() {
        if (!isInited) return null;
        // Built only on the first call; a later init with a new URL leaves the cached client
        // pointing at the old base URL.
        if (this.client == null) {
            //只调用一次
            //可用于公共参数,网络拦截 ,
            //设置Http 通讯时间
            OkHttpClient.Builder okHttpClientBuilder = new OkHttpClient.Builder();
            okHttpClientBuilder.readTimeout(30, TimeUnit.SECONDS).connectTimeout(30, TimeUnit.SECONDS);

            for (Interceptor interceptor : interceptors) {
                okHttpClientBuilder.addNetworkInterceptor(interceptor);
            }
            client = new RestClient.Builder().client(okHttpClientBuilder).baseUrl(url).create(TodoClient.class);
        }
        return client;
    }
}
