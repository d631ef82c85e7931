package com.branoro.luckymoney.presenter;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;
import android.widget.TextView;

import com.branoro.luckymoney.RedPacketContext;
import com.bumptech.glide.request.RequestListener;
import com.drarezo.base.BaseApplication;

import io.reactivex.Observable;

/** The host of the red-packet tests: a signed-in user ("u1" unless a test signs another in); lm_api points at the test's server. */
public class LMTestApp extends BaseApplication implements RedPacketContext {

    private static String lmApi;
    /** The signed-in user. */
    public static String uid = "u1";
    private Resources resources;

    /** Points the red-packet setting at a server of this machine, for the clients made from now on. */
    public static void pointAt(String url) {
        lmApi = url;
        com.branoro.luckymoney.bean.LMBean.instance = null;
        com.branoro.luckymoney.bean.LMCoverBean.instance = null;
    }

    @Override
    public Resources getResources() {
        Resources base = super.getResources();
        if (resources == null) {
            resources = new Resources(base.getAssets(), base.getDisplayMetrics(), base.getConfiguration()) {
                @Override
                public String getString(int id) {
                    return lmApi != null && id == getIdentifier("lm_api", "string", getPackageName()) ? lmApi : super.getString(id);
                }
            };
        }
        return resources;
    }

    public String getAccessToken() { return "token-1"; }
    public String getLastUid() { return uid; }
    public String getLastName() { return "Ann"; }
    public void loadProfilePicture(ImageView v, String id, RequestListener<Drawable> cb) { }
    public void loadProfile(TextView t, String id, String name, String unknown) { t.setText(name); }
    public String getNickName(String uid, String def) { return def; }
    public Observable preLoadUsers(String... uids) { return Observable.empty(); }
    public void loadProfilePicture(ImageView v, String id, boolean deco, RequestListener<Drawable> cb) { }
}
