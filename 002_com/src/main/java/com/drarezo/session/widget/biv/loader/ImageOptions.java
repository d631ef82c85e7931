package com.drarezo.session.widget.biv.loader;

import android.content.Context;
import android.net.Uri;

import androidx.annotation.NonNull;

import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.Option;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.github.piasy.biv.loader.glide.GlideImageLoader;
import com.github.piasy.biv.view.BigImageView;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

/**
 * Glide options for one image that a {@link BigImageView} shows, such as the message and thumbnail
 * level that IMUriLoader reads (IMUriLoader.MSG, IMUriLoader.THUM). The library's view takes only a
 * uri, so {@link #showImage} keeps the options by uri until {@link Loader}, the loader that
 * BigImageViewer is initialised with, downloads it.
 */
public class ImageOptions {

    private static final Map<Uri, ImageOptions> PENDING = new HashMap<>();

    private RequestOptions requestOptions = new RequestOptions();

    public <T> ImageOptions set(@NonNull Option<T> option, @NonNull T value) {
        requestOptions = requestOptions.set(option, value);
        return this;
    }

    /** Shows the image at the uri in the view, loaded with the options. */
    public static void showImage(BigImageView view, Uri uri, ImageOptions options) {
        synchronized (PENDING) {
            PENDING.put(uri, options);
        }
        view.showImage(uri);
    }

    /** The library's Glide loader, applying the options that {@link #showImage} kept for the uri. */
    public static class Loader extends GlideImageLoader {

        public Loader(Context context) {
            super(context, null);
        }

        @Override
        protected void downloadImageInto(Uri uri, Target<File> target) {
            ImageOptions options;
            synchronized (PENDING) {
                options = PENDING.remove(uri);
            }
            RequestBuilder<File> builder = mRequestManager.downloadOnly().load(uri);
            if (options != null) {
                builder = builder.apply(options.requestOptions);
            }
            builder.into(target);
        }
    }
}
