/*
 * Lets Weex JavaScript open an organization selector. orgSelector reads only the first object of
 * the argument array, converts it, and hands it to OrganizationPluginImpl, obtained from the host
 * FragmentActivity's fragment manager. The plugin answers through the adapted JSCallback.
 */
package com.drarezo.weex.module

import androidx.fragment.app.FragmentActivity

import com.alibaba.fastjson.JSONArray
import com.drarezo.plugin.OrganizationPluginImpl
import com.taobao.weex.annotation.JSMethod
import com.taobao.weex.bridge.JSCallback
import com.taobao.weex.common.WXModule

import app.eventbus.callback.JsCallbackAdapter
import app.eventbus.bridge.JsonParamConverter

class OrgModule : WXModule() {

    @JSMethod(uiThread = true)
    fun orgSelector(params: JSONArray, jsCallback: JSCallback) {
        if (mWXSDKInstance != null) {
            val fragmentManager = (mWXSDKInstance.context as FragmentActivity).supportFragmentManager
            OrganizationPluginImpl.obtain(fragmentManager)
                .orgSelector(JsonParamConverter.convertObject(params.getJSONObject(0)), JsCallbackAdapter(jsCallback))
        }
    }
}
