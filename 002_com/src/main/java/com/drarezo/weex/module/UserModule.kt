/*
 * Gives Weex JavaScript the current user's info: getUser hands the host context and callback to
 * MideaCommon.getUserInfo, and returns silently when there is no context.
 */
package com.drarezo.weex.module

import com.drarezo.weex.impl.MideaCommon
import com.taobao.weex.annotation.JSMethod
import com.taobao.weex.bridge.JSCallback
import com.taobao.weex.common.WXModule

class UserModule : WXModule() {

    // 获取用户信息
    @JSMethod(uiThread = true)
    fun getUser(jsCallback: JSCallback) {
        if (mWXSDKInstance?.context == null) return
        MideaCommon.getUserInfo(mWXSDKInstance.context, jsCallback)
    }
}
