/*
 * Passes the JS network calls on to NetworkPluginImpl, which is obtained from the support fragment
 * manager of the page's FragmentActivity. Each JS callback is wrapped in a new JsCallbackAdapter.
 * Every method does nothing when mWXSDKInstance is null, and it throws if the page context is not
 * a FragmentActivity.
 */
package com.drarezo.weex.module

import androidx.fragment.app.FragmentActivity

import com.drarezo.plugin.NetworkPluginImpl
import com.taobao.weex.annotation.JSMethod
import com.taobao.weex.bridge.JSCallback
import com.taobao.weex.common.WXModule

import app.eventbus.callback.JsCallbackAdapter

class NetworkModule : WXModule() {

    @JSMethod
    fun getNetworkInfo(jsCallback: JSCallback) {
        mWXSDKInstance?.let {
            NetworkPluginImpl.obtain((it.context as FragmentActivity).supportFragmentManager)
                    .getNetworkInfo(JsCallbackAdapter(jsCallback))
        }
    }

    @JSMethod
    fun registerNetworkChangeListener(jsCallback: JSCallback) {
        mWXSDKInstance?.let {
            // A new adapter is created on each call, even when the same JS callback is passed
            // again.
            NetworkPluginImpl.obtain((it.context as FragmentActivity).supportFragmentManager)
                    .registerNetworkChangeListener(JsCallbackAdapter(jsCallback))
        }
    }

    @JSMethod
    fun unregisterNetworkChangeListener(jsCallback: JSCallback) {
        mWXSDKInstance?.let {
            NetworkPluginImpl.obtain((it.context as FragmentActivity).supportFragmentManager)
                    .unregisterNetworkChangeListener(JsCallbackAdapter(jsCallback))
        }
    }
}
