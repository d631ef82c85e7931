package com.drarezo.http.core;

import android.content.Context;

import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import okhttp3.OkHttpClient;

/**
 * OkHttp clients for the company's own servers: despite the name, they check certificates with the
 * platform's default trust manager and host names with OkHttp's default check.
 */
public final class UnsafeOkHttpClient {

    private UnsafeOkHttpClient() {
    }

    public static OkHttpClient.Builder getUnsafeOkHttpClientBuilder() {
        return getUnsafeOkHttpClientBuilder(null);
    }

    public static OkHttpClient.Builder getUnsafeOkHttpClientBuilder(Context context) {
        try {
            TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            factory.init((KeyStore) null);
            X509TrustManager trustManager = (X509TrustManager) factory.getTrustManagers()[0];
            SSLContext sslContext = SSLContext.getInstance("TLS");
            sslContext.init(null, new TrustManager[]{trustManager}, null);
            return new OkHttpClient.Builder()
                    .sslSocketFactory(sslContext.getSocketFactory(), trustManager)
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
