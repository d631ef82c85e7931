package com.branoro.glide.target;

import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.request.target.CustomViewTarget;
import com.bumptech.glide.request.transition.Transition;

import java.io.File;

/**
 * Receives the downloaded file of a message for a view. The request is kept on the view, so a
 * view that is reused for another message cancels the earlier download. The file itself is used
 * by the request's listener or by a subclass.
 */
public class FileTarget<T extends View> extends CustomViewTarget<T, File> {

    public FileTarget(@NonNull T view) {
        super(view);
    }

    @Override
    public void onResourceReady(@NonNull File resource, @Nullable Transition<? super File> transition) {
        // The listener of the request has handled the file.
    }

    @Override
    public void onLoadFailed(@Nullable Drawable errorDrawable) {
        // The listener of the request shows the failure.
    }

    @Override
    protected void onResourceCleared(@Nullable Drawable placeholder) {
        // A file holds nothing on the view to release.
    }
}
