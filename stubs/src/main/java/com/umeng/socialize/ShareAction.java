// Stand-in for Umeng share's ShareAction (Umeng's SDK is served by no registry). The platform's app
// (WeChat, QQ) does the sharing: when it is installed, share() hands it the text (or the link's or
// picture's text, a picture's bytes in the "image" extra) with ACTION_SEND and reports the result;
// when it is not, the callback hears onError.
package com.umeng.socialize;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.BaseMediaObject;
import com.umeng.socialize.media.UMImage;

public class ShareAction {
    private final Activity activity;
    private SHARE_MEDIA platform;
    private UMShareListener callback;
    private String text;
    private BaseMediaObject media;

    public ShareAction(Activity activity) {
        this.activity = activity;
    }

    public ShareAction setPlatform(SHARE_MEDIA platform) {
        this.platform = platform;
        return this;
    }

    public ShareAction setCallback(UMShareListener callback) {
        this.callback = callback;
        return this;
    }

    public ShareAction withText(String text) {
        this.text = text;
        return this;
    }

    public ShareAction withMedia(BaseMediaObject media) {
        this.media = media;
        return this;
    }

    public void share() {
        if (callback != null) {
            callback.onStart(platform);
        }
        Intent send = new Intent(Intent.ACTION_SEND).setPackage(platform.getAppPackage()).setType("text/plain")
                .putExtra(Intent.EXTRA_TEXT, media != null ? media.toText() : text);
        if (media instanceof UMImage) {
            send.setType("image/jpeg").putExtra("image", ((UMImage) media).toBytes());
        }
        try {
            activity.getPackageManager().getPackageInfo(platform.getAppPackage(), 0);
            activity.startActivity(send);
        } catch (PackageManager.NameNotFoundException | ActivityNotFoundException e) {
            if (callback != null) {
                callback.onError(platform, new IllegalStateException(platform + " is not installed"));
            }
            return;
        }
        if (callback != null) {
            callback.onResult(platform);
        }
    }
}
