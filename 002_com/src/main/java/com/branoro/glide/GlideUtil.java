package com.branoro.glide;

import android.os.Handler;
import android.os.Looper;
import com.bumptech.glide.RequestBuilder;
import com.branoro.commonui.CommonApplication;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.Bitmap;
import android.widget.ImageView;

import java.io.File;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.branoro.glide.signature.AvatarSignature;
import com.branoro.model.OrganizationUser;
import com.branoro.glide.target.UserTarget;
import com.bumptech.glide.request.RequestListener;
import com.drarezo.im.api.model.IMMessage;
import com.drarezo.im.api.model.TeamInfo;
import com.gedc.waychat.R;

/**
 * Loads the app's avatars into image views through the mc:// uris that the app's Glide module
 * resolves (users by uid and appkey, groups by their team).
 */
public final class GlideUtil {

    private GlideUtil() {
    }

    /**
     * Loads a web module's icon from its url, rounded at the corners as the workplace shows it; the
     * default module icon stands while it loads, and for a module with no icon or one that fails.
     */
    public static void loadModuleIcon(@Nullable ImageView imageView, @Nullable String iconUrl) {
        if (imageView != null) {
            Glide.with(imageView).load(iconUrl).placeholder(R.drawable.wrap_default_module_icon).transform(new com.bumptech.glide.load.resource.bitmap.RoundedCorners(16)).into(imageView);
        }
    }

    /** Loads a drawable of the app into the view. */
    public static void loadFromResId(@NonNull ImageView imageView, int resId) {
        Glide.with(imageView).load(resId).into(imageView);
    }

    public static void createContactHead(@NonNull ImageView imageView, @Nullable String uid, @Nullable String appkey) {
        if (uid == null) {
            Glide.with(imageView).clear(imageView);
            return;
        }
        Glide.with(imageView).load(McUri.toUserUri(uid, appkey).build()).circleCrop().into(imageView);
    }

    public static void loadGroupHead(@NonNull ImageView imageView, @NonNull TeamInfo teamInfo) {
        loadGroupHead(imageView, teamInfo, true);
    }

    /** A group's picture, cut to a circle when asked. */
    public static void loadGroupHead(@NonNull ImageView imageView, @NonNull TeamInfo teamInfo, boolean circle) {
        com.bumptech.glide.RequestBuilder<Drawable> request = Glide.with(imageView).load(McUri.toGroupUri(teamInfo).build());
        (circle ? request.circleCrop() : request).into(imageView);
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

    /** Lets the context's image loads go on (after a list stops scrolling). */
    public static void resume(Context context) {
        Glide.with(context).resumeRequests();
    }

    /** Holds the context's image loads back (while a list scrolls). */
    public static void pause(Context context) {
        Glide.with(context).pauseRequests();
    }

    /** A head picture given by its address. */
    public static void loadHeadFromUrl(@NonNull ImageView imageView, @Nullable String url) {
        Glide.with(imageView).load(url).circleCrop().into(imageView);
    }

    /** A colleague's head picture, cached under the user's avatar signature. */
    public static void loadContactHead(@NonNull ImageView imageView, @NonNull OrganizationUser user, @Nullable Drawable placeholder) {
        Glide.with(imageView).load(McUri.toUserUri(user).build())
                .signature(new AvatarSignature(imageView.getContext(), AvatarSignature.generateCacheKey(user.getUid(), user.getAppkey())))
                .placeholder(placeholder).circleCrop().into(imageView);
    }

    /** Drops the user's avatar version, so the next load fetches the picture again. */
    public static void clearRequest(@NonNull Context context, @NonNull String uid, @Nullable String appkey) {
        AvatarSignature.Companion.getAVATAR_PREFERENCES().remove(AvatarSignature.generateCacheKey(uid, appkey)).apply();
    }

    /** The user's head picture as a file of Glide's cache; blocks, so call it off the main thread. */
    public static File getContactHeadFile(@NonNull Context context, @NonNull String uid, @Nullable String appkey) throws Exception {
        return Glide.with(context).downloadOnly().load(McUri.toUserUri(uid, appkey).build()).submit().get();
    }

    /** The head picture of a message's sender. */
    public static void createContactHead(@NonNull ImageView imageView, @NonNull IMMessage message) {
        Glide.with(imageView).load(McUri.toUserUri(message).build()).circleCrop().into(imageView);
    }

    /** A colleague's head picture, cut to a circle when asked, telling the listener when it is there. */
    public static void createContactHead(@NonNull ImageView imageView, @Nullable String uid, @Nullable String appkey, boolean circle,
                                         @Nullable RequestListener<Drawable> listener) {
        if (uid == null) {
            Glide.with(imageView).clear(imageView);
            return;
        }
        com.bumptech.glide.RequestBuilder<Drawable> request = Glide.with(imageView).load(McUri.toUserUri(uid, appkey).build()).listener(listener);
        (circle ? request.circleCrop() : request).into(imageView);
    }

    /** Loads a colleague's directory record into the target (to show the name). */
    public static void loadContactInfo(@NonNull UserTarget<?> target, @Nullable RequestListener<OrganizationUser> listener,
                                       @NonNull String uid, @Nullable String appkey) {
        Glide.with(target.getView()).as(OrganizationUser.class).load(McUri.toUserUri(uid, appkey).build()).listener(listener).into(target);
    }

    /** A user's picture by uid (of the app's own appkey), cut to a circle when asked. */
    public static void createContactHead(@NonNull ImageView imageView, @Nullable String uid, boolean circle,
                                         @Nullable RequestListener<Drawable> listener) {
        if (uid == null) {
            Glide.with(imageView).clear(imageView);
            return;
        }
        RequestBuilder<Drawable> request = Glide.with(imageView)
                .load(McUri.toUserUri(uid, CommonApplication.getApp().getBaseAppKey()).build())
                .listener(listener);
        (circle ? request.circleCrop() : request).into(imageView);
    }

    /**
     * A team's members changed: the pictures held in memory are dropped, so the group picture is
     * made again from the new members when next shown.
     */
    public static void clearRequest(@NonNull Context context, @Nullable String teamId) {
        Context app = context.getApplicationContext();
        new Handler(Looper.getMainLooper()).post(() -> Glide.get(app).clearMemory());
    }
}
