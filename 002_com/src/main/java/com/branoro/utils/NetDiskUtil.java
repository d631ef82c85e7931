package com.branoro.utils;

import android.text.TextUtils;

import com.drarezo.base.BaseActivity;
import com.drarezo.im.api.model.IMMessage;
import com.branoro.commonui.type.From;
import com.branoro.commonui.util.WebHelper;

/**
 * Opens the cloud disk's pages that a chat's cloud-disk messages link to.
 */
public final class NetDiskUtil {

    private NetDiskUtil() {
    }

    /**
     * Opens the list of files that a cloud-disk share holds, at the share's link; a message
     * without a link opens nothing.
     */
    public static void toNetDiskShareList(BaseActivity<?> activity, String shareLink) {
        if (TextUtils.isEmpty(shareLink)) {
            return;
        }
        WebHelper.intent(activity).url(shareLink).from(From.WEB).start();
    }

    /**
     * The right button of a cloud-disk message card ("open", or "preview" for a single file):
     * opens the share at its link, a group share (uType "4") as any other.
     */
    public static void clickAdapterRight(BaseActivity<?> activity, IMMessage message, String shareLink, String uType) {
        toNetDiskShareList(activity, shareLink);
    }

    /**
     * The left button of a single-file cloud-disk card ("edit online"): the editing opens on the
     * share's page, so this opens the share at its link, as the right button does.
     */
    public static void clickAdapterLeft(BaseActivity<?> activity, int uType, String shareLink, com.alibaba.fastjson.JSONObject file, String code) {
        toNetDiskShareList(activity, shareLink);
    }
}
