package com.drarezo.muc.api.interceptor;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.drarezo.muc.api.MucSdk;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Signs the requests of the user-center family of servers with the signed-in user's access token
 * and the app key.
 */
public class MucRestInterceptor implements Interceptor {

    @NonNull
    @Override
    public Response intercept(@NonNull Chain chain) throws IOException {
        Request.Builder builder = chain.request().newBuilder();
        String token = MucSdk.accessToken();
        if (!TextUtils.isEmpty(token)) {
            builder.header("accessToken", token);
        }
        if (MucSdk.INSTANCE != null) {
            builder.header("appKey", MucSdk.appKey());
        }
        return chain.proceed(builder.build());
    }
}
