/*
 * OkHttp interceptor that appends the store's current token as an access_token query parameter to
 * outgoing requests, except those whose URL contains "/token".
 */
package com.melletix.k9.mail.store.exchange;

import android.text.TextUtils;

import java.io.IOException;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class TokenInterceptor implements Interceptor {
    public static final String AUTH_FLAG = "/token";

    public ExchangeStore mExchangeStore;

    public TokenInterceptor(ExchangeStore exchangeStore) {
        mExchangeStore = exchangeStore;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request original = chain.request();
        Request.Builder requestBuilder = original.newBuilder();
        // The token is read from the store on every call, so a token renewed by authenticate is
        // used without rebuilding the client; with no token the request passes unchanged.
        if (!original.url().toString().contains(AUTH_FLAG) && !TextUtils.isEmpty(mExchangeStore.getToken())) {
            HttpUrl url = original.url().newBuilder().addQueryParameter("access_token", mExchangeStore.getToken()).build();
            requestBuilder.url(url);
        }
        return chain.proceed(requestBuilder.build());
    }
}
