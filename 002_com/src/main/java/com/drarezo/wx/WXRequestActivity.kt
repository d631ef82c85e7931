/*
 * Starts the WeChat action named by the EXTRA_ACTION extra and then closes. onCreate first checks
 * that WeChat is installed and otherwise finishes with RESULT_CANCELED. The card action builds a
 * card-package request signed over its sorted parameters, the pay action copies intent extras into
 * a PayReq, and share or unknown actions just finish. Both sending paths call finish right after
 * sendReq.
 */
package com.drarezo.wx

import android.app.Activity
import android.os.Bundle
import com.drarezo.wechat.wxapi.AbsWXEntryActivity
import com.tencent.mm.opensdk.modelbase.BaseReq
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.modelbiz.ChooseCardFromWXCardPackage
import com.tencent.mm.opensdk.modelpay.PayReq
import java.util.TreeMap

class WXRequestActivity : AbsWXEntryActivity() {

    override fun getAppId() = ""

    override fun onReq(req: BaseReq?) {}
    override fun onResp(resp: BaseResp?) {}


    private fun wxCard(apiTicket: String) {
        val req = ChooseCardFromWXCardPackage.Req()
        req.appId = ""
        // The timestamp is in whole seconds, so 1700000123456 ms becomes "1700000123".
        req.timeStamp = (System.currentTimeMillis() / 1000L).toString()
        req.cardType = "INVOICE"
        req.nonceStr = getRandomStr()
        req.signType = "SHA1"
        req.canMultiSelect = "1"

        // A TreeMap iterates keys in natural string order (api_ticket, appId, cardType, nonceStr,
        // timeStamp), so calculateSign sees the same order whatever order they are inserted in.
        val params = TreeMap<String, String>()
        params["appId"] = req.appId
        params["cardType"] = req.cardType
        params["nonceStr"] = req.nonceStr
        params["timeStamp"] = req.timeStamp
        // The ticket is used only as a signature input and is not set on the request itself.
        params["api_ticket"] = apiTicket
        req.cardSign = calculateSign(params, "")
        mWxApi.sendReq(req)
        finish()
    }

    /**
     * Every value is passed through unchanged, including the sign computed elsewhere; extras
     * missing from the intent arrive here as empty strings.
     */
    private fun wxPay(wxAppID: String,
                      prepayId: String,
                      wxPartnerId: String,
                      packageValue: String,
                      nonceStr: String, timeStamp: String,
                      sign: String) {

        val request = PayReq()

        request.appId = wxAppID
        request.prepayId = prepayId
        request.partnerId = wxPartnerId
        request.packageValue = packageValue
        request.nonceStr = nonceStr
        request.timeStamp = timeStamp
        request.sign = sign
        mWxApi.sendReq(request)
        finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (mWxApi.isWXAppInstalled()) {
            // A missing extra gives null, which falls to the else branch and just finishes.
            when (intent.getStringExtra(EXTRA_ACTION)) {
                ACTION_CARD -> {
                    wxCard(intent.getStringExtra("api_ticket") ?: "")
                }
                ACTION_PAY -> {
                    wxPay(
                        intent.getStringExtra("appId") ?: "",
                        intent.getStringExtra("prepayId") ?: "",
                        intent.getStringExtra("partnerId") ?: "",
                        intent.getStringExtra("packageValue") ?: "",
                        intent.getStringExtra("nonceStr") ?: "",
                        intent.getStringExtra("timeStamp") ?: "",
                        intent.getStringExtra("sign") ?: ""
                    )
                }
                ACTION_SHARE -> {
                    finish()
                }
                else -> finish()
            }
        } else {
            setResult(Activity.RESULT_CANCELED)
            finish()
        }
    }

    companion object {
        //data
        const val EXTRA_ACTION = "wxAction"
        const val EXTRA_CALLBACK_ID = "callbackId"

        //action
        const val ACTION_PAY = "wxActionPay"
        const val ACTION_CARD = "wxActionCard"
        const val ACTION_SHARE = "wxActionShare"
    }
}
