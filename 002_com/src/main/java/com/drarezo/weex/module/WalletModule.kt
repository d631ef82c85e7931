/*
 * Bridges two wallet actions from Weex JavaScript to WalletPluginImpl. Each method needs a live
 * instance and at least one argument, reads the first argument, and passes it to the plugin
 * obtained from the host activity's fragment manager, along with the JavaScript callback wrapped
 * in JsCallbackAdapter.
 */
package com.drarezo.weex.module

import androidx.fragment.app.FragmentActivity
import app.eventbus.callback.JsCallbackAdapter
import app.eventbus.bridge.JsonParamConverter
import com.alibaba.fastjson.JSONArray
import com.drarezo.plugin.WalletPluginImpl
import com.taobao.weex.annotation.JSMethod
import com.taobao.weex.bridge.JSCallback
import com.taobao.weex.common.WXModule
import org.json.JSONException

class WalletModule : WXModule() {

    @JSMethod
    @Throws(JSONException::class)
    fun openH5Wallet(params: JSONArray, jsCallback: JSCallback) {
        // With no instance or an empty params array nothing runs, and jsCallback is never called.
        if (mWXSDKInstance != null && params.size > 0) {
            // The UI context must be a FragmentActivity, or this cast throws.
            val context = mWXSDKInstance.getUIContext() as FragmentActivity
            WalletPluginImpl.obtain(context.supportFragmentManager)
                .openH5Wallet(
                    JsonParamConverter.convert(params.getJSONObject(0)),
                    JsCallbackAdapter(jsCallback)
                )
        }
    }

    @JSMethod
    fun payEcard(params: JSONArray, jsCallback: JSCallback) {
        if (mWXSDKInstance != null && params.size > 0) {
            // If reading the first element as a Long throws, 0L is passed on instead.
            val companyId = runCatching<Long> { params.getLong(0) }.getOrDefault(0L)
            val context = mWXSDKInstance.getUIContext() as FragmentActivity
            WalletPluginImpl.obtain(context.supportFragmentManager)
                .payEcard(companyId, JsCallbackAdapter(jsCallback))
        }
    }

}
