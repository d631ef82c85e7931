/*
 * Glide ModelLoader that claims uris with scheme mc and authority group and builds a
 * GroupUriFetcher for each one. The cache key is the whole Uri, so any difference in the query,
 * such as a different group_color, gives a separate cache entry. The nested Factory keeps the
 * application context and returns a new loader on every build call.
 */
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

public class GroupUriLoader extends McUriLoader<InputStream> {

    public static final String GROUP_AUTHORITY = "group";

    public final Context context;

    public GroupUriLoader(Context context) {
        this.context = context;
    }

    @Nullable
    @Override
    public LoadData<InputStream> buildLoadData(@NonNull Uri model, int width, int height, @NonNull Options options) {
        GroupUriFetcher fetcher = new GroupUriFetcher(context, model, options);
        // width and height are not used; the key depends only on the uri.
        return new LoadData<>(new ObjectKey(model), fetcher);
    }

    @Override
    public boolean handles(@NonNull Uri model) {
        return "mc".equals(model.getScheme()) && GROUP_AUTHORITY.equals(model.getAuthority());
    }

    public static class Factory implements ModelLoaderFactory<Uri, InputStream> {

        public final Context context;

        public Factory(Context context) {
            // The application context is kept, so the factory holds no reference to the Context
            // passed in.
            this.context = context.getApplicationContext();
        }

        @NonNull
        @Override
        public ModelLoader<Uri, InputStream> build(@NonNull MultiModelLoaderFactory multiFactory) {
            return new GroupUriLoader(context);
        }

        @Override
        public void teardown() {
            // Do nothing.
        }
    }
}
