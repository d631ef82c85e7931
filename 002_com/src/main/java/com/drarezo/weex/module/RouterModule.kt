/*
 * Routes navigation requests from Weex JavaScript by path string. "h5" opens a registered module
 * by identifier, "web" opens a URL, and the "mail." paths hand off to MailUtil. Each case checks
 * its own parameters and answers through the optional JSCallback. A null path, a missing context
 * or an unlisted path ends the call without invoking the callback. Exceptions outside
 * mail.detail's own handlers are printed by the outer catch, and no callback follows.
 */
package com.drarezo.weex.module

import android.text.TextUtils

import com.alibaba.fastjson.JSONObject
import com.drarezo.log.MLog
import com.drarezo.mail.MailAuthException
import com.drarezo.weex.UNKNOWN_WX_ERROR_RESULT
import com.drarezo.weex.WXErrorResult
import com.drarezo.weex.WXSuccessResult
import com.branoro.commonui.type.From
import com.branoro.commonui.util.WebHelper
import com.branoro.utils.MailUtil
import com.branoro.web.WebAidlManger
import com.branoro.wrap.R
import com.taobao.weex.annotation.JSMethod
import com.taobao.weex.bridge.JSCallback
import com.taobao.weex.common.WXModule

/**
 * 路由
 */
class RouterModule : WXModule() {
    @JSMethod(uiThread = true)
    fun jump(path: String?, params: JSONObject?, jsCallback: JSCallback?) {
        // No context means no page can be started, so the call returns without answering.
        if (mWXSDKInstance?.context == null) return
        MLog.i("weex routerModule jump: $path , params:$params")
        if (path == null) {
            return
        }
        try {
            when (path) {
                "h5" -> {
                    val identifier =
                        params?.getString("identifier")
                    // A null or empty identifier is rejected before the module lookup, with the
                    // same message as an unknown identifier.
                    if (TextUtils.isEmpty(identifier)) {
                        jsCallback?.invoke(WXErrorResult(mWXSDKInstance.context.getString(R.string.tips_module_id_null)))
                        return
                    }
                    // The identifier must resolve through the WebAidlManger module interface; if
                    // iModule is null, the !! throws and the outer catch prints it.
                    if (WebAidlManger.getInterface().iModule!!.queryForIdentifier(identifier) == null) {
                        jsCallback?.invoke(WXErrorResult(mWXSDKInstance.context.getString(R.string.tips_module_id_null)))
                        return
                    }
                    // Any "extra" value is wrapped under "showWidgetKey" and stored as a JSON
                    // string for this identifier before the page is started.
                    if (params?.get("extra") != null) {
                        val extraJO = JSONObject()
                        extraJO["showWidgetKey"] = params["extra"]
                        WebAidlManger.getInterface().iPlugin?.setExtraByIdentifier(identifier, extraJO.toString())
                    }
                    WebHelper.intent(mWXSDKInstance.context).identifier(identifier).from(From.MAIN).start()
                    jsCallback?.invoke(WXSuccessResult())
                }
                "web" -> {
                    val url =
                        params?.getString("url")
                    // A null or empty url is rejected with an error message before any page is
                    // opened.
                    if (TextUtils.isEmpty(url)) {
                        jsCallback?.invoke(WXErrorResult(mWXSDKInstance.context.getString(com.gedc.waychat.R.string.mc_hit_url_empty)))
                        return
                    }
                    WebHelper.intent(mWXSDKInstance.context).from(From.WEB).url(url).start()
                }
                "mail.list" -> {
                    MailUtil.openMail(mWXSDKInstance.context)
                    jsCallback?.invoke(WXSuccessResult())
                }
                "mail.send" -> {
                    // When params is null, both name and email reach sendMail as null.
                    MailUtil.sendMail(mWXSDKInstance.context, params?.getString("name"), params?.getString("email"))
                    jsCallback?.invoke(WXSuccessResult())
                }
                "mail.detail" -> {
                    try {
                        val mailId = params?.getString("id")
                        val accountUuid = params?.getString("accountUuid")
                        val folderName = params?.getString("folderName")
                        MailUtil.detail(mWXSDKInstance.context, mailId, accountUuid, folderName)
                        jsCallback?.invoke(WXSuccessResult())
                    } catch (e: MailAuthException) {
                        e.printStackTrace()
                        jsCallback?.invoke(WXErrorResult(e.code, e.message))
                    } catch (th: Throwable) {
                        th.printStackTrace()
                        jsCallback?.invoke(UNKNOWN_WX_ERROR_RESULT)
                    }
                }
                else ->{

                }
            }
        }catch (e:Exception){
            e.printStackTrace()
        }


    }
}
