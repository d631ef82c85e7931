/*
 * Glide model loader that turns a StickerImageRender model into an InputStream. Glide's registry
 * uses the nested Factory to create the loader. For each load, buildLoadData makes a
 * StickerImageFetcher that supplies both the data and the cache key. handles always returns true,
 * so every StickerImageRender model is routed here.
 */
package com.drarezo.sticker.ui;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.ModelLoaderFactory;
import com.bumptech.glide.load.model.MultiModelLoaderFactory;
import com.bumptech.glide.signature.ObjectKey;
import com.drarezo.sticker.model.StickerImageRender;

import module.core.sticker.ui.StickerImageFetcher;

import java.io.InputStream;

public class StickerLoader implements ModelLoader<StickerImageRender, InputStream> {
    public final Context context;

    public StickerLoader(Context context) {
        this.context = context;
    }

    @Nullable
    @Override
    public LoadData<InputStream> buildLoadData(@NonNull StickerImageRender imageRender, int width, int height, @NonNull Options options) {
        // The fetcher's cache key becomes the ObjectKey, so renders with equal keys share Glide's
        // cache entries. The same fetcher is the data fetcher that Glide runs.
        StickerImageFetcher stickerImageFetcher = new StickerImageFetcher(context.getApplicationContext(), imageRender);
        return new LoadData<>(new ObjectKey(stickerImageFetcher.getCacheKey()), stickerImageFetcher);
    }

    @Override
    public boolean handles(@NonNull StickerImageRender imageRender) {
        return true;
    }

    public static class Factory implements ModelLoaderFactory<StickerImageRender, InputStream> {
        public final Context context;

        public Factory(Context context) {
            this.context = context;
        }

        @NonNull
        @Override
        public ModelLoader<StickerImageRender, InputStream> build(@NonNull MultiModelLoaderFactory multiFactory) {
            return new StickerLoader(context);
        }

        /**
         * The factory holds only a context, so there is nothing to release.
         */
        @Override
        public void teardown() {
        }
    }
}
