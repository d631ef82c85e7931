package com.branoro.map.sdk;

import android.content.Context;

import com.branoro.map.sdk.model.MapUserInfo;
import com.drarezo.base.BaseApplication;
import com.drarezo.muc.api.MucSdk;
import com.drarezo.muc.api.model.UserInfo;

/** The workplace SDK's view of the app: its context and the signed-in user. */
public final class MapSDK {
    private MapSDK() {
    }

    public static Context getContext() {
        return BaseApplication.getInstance();
    }

    /** The signed-in user, or null before login. */
    public static MapUserInfo getCurrentUser() {
        UserInfo user = MucSdk.curUserInfo();
        if (user == null) {
            return null;
        }
        MapUserInfo info = new MapUserInfo();
        info.setUid(user.getUid());
        info.setName(user.getName());
        return info;
    }

    /** The single-sign-on token of the session: the login's access token. */
    public static String getSsoToken() {
        return MucSdk.accessToken();
    }
}
