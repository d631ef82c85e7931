/*
 * Answers JavaScript with the identifier of the first ModuleInfo that ModuleDao.queryForEffective
 * returns, with the database query running off the UI thread.
 */
package com.drarezo.weex.module

import com.branoro.map.sdk.database.dao.ModuleDao
import com.branoro.map.sdk.model.ModuleInfo
import com.taobao.weex.annotation.JSMethod
import com.taobao.weex.bridge.JSCallback
import com.taobao.weex.common.WXModule

class DevModule : WXModule() {

    @JSMethod(uiThread = false)
    fun oneModule(jsCallback: JSCallback) {
        val default: ModuleInfo = ModuleDao.getInstance(mWXSDKInstance.context).queryForEffective()[0]
        jsCallback.invoke(default.identifier)
    }
}
