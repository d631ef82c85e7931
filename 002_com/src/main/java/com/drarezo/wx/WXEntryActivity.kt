/*
 * Handles WeChat entry intents: each intent goes to the Umeng plugin first and then to the base
 * class. Incoming requests are ignored. A response is packed into a Bundle and broadcast inside
 * this app under an action built from the package name, and then the activity closes.
 */
package com.drarezo.wx

import android.content.Intent
import android.os.Bundle
import com.drarezo.wechat.wxapi.AbsWXEntryActivity
import com.tencent.mm.opensdk.modelbase.BaseReq
import com.tencent.mm.opensdk.modelbase.BaseResp

class WXEntryActivity : AbsWXEntryActivity() {
    private val mUmengWxPlugin = UmengWxPlugin(this)
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun getAppId(): String = ""

    override fun handleIntent(intent: Intent) {
        mUmengWxPlugin.onCreate(intent)
        super.handleIntent(intent)
    }

    override fun onReq(req: BaseReq?) {

    }

    override fun onResp(resp: BaseResp?) {

        val intent = Intent().apply {
            action = "${packageName}.wxResultAction"
        }
        val bundle = Bundle()
        resp?.toBundle(bundle)
        intent.putExtras(bundle)
        // setPackage limits delivery to receivers in this app's own package.
        intent.setPackage(packageName)
        sendBroadcast(intent)
        finish()
    }
}
