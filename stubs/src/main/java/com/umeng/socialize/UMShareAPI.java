// Stand-in for Umeng share's UMShareAPI (Umeng's SDK is served by no registry): one handler per
// platform for the application.
package com.umeng.socialize;

import android.content.Context;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.weixin.handler.UmengWXHandler;

public class UMShareAPI {
    private static UMShareAPI instance;
    private final UmengWXHandler wxHandler = new UmengWXHandler();

    public static synchronized UMShareAPI get(Context context) {
        com.umeng.socialize.utils.ContextUtil.setContext(context.getApplicationContext());
        if (instance == null) {
            instance = new UMShareAPI();
        }
        return instance;
    }

    public Object getHandler(SHARE_MEDIA media) {
        return media == SHARE_MEDIA.WEIXIN ? wxHandler : null;
    }
}
