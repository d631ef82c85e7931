package com.drarezo.util;

import android.content.Context;

import com.facebook.stetho.okhttp3.StethoInterceptor;
import com.drarezo.muc.api.MucSdk;
import com.drarezo.notification.V5NotificationHelper;
import com.drarezo.push.McPushReceiver;
import com.drarezo.push.core.PushConfig;
import com.drarezo.push.core.UnifiedPush;

import okhttp3.OkHttpClient;

/**
 * Entry points of the push service, carried out by UnifiedPush (what PushAspect attaches to them).
 */
public class PushUtil {

    public static void init(Context context) {
        UnifiedPush.getInstance().initContext(context, new PushConfig.Builder()
                .setUrl(BuildConfigHelper.pushApi())
                .setSecret(BuildConfigHelper.pushSecret())
                .setAppKey(BuildConfigHelper.appKey())
                .setOkHttpClientBuilder(new OkHttpClient.Builder()
                        .addNetworkInterceptor(new StethoInterceptor()))
                .setChannelId(V5NotificationHelper.getMsgChannelId(context))
                .build());
        new McPushReceiver().register(context);
    }

    public static void register(Context context) {
        UnifiedPush.getInstance().register(MucSdk.uid(), null, LocaleHelper.getLocale(context).toString());
    }

    public static void unregister(Context context) {
        UnifiedPush.getInstance().unRegister();
    }

    /**
     * Push stays registered until unregister, so destroying the process leaves it as it is.
     */
    public static void destroy(Context context) {
        UnifiedPush.getInstance().setContext(null);
    }

    public static String getPushToken(Context context) {
        return UnifiedPush.getInstance().getToken();
    }
}
