package com.drarezo.weex

import android.app.Application
import com.drarezo.weex.adapter.WXOkHttpAdapter
import com.drarezo.weex.compontent.RichTextCompontent
import com.drarezo.weex.module.CommonModule
import com.drarezo.weex.module.DevModule
import com.drarezo.weex.module.LocationModule
import com.drarezo.weex.module.MailModule
import com.drarezo.weex.module.MideaPdfModule
import com.drarezo.weex.module.NetworkModule
import com.drarezo.weex.module.OldCommonModule
import com.drarezo.weex.module.OrgModule
import com.drarezo.weex.module.RouterModule
import com.drarezo.weex.module.UserModule
import com.drarezo.weex.module.WalletModule
import com.taobao.weex.InitConfig
import com.taobao.weex.WXSDKEngine

/**
 * Starts the Weex engine for the app's Weex pages, with their requests going through OkHttp, and
 * registers the app's modules (each under its class name less "Module", first letter lower case)
 * and its rich-text component, so that a page reaches them.
 */
object WeexBean {
    @JvmStatic
    fun init(application: Application) {
        WXSDKEngine.initialize(application, InitConfig.Builder()
                .setHttpAdapter(WXOkHttpAdapter(application))
                .build())
        WXSDKEngine.registerModule("common", CommonModule::class.java)
        WXSDKEngine.registerModule("oldCommon", OldCommonModule::class.java)
        WXSDKEngine.registerModule("dev", DevModule::class.java)
        WXSDKEngine.registerModule("location", LocationModule::class.java)
        WXSDKEngine.registerModule("mail", MailModule::class.java)
        WXSDKEngine.registerModule("mideaPdf", MideaPdfModule::class.java)
        WXSDKEngine.registerModule("network", NetworkModule::class.java)
        WXSDKEngine.registerModule("org", OrgModule::class.java)
        WXSDKEngine.registerModule("router", RouterModule::class.java)
        WXSDKEngine.registerModule("user", UserModule::class.java)
        WXSDKEngine.registerModule("wallet", WalletModule::class.java)
        WXSDKEngine.registerComponent("richtext", RichTextCompontent::class.java)
    }
}
