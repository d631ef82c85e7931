/*
 * Base Glide view target whose loaded resource is an OrganizationUser rather than an image;
 * subclasses handle the ready user, while load failure and clearing do nothing here.
 */
package com.branoro.glide.target;

import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.annotation.Nullable;

import com.bumptech.glide.request.target.CustomViewTarget;
import com.branoro.model.OrganizationUser;

public abstract class UserTarget<T extends View> extends CustomViewTarget<T, OrganizationUser> {

    public UserTarget(T view) {
        super(view);
    }

    @Override
    public void onLoadFailed(@Nullable Drawable errorDrawable) {

    }

    @Override
    public void onResourceCleared(@Nullable Drawable placeholder) {

    }
}
