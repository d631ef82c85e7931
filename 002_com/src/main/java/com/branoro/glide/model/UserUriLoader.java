package com.branoro.glide.model;

import android.content.Context;
import android.net.Uri;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.ModelLoaderFactory;
import com.bumptech.glide.load.model.MultiModelLoaderFactory;
import com.bumptech.glide.signature.ObjectKey;

import java.io.InputStream;

public class UserUriLoader extends McUriLoader<InputStream> {
    public static final String USER_AUTHORITY = "user";
    public final Context context;

    public UserUriLoader(Context context) {
        this.context = context;
    }

    @Nullable
    @Override
    public LoadData<InputStream> buildLoadData(@NonNull Uri uri, int width, int height, @NonNull Options options) {
        UserUriFetcher userUriFetcher = new UserUriFetcher(context, uri, options);
        // The URI alone is the data key, so avatars are cached per user URI.
        return new LoadData<>(new ObjectKey(uri), userUriFetcher);
    }


    @Override
    public boolean handles(@NonNull Uri uri) {
        // Unlike the message loader, no path segment is required.
        return McUriLoader.SCHEME.equals(uri.getScheme()) && USER_AUTHORITY.equals(uri.getAuthority());
    }

    public static class Factory implements ModelLoaderFactory<Uri, InputStream> {

        public final Context context;

        public Factory(Context context) {
            // Holds the application context so no activity is retained.
            this.context = context.getApplicationContext();
        }

        /**
         * Return the ModelLoader that should be used to load {@link InputStream}s from a model of
         * type T.
         */
        @NonNull
        @Override
        public ModelLoader<Uri, InputStream> build(@NonNull MultiModelLoaderFactory multiFactory) {
            // Each build returns a new loader.
            return new UserUriLoader(context);
        }

        /**
         * Called when Glide is being torn down and this ModelLoaderFactory is being replaced by another
         * ModelLoaderFactory to clear out any unnecessary resources. Any calls to
         * {@link #build(MultiModelLoaderFactory)} after teardown are undefined, so it's imperative that
         * implementations remove and clear all in progress ModelLoaders.
         */
        @Override
        public void teardown() {

        }
    }
}
