package com.branoro.serviceno;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.bumptech.glide.request.RequestListener;
import com.drarezo.base.BaseApplication;

/** The host of the service-number tests: user "u1"; the service-number server is the test's. */
public class SnTestApp extends BaseApplication implements SnContext {
    public static String snHost = "http://localhost/";

    @Override public String getAccessToken() { return "token-1"; }
    @Override public String getBaseAppKey() { return "key-1"; }
    @Override public String getLastUid() { return "u1"; }
    @Override public int getServiceRecMode(String sid, int clientFlag) { return 0; }
    @Override public String getSnHost() { return snHost; }
    @Override public String getSnImgTextDetailUrl() { return snHost + "detail"; }
    @Override public void loadProfilePicture(ImageView imageView, String uid, RequestListener<Drawable> listener) { }
}
