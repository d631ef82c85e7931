/*
 * Connects Weex pages to the host app's barcode scanner and to stored scan extras. scan asks for
 * the camera permission, opens the app's capture activity with request code FLAG_SCAN and keeps
 * the JS callback in scanJSCallback. onActivityResult later matches that code, sends the scanned
 * text and format back through the kept callback and then clears it. In debuggable builds, a
 * scanned hierarchical URI with a _wx_devtool query parameter also turns on the Weex devtool and
 * reloads the engine. getScanExtra reports the pending scan extras and then clears them from
 * PluginBean.
 */
package com.drarezo.weex.module

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.ApplicationInfo
import android.net.Uri
import android.text.TextUtils

import androidx.fragment.app.FragmentActivity

import com.drarezo.util.ToastUtils
import com.drarezo.weex.OkHttp3WSClient
import com.drarezo.weex.WXErrorResult
import com.drarezo.weex.WXErrorStringResResult
import com.drarezo.weex.WXSuccessResult
import com.branoro.map.sdk.bean.PluginBean
import com.branoro.utils.AppUtil
import com.branoro.utils.PluginUtil
import com.branoro.wrap.R
import com.taobao.weex.WXSDKEngine
import com.taobao.weex.annotation.JSMethod
import com.taobao.weex.bridge.JSCallback
import com.taobao.weex.common.WXModule
import com.taobao.weex.devtools.WeexInspector

import lib.permissions.rx.RxPermissions
import lib.weex.devtool.DevToolConfig

import org.json.JSONObject

/**
 * 扫码插件
 */
class MideaBarcodeModule : WXModule() {
    /**
     * Holds one pending scan: scan sets it, and each FLAG_SCAN result clears it after it is
     * answered.
     */
    var scanJSCallback: JSCallback? = null

    /**
     * Request code used by both startActivityForResult in scan and the check in onActivityResult.
     */
    private val FLAG_SCAN = 0x01

    @JSMethod
    fun getScanExtra(jsCallback: JSCallback?) {
        val context = mWXSDKInstance.context
        val pluginBean = PluginBean.getInstance(context)
        var scanExtra: String? = pluginBean.scanExtras
        try {
            // Extras already kept on PluginBean are used first; only a null or empty value falls
            // back to the PluginUtil extras.
            if (TextUtils.isEmpty(scanExtra)) {
                val util = PluginUtil.getInstance(context)
                scanExtra = util.extras.toString()
            }
        } catch (e: Exception) {
            e.printStackTrace()
            jsCallback?.invoke(WXErrorResult(e.message))
        } finally {
            // The finally block reports scanExtra and then clears the PluginBean extras, so a
            // later call reads the PluginUtil extras.
            jsCallback?.invoke(WXSuccessResult(scanExtra))
            PluginBean.getInstance(context).scanExtras = null
        }
    }


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Results with other request codes are ignored and leave scanJSCallback as it is.
        if (requestCode == FLAG_SCAN) {
            if (resultCode == Activity.RESULT_OK) {
                val result = data?.getStringExtra("SCAN_RESULT")
                val scanResultType = data?.getStringExtra("SCAN_RESULT_TYPE")
                try {
                    // A null scan result makes Uri.parse throw, and the catch block below reports
                    // that to JS.
                    val url = Uri.parse(result)
                    // Query parameters can only be read from hierarchical URIs, so opaque ones
                    // skip the devtool check.
                    if (url.isHierarchical) {
                        // The devtool switch works only when the app carries FLAG_DEBUGGABLE.
                        val debuggable = (mWXSDKInstance.context.applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE) != 0
                        if (debuggable && url.queryParameterNames.contains("_wx_devtool")) {
                            DevToolConfig.devToolUrl = url.getQueryParameter("_wx_devtool")
                            DevToolConfig.debugEnabled = true
                            // The inspector is given an OkHttp3WSClient, and the engine reload
                            // applies the new devtool settings.
                            WeexInspector.overrideWebSocketClient(OkHttp3WSClient())
                            WXSDKEngine.reload()
                        }
                    }
                    // The scanned text is still returned to JS even after the devtool has been
                    // turned on.
                    val response = JSONObject()
                    response.put("text", result)
                    response.put("format", scanResultType)
                    scanJSCallback?.invoke(WXSuccessResult(response))
                } catch (e: Exception) {
                    scanJSCallback?.invoke(WXErrorResult(e.message))
                }
            } else {
                // A cancelled or failed capture is reported as a string-resource error.
                scanJSCallback?.invoke(WXErrorStringResResult(R.string.tips_plugin_barcode_fail))
            }
            scanJSCallback = null
        }
    }

    @JSMethod(uiThread = true)
    fun scan(jsCallback: JSCallback) {
        // The page context must be a FragmentActivity, or this cast throws.
        val context = mWXSDKInstance.context as FragmentActivity
        RxPermissions(context)
                .request(Manifest.permission.CAMERA)
                .doOnTerminate {
                    if (!AppUtil.hasCameraPermission(context)) {
                        ToastUtils.showShort(context, R.string.permission_camera_failed)
                    }
                    // The activity is found by an action name built from the package name, so the
                    // host app must declare that action.
                    val intent = Intent(context.packageName + ".CaptureActivity")
                    intent.putExtra("from", 1)
                    intent.putExtra("show_manual_input", true)
                    context.startActivityForResult(intent , FLAG_SCAN)
                    // The callback is kept so that onActivityResult can answer it after the
                    // capture activity returns.
                    scanJSCallback = jsCallback
                }
                .subscribe{
                    // subscribe receives true only when the camera permission was granted.
                    if (!it){
                        ToastUtils.showShort(context, R.string.permission_camera_failed)
                    }
                }
    }
}
