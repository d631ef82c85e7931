package com.branoro.glide.target;

import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.annotation.Nullable;

import com.bumptech.glide.request.target.CustomViewTarget;
import com.drarezo.im.api.type.FileState;

/**
 * Receives the transfer state of a message's file for a view; a subclass shows it in
 * onResourceReady. The request is kept on the view, so a view reused for another message drops
 * the earlier one.
 */
public abstract class FileStateInfoTarget<T extends View> extends CustomViewTarget<T, FileState> {

    public FileStateInfoTarget(T view) {
        super(view);
    }

    @Override
    public void onLoadFailed(@Nullable Drawable errorDrawable) {
        // The state stays as the view last showed it.
    }

    @Override
    protected void onResourceCleared(@Nullable Drawable placeholder) {
        // A state holds nothing on the view to release.
    }
}
