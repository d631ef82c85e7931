package com.drarezo.plugin

import android.app.Activity
import android.content.Intent
import android.text.TextUtils
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import app.eventbus.callback.JsCallbackAdapter
import com.branoro.common.sdk.util.UrlUtils
import com.branoro.commonui.model.H5WalletInfo
import com.branoro.commonui.type.From
import com.branoro.commonui.util.WebHelper
import com.branoro.type.PayChannelType
import com.branoro.web.WebAidlManger
import org.json.JSONObject
import org.json.JSONTokener

/**
 * The wallet's plugin actions for a page: open the H5 wallet, pay with an e-card. Each opens a
 * wallet page for its result; that page hands its result back through payResult (or the Cordova
 * plugin's h5WalletResult) and closes, and the result answers the caller.
 */
class WalletPluginImpl : PluginFragment() {

    companion object {

        @JvmStatic
        fun obtain(manager: FragmentManager): WalletPluginImpl {
            var fragment: Fragment? = manager.findFragmentByTag(TAG)
            if (fragment == null) {
                fragment = WalletPluginImpl()
                manager.beginTransaction()
                    .add(fragment, TAG)
                    .commitAllowingStateLoss()
            }
            return fragment as WalletPluginImpl
        }

        const val TAG = "WalletPluginImpl"
        const val REQUEST_WALLET = 300
        const val EXTRA_RESULT = "result"
    }

    private var mPluginCallback: JsCallbackAdapter? = null

    /** params: {"url", "method", "params"} as the H5 wallet takes them. */
    fun openH5Wallet(params: JSONObject?, pluginCallback: JsCallbackAdapter) {
        post {
            val info = H5WalletInfo(params ?: JSONObject())
            mPluginCallback = pluginCallback
            startActivityForResult(
                WebHelper.intent(requireContext()).h5WalletInfo(info).from(From.WEB_WALLET).startDirectlyIntent(),
                REQUEST_WALLET
            )
        }
    }

    /** Opens the company's e-card payment page; the pay result comes back through payResult. */
    fun payEcard(companyId: Long, pluginCallback: JsCallbackAdapter) {
        post {
            val wallet = WebAidlManger.getInterface().iWallet
            val url = wallet?.payEcardUrl
            if (wallet == null || TextUtils.isEmpty(url)) {
                pluginCallback.error("no e-card payment page")
                return@post
            }
            wallet.setPayChannel(PayChannelType.Ecard)
            mPluginCallback = pluginCallback
            startActivityForResult(
                WebHelper.intent(requireContext()).url(UrlUtils.addParam(url, "companyId", companyId.toString()))
                    .from(From.WEB).startDirectlyIntent(),
                REQUEST_WALLET
            )
        }
    }

    /** Called on the wallet page: hands its result to the page that opened it, and closes when asked. */
    fun payResult(result: String?, finish: Boolean) {
        activity?.run {
            setResult(Activity.RESULT_OK, Intent().putExtra(EXTRA_RESULT, result))
            if (finish) {
                finish()
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (requestCode == REQUEST_WALLET) {
            val callback = mPluginCallback
            mPluginCallback = null
            val result = data?.getStringExtra(EXTRA_RESULT)
            if (resultCode == Activity.RESULT_OK && result != null) {
                callback?.success(runCatching { JSONTokener(result).nextValue() }.getOrDefault(result))
            } else {
                callback?.error("")
            }
        }
    }
}
