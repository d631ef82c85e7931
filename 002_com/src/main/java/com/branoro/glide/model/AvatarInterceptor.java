package com.branoro.glide.model;

import android.content.Context;
import android.net.Uri;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.Options;

import java.io.InputStream;
import java.util.concurrent.Future;

/**
 * How an avatar fetcher (UserUriFetcher, GroupUriFetcher, Group2UriFetcher) loads the data behind
 * an avatar uri and turns it into image bytes; the class is named in resources so it can be swapped.
 */
public interface AvatarInterceptor<T> {
    Future<T> fetchDataSource(@NonNull Context context, @NonNull Uri uri);

    void onDataFetchSuccess(@NonNull Context context, @NonNull Uri uri, @NonNull T data);

    void onDataFetchFailed(@NonNull Context context, @NonNull Uri uri, @NonNull Throwable t);

    InputStream fetchDataStream(@NonNull Priority priority, @NonNull Context context, @NonNull Uri uri, @NonNull T data, @NonNull Options options) throws Throwable;

    InputStream fetchErrorStream(@NonNull Priority priority, @NonNull Context context, @NonNull Uri uri, @Nullable T data, @NonNull Throwable t) throws Throwable;

    void onCancel();

    void cleanup();
}
