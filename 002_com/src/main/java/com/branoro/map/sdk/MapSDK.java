package com.branoro.map.sdk;

import android.content.Context;

import com.branoro.map.sdk.model.MapUserInfo;
import com.branoro.map.sdk.rest.GroupAppRestClient;
import com.branoro.map.sdk.rest.MapRestClient;
import com.drarezo.base.BaseApplication;
import com.drarezo.muc.api.MucSdk;
import com.drarezo.muc.api.model.UserInfo;
import com.drarezo.util.BuildConfigHelper;

import app.eventbus.network.rest.client.RestClientBuilder;
import okhttp3.OkHttpClient;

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

    /** The signed-in user's access token, which web pages get as their "token" cookie. */
    public static String getAccessToken() {
        return MucSdk.accessToken();
    }

    private static MapRestClient mapRestClient;
    private static GroupAppRestClient groupAppRestClient;

    /** The module server's client, at base_host + "/mapservice/"; each call carries the signed-in user's token. */
    public static synchronized MapRestClient provideMapRestClient(Context context) {
        if (mapRestClient == null) {
            mapRestClient = mapService().create(MapRestClient.class);
        }
        return mapRestClient;
    }

    /** The group apps' calls, on the same module server as provideMapRestClient. */
    public static synchronized GroupAppRestClient provideGroupAppRestClient(Context context) {
        if (groupAppRestClient == null) {
            groupAppRestClient = mapService().create(GroupAppRestClient.class);
        }
        return groupAppRestClient;
    }

    private static RestClientBuilder mapService() {
        OkHttpClient.Builder client = new OkHttpClient.Builder().addInterceptor(chain -> {
            String token = getSsoToken();
            return chain.proceed(token == null ? chain.request()
                    : chain.request().newBuilder().header("accessToken", token).build());
        });
        return new RestClientBuilder().client(client).baseUrl(BuildConfigHelper.baseHost() + "/mapservice/");
    }
}
