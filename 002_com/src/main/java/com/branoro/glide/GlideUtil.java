package com.branoro.glide;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.Bitmap;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.drarezo.im.api.model.TeamInfo;
import com.gedc.waychat.R;

/**
 * Loads the app's avatars into image views through the mc:// uris that the app's Glide module
 * resolves (users by uid and appkey, groups by their team).
 */
public final class GlideUtil {

    private GlideUtil() {
    }

    public static void createContactHead(@NonNull ImageView imageView, @Nullable String uid, @Nullable String appkey) {
        if (uid == null) {
            Glide.with(imageView).clear(imageView);
            return;
        }
        Glide.with(imageView).load(McUri.toUserUri(uid, appkey).build()).circleCrop().into(imageView);
    }

    public static void loadGroupHead(@NonNull ImageView imageView, @NonNull TeamInfo teamInfo) {
        Glide.with(imageView).load(McUri.toGroupUri(teamInfo).build()).circleCrop().into(imageView);
    }

    /** Shown while a picture loads. */
    public static Drawable getImagePlaceholderDrawable(@NonNull Context context) {
        return ContextCompat.getDrawable(context, R.drawable.chat_image_downloading9);
    }

    /** Shown when a picture can't be loaded. */
    public static Drawable getImageErrorDrawable(@NonNull Context context) {
        return ContextCompat.getDrawable(context, R.drawable.image_download_failed);
    }

    /** An avatar's or app icon's shape: cropped to fill, with rounded corners (8 dp). */
    public static Transformation<Bitmap> createProfileTransform(@NonNull Context context) {
        int radius = Math.round(8 * context.getResources().getDisplayMetrics().density);
        return new MultiTransformation<>(new CenterCrop(), new RoundedCorners(radius));
    }

    /** An assistant's (robot's) picture given by its address, cut to a circle when asked. */
    public static void loadRobotImgUrl(@NonNull ImageView imageView, @Nullable String url, boolean circle) {
        if (circle) {
            Glide.with(imageView).load(url).circleCrop().into(imageView);
        } else {
            Glide.with(imageView).load(url).into(imageView);
        }
    }

    /** A group picture given by its address (a group type's icon). */
    public static void loadGroupHead(@NonNull ImageView imageView, @NonNull String url) {
        Glide.with(imageView).load(url).circleCrop().into(imageView);
    }
}
