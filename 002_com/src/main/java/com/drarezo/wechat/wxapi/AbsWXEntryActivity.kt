/*
 * Provides a base activity that receives WeChat SDK callbacks. A subclass supplies the app id, and
 * onCreate uses it to create and register the IWXAPI before passing the launching intent to
 * handleIntent. onNewIntent sends each later non-null intent down the same path. It also offers
 * signing and random-string helpers.
 */
package com.drarezo.wechat.wxapi

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import app.eventbus.pay.ThirdPayHelper
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import java.util.Locale
import java.util.UUID

abstract class AbsWXEntryActivity : Activity(), IWXAPIEventHandler {
    lateinit var mWxApi: IWXAPI
    abstract fun getAppId(): String

    // HMAC-SHA256 of "k1=v1&k2=v2&...&key=secret", keyed with the secret, upper-cased
    fun calculateSign(params: Map<String, String>, wxAppSecret: String): String? {
        // Pairs follow the map's key iteration order; for {a=1, b=2} and secret s the signed text
        // is "a=1&b=2&key=s", and an empty map gives "key=s".
        var stringSignTemp = ""
        for (key in params.keys) {
            stringSignTemp += key + "=" + params[key] + "&"
        }
        stringSignTemp += "key=$wxAppSecret"
        return ThirdPayHelper.HMACSHA256(stringSignTemp.toByteArray(), wxAppSecret.toByteArray()).uppercase(Locale.getDefault())
    }

    fun getRandomStr(): String {
        // A random UUID with dashes removed gives 32 hex characters.
        var result: String = UUID.randomUUID().toString().replace("-", "")
        if (result.length > 32) {
            result = result.substring(0, 31)
        }
        return result
    }

    /**
     * Passes this activity as the event handler, so the SDK's request and response callbacks reach
     * the subclass.
     */
    open fun handleIntent(intent: Intent) {
        mWxApi.handleIntent(intent, this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // mWxApi must be assigned here before handleIntent, because the lateinit field throws if
        // read first.
        mWxApi = WXAPIFactory.createWXAPI(this, getAppId())
        mWxApi.registerApp(getAppId())
        handleIntent(intent)
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        if (intent != null) handleIntent(intent)
    }
}
