package com.branoro.glide.model;

import android.content.Context;
import android.net.Uri;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.load.Option;
import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.ModelLoaderFactory;
import com.bumptech.glide.load.model.MultiModelLoaderFactory;
import com.bumptech.glide.signature.ObjectKey;
import com.drarezo.im.api.model.Element;
import com.drarezo.im.api.model.IMMessage;

import java.io.InputStream;

/**
 * Format:
 * mc://message/image
 * mc://message/video
 * mc://message/file
 */
public class IMUriLoader extends McUriLoader<InputStream> {

    /**
     * These are memory-only options, so they do not change the disk cache key. MSG supplies the
     * message and skips the store lookup, THUM sets the thumbnail level when the URI has none, and
     * ELEMENT picks one rich-text element.
     */
    public static final Option<IMMessage> MSG = Option.memory("com.drarezo.glide.IMUriLoader.Message");

    public static final Option<Integer> THUM = Option.memory("com.drarezo.glide.IMUriLoader.THUM");

    public static final Option<Element> ELEMENT = Option.memory("com.drarezo.glide.IMUriLoader.Element");

    public static final String MESSAGE_AUTHORITY = "message";

    public final Context context;

    public IMUriLoader(Context context) {
        this.context = context;
    }

    /**
     * Builds a LoadData instance for the given models, width, height and options.
     *
     * @param uri     The model object being loaded to load an image or other data.
     * @param width   The ideal width of the resource that will be loaded.
     * @param height  The ideal height of the resource that will be loaded.
     * @param options A set of configurable options that can impact how the resource is loaded.
     */
    @Nullable
    @Override
    public LoadData<InputStream> buildLoadData(@NonNull Uri uri, int width, int height, @NonNull Options options) {
        // The data key is the URI alone and no option enters it, so the URI must identify its
        // content by itself.
        IMUriFetcher imUriFetcher = new IMUriFetcher(context, uri, options);
        return new LoadData<InputStream>(new ObjectKey(uri), imUriFetcher);
    }

    /**
     * Returns true if this ModelLoader is able to load data for the given model, and false otherwise.
     *
     * <p> Loaders should use this method for checks that are not expensive. It is not required to
     * check for things like existence of files on disk here, but it is not forbidden either. Loaders
     * can generally either do data fetching related work here in {@link #buildLoadData(Object,
     * int, int, Options)} (preferred) or load a resource asynchronously in the {@link DataFetcher#loadData(Priority,
     * DataFetcher.DataCallback)} method of the DataFetcher returned by {@link #buildLoadData(Object, int, int,
     * Options)} (not preferred). </p>
     *
     * @param uri The model object being loaded.
     */
    @Override
    public boolean handles(@NonNull Uri uri) {
        return McUriLoader.SCHEME.equals(uri.getScheme()) && MESSAGE_AUTHORITY.equals(uri.getAuthority()) && !uri.getPathSegments().isEmpty();
    }

    public static class Factory implements ModelLoaderFactory<Uri, InputStream> {
        public final Context context;

        public Factory(Context context) {
            // Holds the application context so the factory keeps no activity alive.
            this.context = context.getApplicationContext();
        }


        /**
         * Return the ModelLoader that should be used to load {@link InputStream}s from a model of
         * type T.
         */
        @NonNull
        @Override
        public ModelLoader<Uri, InputStream> build(@NonNull MultiModelLoaderFactory multiFactory) {
            // Each build returns a new loader sharing that context.
            return new IMUriLoader(context);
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
