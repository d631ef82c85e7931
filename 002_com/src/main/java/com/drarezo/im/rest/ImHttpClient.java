/*
 * Builds an OkHttp client builder whose TLS uses the platform's default X509 trust manager in a
 * new SSLContext, allows only HTTP/1.1, and adds a Stetho network interceptor so traffic shows in
 * that debugging tool. Callers get the builder, not a client, so they can add settings before
 * build().
 */
package com.drarezo.im.rest;

import com.facebook.stetho.okhttp3.StethoInterceptor;

import java.security.KeyStore;
import java.security.SecureRandom;
import java.util.Collections;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import okhttp3.OkHttpClient;
import okhttp3.Protocol;

public class ImHttpClient {

    // Builder that uses the platform's default certificate and host name checks
    public static OkHttpClient.Builder getUnsafeOkHttpClientBuilder() {
        try {
            TrustManagerFactory trustManagerFactory =
                    TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            // A null KeyStore makes the factory load the system default trust store.
            trustManagerFactory.init((KeyStore) null);
            X509TrustManager defaultTrustManager = null;
            // Only the first X509TrustManager is kept; OkHttp needs that type alongside the socket
            // factory, so finding none is a hard failure.
            for (TrustManager tm : trustManagerFactory.getTrustManagers()) {
                if (tm instanceof X509TrustManager) {
                    defaultTrustManager = (X509TrustManager) tm;
                    break;
                }
            }
            if (defaultTrustManager == null) {
                throw new IllegalStateException("No X509TrustManager available");
            }

            final TrustManager[] trustManagers = new TrustManager[]{defaultTrustManager};

            final SSLContext sslContext = SSLContext.getInstance("SSL");
            sslContext.init(null, trustManagers, new SecureRandom());
            final SSLSocketFactory sslSocketFactory = sslContext.getSocketFactory();

            OkHttpClient.Builder builder = new OkHttpClient.Builder();
            builder.sslSocketFactory(sslSocketFactory, defaultTrustManager);
            builder.protocols(Collections.singletonList(Protocol.HTTP_1_1));
            builder.addNetworkInterceptor(new StethoInterceptor());
            return builder;
        } catch (Exception e) {
            // Every failure, including the missing-manager case above and an unknown algorithm, is
            // rethrown unchecked, so callers need no try block.
            throw new RuntimeException(e);
        }
    }
}
