package com.drarezo.http.core;

import android.annotation.SuppressLint;
import android.content.Context;

import java.security.GeneralSecurityException;
import java.security.cert.X509Certificate;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;
import javax.net.ssl.X509TrustManager;

import okhttp3.OkHttpClient;

/**
 * OkHttp clients for the company's own servers, which may use self-signed certificates: they
 * accept any certificate and host name.
 */
public final class UnsafeOkHttpClient {

    private UnsafeOkHttpClient() {
    }

    public static OkHttpClient.Builder getUnsafeOkHttpClientBuilder() {
        return getUnsafeOkHttpClientBuilder(null);
    }

    @SuppressLint({"TrustAllX509TrustManager", "BadHostnameVerifier"})
    public static OkHttpClient.Builder getUnsafeOkHttpClientBuilder(Context context) {
        X509TrustManager trustAll = new X509TrustManager() {
            @Override
            public void checkClientTrusted(X509Certificate[] chain, String authType) {
            }

            @Override
            public void checkServerTrusted(X509Certificate[] chain, String authType) {
            }

            @Override
            public X509Certificate[] getAcceptedIssuers() {
                return new X509Certificate[0];
            }
        };
        try {
            SSLContext sslContext = SSLContext.getInstance("TLS");
            sslContext.init(null, new TrustManager[]{trustAll}, null);
            return new OkHttpClient.Builder()
                    .sslSocketFactory(sslContext.getSocketFactory(), trustAll)
                    .hostnameVerifier((hostname, session) -> true)
                    .connectTimeout(30, TimeUnit.SECONDS)
                    .readTimeout(30, TimeUnit.SECONDS);
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Gives the client a 10 MB response cache (which CacheInterceptor serves from when offline) in
     * the app's cache dir, under dirName or "http_cache".
     */
    public static void setCache(Context context, OkHttpClient.Builder builder, String dirName) {
        java.io.File dir = new java.io.File(context.getCacheDir(), dirName == null ? "http_cache" : dirName);
        builder.cache(new okhttp3.Cache(dir, 10L * 1024 * 1024));
    }
}
