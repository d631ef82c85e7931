/*
 * Tags every request with the app's current locale, read through LocaleHelper, in both a "lang"
 * and a "locale" header that carry the same value.
 */
package com.drarezo.http.interceptor;

import android.content.Context;

import androidx.annotation.NonNull;

import com.drarezo.util.LocaleHelper;

import java.io.IOException;
import java.util.Locale;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class McLanguageInterceptor implements Interceptor {

    public final Context appContext;

    public McLanguageInterceptor(@NonNull Context context) {
        appContext = context.getApplicationContext();
    }

    private Locale getLocale() {
        return LocaleHelper.getLocale(appContext);
    }

    @NonNull
    @Override
    public Response intercept(@NonNull Chain chain) throws IOException {
        Request request = chain.request();
        Locale locale = getLocale();
        // addHeader appends, so a lang or locale header already on the request stays alongside;
        // Locale.toString gives forms such as "en_US".
        request = request.newBuilder()
                .addHeader("lang", locale.toString())
                .addHeader("locale", locale.toString())
                .build();
        return chain.proceed(request);
    }
}
