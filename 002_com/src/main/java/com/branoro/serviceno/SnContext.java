package com.branoro.serviceno;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.bumptech.glide.request.RequestListener;

/**
 * What the service numbers need from the app that hosts them (the Application implements it):
 * the signed-in user, the servers and how a profile picture is loaded.
 */
public interface SnContext {
    String getAccessToken();

    String getBaseAppKey();

    String getLastUid();

    /** How messages of the service number are received: 2 when it is on the aid list. */
    int getServiceRecMode(String sid, int clientFlag);

    String getSnHost();

    String getSnImgTextDetailUrl();

    void loadProfilePicture(ImageView imageView, String uid, RequestListener<Drawable> listener);

    void reportException(Throwable e);
}
