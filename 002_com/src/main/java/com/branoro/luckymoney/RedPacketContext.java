/*
 * Host services the red-packet screens call: the access token, the getLastUid and getLastName
 * values, nickname lookup, batch preloading of users, and loading a user's picture or nickname
 * into views with an optional Glide listener. BaseRpActivity forwards each call to the application
 * object that implements it.
 */
package com.branoro.luckymoney;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.request.RequestListener;

import io.reactivex.Observable;

public interface RedPacketContext {

    @NonNull
    String getAccessToken();

    String getLastUid();

    String getLastName();

    void loadProfilePicture(@NonNull ImageView imageView, @NonNull String userId, @Nullable RequestListener<Drawable> callback);

    void loadProfile(@NonNull TextView nicknameText, final String senderId, @NonNull final String senderName, String unknownSender);

    String getNickName(String uid, String defaultValue);

    @Nullable
    Observable preLoadUsers(String ...uids);

    void loadProfilePicture(final ImageView imageView, final String userId, boolean withDecoration, @Nullable RequestListener<Drawable> callback);
}
