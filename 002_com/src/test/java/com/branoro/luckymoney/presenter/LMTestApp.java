package com.branoro.luckymoney.presenter;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;
import android.widget.TextView;

import com.branoro.luckymoney.RedPacketContext;
import com.bumptech.glide.request.RequestListener;
import com.drarezo.base.BaseApplication;

import io.reactivex.Observable;

/** The host of the red-packet tests: a signed-in user "u1". */
public class LMTestApp extends BaseApplication implements RedPacketContext {

    public String getAccessToken() { return "token-1"; }
    public String getLastUid() { return "u1"; }
    public String getLastName() { return "Ann"; }
    public void loadProfilePicture(ImageView v, String id, RequestListener<Drawable> cb) { }
    public void loadProfile(TextView t, String id, String name, String unknown) { t.setText(name); }
    public String getNickName(String uid, String def) { return def; }
    public Observable preLoadUsers(String... uids) { return Observable.empty(); }
    public void loadProfilePicture(ImageView v, String id, boolean deco, RequestListener<Drawable> cb) { }
}
