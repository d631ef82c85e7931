/*
 * Forwards a WeChat callback intent to Umeng's WeChat handler. onCreate gets the handler from
 * UMShareAPI, sets it up with the WeChat platform config, and lets its API parse the intent with
 * this object as the event handler. Parsed requests and responses are then passed to the handler's
 * own event handler. onCreate must run first; before that, forwarding does nothing.
 */
package com.drarezo.wx

import android.content.Context
import android.content.ContextWrapper
import android.content.Intent
import com.umeng.socialize.PlatformConfig
import com.umeng.socialize.UMShareAPI
import com.umeng.socialize.bean.SHARE_MEDIA
import com.umeng.weixin.handler.UmengWXHandler
import com.umeng.weixin.umengwx.WxEventHandler
import com.umeng.weixin.umengwx.WxRequest
import com.umeng.weixin.umengwx.WxResponse

class UmengWxPlugin(context: Context) : ContextWrapper(context), WxEventHandler {
    private var mUmengWXHandler: UmengWXHandler? = null
    fun onCreate(intent: Intent) {
        // The cast throws if the handler registered for WEIXIN is not a UmengWXHandler.
        mUmengWXHandler = UMShareAPI.get(applicationContext).getHandler(SHARE_MEDIA.WEIXIN) as UmengWXHandler
        mUmengWXHandler?.onCreate(applicationContext, PlatformConfig.getPlatform(SHARE_MEDIA.WEIXIN))

        mUmengWXHandler?.getWXApi()?.handleIntent(intent,this)
    }

    override fun onResponse(baseResp: WxResponse?) {
        mUmengWXHandler?.getWXEventHandler()?.onResponse(baseResp)
    }

    override fun onRequest(baseReq: WxRequest?) {
        mUmengWXHandler?.getWXEventHandler()?.onRequest(baseReq)
    }
}
