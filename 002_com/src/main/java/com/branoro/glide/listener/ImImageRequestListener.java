/*
 * Glide request listener that answers the file-level failure callbacks of its parent listener by
 * giving the target its own failure drawable. Expired and bucket-id errors draw the text from the
 * string resource given at construction over the default error image, and set a view tag on the
 * target view marking which case happened; other file errors get a plain failed-image drawable.
 * onResourceReady returns false, so successful loads are not intercepted.
 */
package com.branoro.glide.listener;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.StringRes;
import androidx.core.content.ContextCompat;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.request.target.Target;
import com.drarezo.util.SizeUtils;
import com.branoro.glide.ImImageTextDrawable;
import com.branoro.wrap.R;

public class ImImageRequestListener<T> extends ImUriRequestListener<T> {

    public final View targetView;
    public final int expireStrRes;
    public final int bucketIdErrorStrRes;

    public ImImageRequestListener(@NonNull View targetView, @StringRes int expireStrRes, @StringRes int bucketIdErrorStrRes) {
        this.targetView = targetView;
        // Both tags are reset to false each time a listener is built for the view, so they reflect
        // only this request.
        targetView.setTag(R.id.file_expire, false);
        this.targetView.setTag(R.id.file_bucket_error, false);

        this.expireStrRes = expireStrRes;
        this.bucketIdErrorStrRes = bucketIdErrorStrRes;
    }

    @Override
    public boolean onFileError(int errorCode, Object model, Target<T> target, boolean isFirstResource) {
        // The failed-image drawable is passed straight to the target, and true marks the error as
        // handled here.
        target.onLoadFailed(ContextCompat.getDrawable(targetView.getContext(), R.drawable.wrap_default_image_load_failed));
        return true;
    }

    @Override
    public boolean onExpire(Object model, Target<T> target, boolean isFirstResource) {
        // Tag set before the drawable is looked up, so the view is marked expired even when false
        // is returned below.
        targetView.setTag(R.id.file_expire, true);
        Context context = targetView.getContext();
        Drawable errorDrawable = ContextCompat.getDrawable(context, R.drawable.wrap_default_image_error);
        // If the error drawable cannot be loaded, false is returned and the target gets no
        // drawable from this method.
        if (null != errorDrawable) {
            // The label is drawn in color M07 at 12dp, converted to pixels for the device density.
            target.onLoadFailed(new ImImageTextDrawable(errorDrawable, context.getString(expireStrRes), ContextCompat.getColor(context, R.color.M07), SizeUtils.dp2px(context, 12.0F)));
            return true;
        }
        return false;
    }

    @Override
    public boolean onBucketIdError(Object model, Target<T> target, boolean isFirstResource) {
        // Same flow as onExpire, but marks the bucket-error tag and shows the bucket-id error
        // text.
        targetView.setTag(R.id.file_bucket_error, true);
        Context context = targetView.getContext();
        Drawable errorDrawable = ContextCompat.getDrawable(context, R.drawable.wrap_default_image_error);
        if (null != errorDrawable) {
            target.onLoadFailed(new ImImageTextDrawable(errorDrawable, context.getString(bucketIdErrorStrRes), ContextCompat.getColor(context, R.color.M07), SizeUtils.dp2px(context, 12.0F)));
            return true;
        }
        return false;
    }

    @Override
    public boolean onResourceReady(T resource, Object model, Target<T> target, DataSource dataSource, boolean isFirstResource) {
        // Returning false leaves delivery of the loaded resource to the target as usual.
        return false;
    }
}
