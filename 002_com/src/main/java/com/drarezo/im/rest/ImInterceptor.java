package com.drarezo.im.rest;

import androidx.annotation.NonNull;

import com.drarezo.im.api.MIMClient;
import com.drarezo.im.api.MIMSdkOption;

import java.io.IOException;

import internal.lib.im.core.ImClientCore;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Signs the IM REST requests with the logged-in IM account: its access token, user name and app key.
 */
public class ImInterceptor implements Interceptor {

    @NonNull
    @Override
    public Response intercept(@NonNull Chain chain) throws IOException {
        Request.Builder builder = chain.request().newBuilder();
        MIMSdkOption option = ImClientCore.getInstance().getOption();
        if (option != null && option.accessToken != null) {
            builder.header("accessToken", option.accessToken);
        }
        if (MIMClient.getUsername() != null) {
            builder.header("username", MIMClient.getUsername());
        }
        if (MIMClient.getAppKey() != null) {
            builder.header("appKey", MIMClient.getAppKey());
        }
        return chain.proceed(builder.build());
    }
}
