package com.drarezo.weex

import android.app.Application
import com.drarezo.weex.adapter.WXOkHttpAdapter
import com.taobao.weex.InitConfig
import com.taobao.weex.WXSDKEngine

/**
 * Starts the Weex engine for the app's Weex pages, with their requests going through OkHttp.
 */
object WeexBean {
    @JvmStatic
    fun init(application: Application) {
        WXSDKEngine.initialize(application, InitConfig.Builder()
                .setHttpAdapter(WXOkHttpAdapter(application))
                .build())
    }
}
