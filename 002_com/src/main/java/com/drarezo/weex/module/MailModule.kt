package com.drarezo.weex.module

import com.alibaba.fastjson.JSONObject
import com.drarezo.mail.MailAuthException
import com.drarezo.weex.UNKNOWN_WX_ERROR_RESULT
import com.drarezo.weex.WXErrorResult
import com.drarezo.weex.WXSuccessResult
import com.branoro.utils.MailUtil
import com.taobao.weex.annotation.JSMethod
import com.taobao.weex.bridge.JSCallback
import com.taobao.weex.common.WXModule

class MailModule :WXModule() {

    @JSMethod(uiThread = false)
    fun getTopMails(param: JSONObject?, jsCallback: JSCallback?) {
        var top = 20
        if (param != null) {
            try {
                top = param.getIntValue("top")
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        try {
            val mailList = MailUtil.getMailList(top)
            jsCallback?.invoke(WXSuccessResult(mailList))
        } catch (e: MailAuthException) {
            e.printStackTrace()
            jsCallback?.invoke(WXErrorResult(e.code, e.message))
        } catch (throwable: Throwable) {
            throwable.printStackTrace()
            jsCallback?.invoke(UNKNOWN_WX_ERROR_RESULT)
        }
    }


    @JSMethod(uiThread = false)
    fun sync(jsCallback: JSCallback?) {
        MailUtil.sync(object : MailUtil.MailSyncListener {
            override fun onSuccess() {
                jsCallback?.invoke(WXSuccessResult())
            }

            override fun onFail() {
                jsCallback?.invoke(WXErrorResult(1, "synchronizeMailboxFailed"))
            }
        })
    }

    @JSMethod(uiThread = false)
    fun unreadCount(jsCallback: JSCallback?) {
        try {
            val unreadCount: Int = MailUtil.getUnreadCount()
            val map = JSONObject()
            map["count"] = unreadCount
            jsCallback?.invoke(WXSuccessResult(map))
        } catch (e: MailAuthException) {
            e.printStackTrace()
            jsCallback?.invoke(WXErrorResult(e.code, e.message))
        } catch (throwable: Throwable) {
            throwable.printStackTrace()
            jsCallback?.invoke(UNKNOWN_WX_ERROR_RESULT)
        }
    }
}
