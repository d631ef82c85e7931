package com.branoro.glide;

import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.drarezo.im.api.model.TeamInfo;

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

    /** A group picture given by its address (a group type's icon). */
    public static void loadGroupHead(@NonNull ImageView imageView, @NonNull String url) {
        Glide.with(imageView).load(url).circleCrop().into(imageView);
    }
}
