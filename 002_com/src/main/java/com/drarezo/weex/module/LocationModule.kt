/*
 * Forwards Weex location calls to a LocationPluginImpl fragment, which it obtains from the page
 * activity's support FragmentManager. location and startUpdatingLocation convert the fastjson
 * params with JsonParamConverter. Every call wraps the JS callback in a JsCallbackAdapter, so the
 * fragment replies directly to JavaScript. Each call looks up the fragment again through obtain
 * instead of caching it. A null Weex instance makes the call do nothing, and the callback is not
 * called.
 */
package com.drarezo.weex.module

import androidx.fragment.app.FragmentActivity

import com.alibaba.fastjson.JSONArray
import com.drarezo.plugin.LocationPluginImpl
import com.taobao.weex.annotation.JSMethod
import com.taobao.weex.bridge.JSCallback
import com.taobao.weex.common.WXModule

import app.eventbus.callback.JsCallbackAdapter
import app.eventbus.bridge.JsonParamConverter

class LocationModule : WXModule() {
    @JSMethod()
    fun location(params: JSONArray, jsCallback: JSCallback) {
        if (null != mWXSDKInstance) {
            // The context must be a FragmentActivity, or the cast throws before any callback is
            // made.
            val supportFragmentManager = (mWXSDKInstance.context as FragmentActivity).supportFragmentManager
            val locationFragment = LocationPluginImpl.obtain(supportFragmentManager)
            val param = JsonParamConverter.convert(params)
            locationFragment.location(param, JsCallbackAdapter(jsCallback))
        }
    }

    @JSMethod()
    fun startUpdatingLocation(params: JSONArray, jsCallback: JSCallback) {
        if (null != mWXSDKInstance) {
            val supportFragmentManager = (mWXSDKInstance.context as FragmentActivity).supportFragmentManager
            val locationFragment = LocationPluginImpl.obtain(supportFragmentManager)
            val param = JsonParamConverter.convert(params)
            locationFragment.startUpdatingLocation(param, JsCallbackAdapter(jsCallback))
        }
    }

    @JSMethod()
    fun stopUpdatingLocation(jsCallback: JSCallback) {
        if (null != mWXSDKInstance) {
            val supportFragmentManager = (mWXSDKInstance.context as FragmentActivity).supportFragmentManager
            val locationFragment = LocationPluginImpl.obtain(supportFragmentManager)
            locationFragment.stopUpdatingLocation(JsCallbackAdapter(jsCallback))
        }
    }
}
