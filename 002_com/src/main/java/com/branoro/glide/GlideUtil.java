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

    /** Loads a web module's icon from its url, rounded at the corners as the workplace shows it. */
    public static void loadModuleIcon(@Nullable ImageView imageView, @Nullable String iconUrl) {
        if (imageView != null) {
            Glide.with(imageView).load(iconUrl).transform(new com.bumptech.glide.load.resource.bitmap.RoundedCorners(16)).into(imageView);
        }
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
}
