// Stand-in for Umeng share's ContextUtil (Umeng's SDK is served by no registry): the application
// context that UMShareAPI.get hands in, and its package name.
package com.umeng.socialize.utils;

import android.content.Context;

public class ContextUtil {
    private static Context context;

    public static void setContext(Context context) {
        ContextUtil.context = context;
    }

    public static Context getContext() {
        return context;
    }

    public static String getPackageName() {
        return context.getPackageName();
    }
}
