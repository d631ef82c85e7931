/*
 * ModelLoader that maps every GlideUrl to an OkHttpStreamFetcher using one Call.Factory. The
 * no-argument Factory lazily creates a single shared OkHttpClient with a MucRestInterceptor
 * network interceptor, using double-checked locking. Every loader that a factory builds shares
 * that factory's client.
 */
package com.branoro.glide.model;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.ModelLoaderFactory;
import com.bumptech.glide.load.model.MultiModelLoaderFactory;
import com.drarezo.muc.api.interceptor.MucRestInterceptor;

import java.io.InputStream;

import okhttp3.Call;
import okhttp3.OkHttpClient;

/**
 * An {@link ModelLoader} for translating {@link GlideUrl}s into
 * {@link InputStream} data using {@link okhttp3.Call.Factory}.
 */
public class OkHttpUrlLoader implements ModelLoader<GlideUrl, InputStream> {

    public final Call.Factory callFactory;

    /**
     * The default factory for {@link OkHttpUrlLoader}s.
     */
    public static class Factory implements ModelLoaderFactory<GlideUrl, InputStream> {
        /**
         * This field is volatile so that the unsynchronized first null check in getInternalClient
         * sees a fully built client.
         */
        public static volatile Call.Factory sharedClient;

        /**
         * Constructor for a new Factory that runs requests using a static singleton client.
         */
        public Factory() {
            this(getInternalClient());
        }

        /**
         * Common public {@link OkHttpClient} instance.
         */
        public static Call.Factory getInternalClient() {
            // The second check inside the lock stops two threads that both saw null from building
            // two clients.
            if (sharedClient == null) {
                synchronized (Factory.class) {
                    if (sharedClient == null) {
                        sharedClient = new OkHttpClient.Builder().addNetworkInterceptor(new MucRestInterceptor()).build();
                    }
                }
            }
            return sharedClient;
        }

        @NonNull
        @Override
        public ModelLoader<GlideUrl, InputStream> build(@NonNull MultiModelLoaderFactory multiFactory) {
            return new OkHttpUrlLoader(callFactory);
        }

        @Override
        public void teardown() {

        }

        public final Call.Factory callFactory;

        // Public API.
        @SuppressWarnings("WeakerAccess")
        public Factory(@NonNull Call.Factory client) {
            this.callFactory = client;
        }
    }

    public OkHttpUrlLoader(@NonNull Call.Factory callFactory) {
        this.callFactory = callFactory;
    }

    @Override
    public LoadData<InputStream> buildLoadData(@NonNull GlideUrl model, int width, int height,
                                               @NonNull Options options) {
        // The GlideUrl itself serves as the cache key for the load.
        return new LoadData<>(model, new OkHttpStreamFetcher(callFactory, model, options));
    }

    @Override
    public boolean handles(@NonNull GlideUrl url) {
        // Every GlideUrl is accepted, so this loader never declines a URL model.
        return true;
    }
}
