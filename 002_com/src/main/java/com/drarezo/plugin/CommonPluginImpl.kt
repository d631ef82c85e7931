/*
 * A fragment with no view of its own that answers JavaScript bridge calls from a web page: each
 * public method queues its work with post and reports back through a JsCallbackAdapter. The obtain
 * method returns the fragment already registered under TAG, or adds a new one, so repeated calls
 * share one instance per FragmentManager. getDeviceInfo can first request READ_PHONE_STATE, then
 * builds a JSON snapshot of app, device, Wi-Fi and location state. Other methods finish the host
 * activity, show and tint the navigation buttons, or map the current language to a short code.
 */
package com.drarezo.plugin

import android.Manifest
import android.annotation.SuppressLint
import android.content.Context
import android.content.pm.PackageManager
import android.content.res.ColorStateList
import android.graphics.Color
import android.location.LocationManager
import android.net.wifi.WifiManager
import android.os.Build
import android.telephony.TelephonyManager
import android.view.View
import android.widget.ImageView
import androidx.annotation.UiThread
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentManager
import app.eventbus.callback.JsCallbackAdapter
import com.gedc.waychat.R
import com.drarezo.util.BuildConfigHelper
import com.drarezo.util.DeviceUtils
import com.drarezo.util.LocaleHelper
import com.drarezo.util.NetworkUtils
import com.branoro.web.WebAidlManger
import io.reactivex.functions.Consumer
import org.json.JSONArray
import org.json.JSONObject

/**
 * 公共方法
 * jsbridge
 */

class CommonPluginImpl : PluginFragment() {
    companion object {
        /**
         * Also serves as the fragment tag that obtain looks up, so it must stay unique within the
         * FragmentManager.
         */
        const val TAG = "CommonPluginImpl"

        const val REQUEST_OPEN_URL = 1001
        const val REQUEST_GET_PICTURE = 1002

        const val EXTRA_GET_PICTURE_DATA_TYPE = "getPictureDataType"

        @JvmStatic
        @UiThread
        fun obtain(manager: FragmentManager): CommonPluginImpl {
            // A found fragment is reused as is, and a new one is added only when none is
            // registered under TAG.
            return manager.findFragmentByTag(TAG) as CommonPluginImpl? ?: CommonPluginImpl().apply {
                // commitAllowingStateLoss lets the add go through even after the activity has
                // saved its state.
                manager.beginTransaction().add(this, TAG).commitAllowingStateLoss()
            }
        }
    }

    /**
     * The phone-state reads below are guarded by the runtime permission check, not by a
     * declared-permission check.
     */
    @SuppressLint("MissingPermission")
    private fun getDeviceInfoJson(context: Context): JSONObject {
        val json = JSONObject()
        val iApplication = WebAidlManger.getInterface().iApplication
        // org.json drops a key whose value is null, so these three keys are absent when
        // iApplication is null.
        json.put("appKey", iApplication?.appkey)
        json.put("appVersion", iApplication?.appVersion)
        json.put("appName", iApplication?.appName)
        json.put("deviceName", Build.MANUFACTURER)
        val hasPermission = ContextCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED
        json.put("readPhoneState", hasPermission)
        if (hasPermission) {
            json.put("deviceId", DeviceUtils.getAndroidID(context))
            json.put("deviceIp", NetworkUtils.getLocalIpAddress())
            // The IMEI is read only below Android 10 (Q), and only when READ_PHONE_STATE is
            // granted.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
                val manager = context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
                json.put("imei", manager.deviceId)
            }
        }
        // Putting null removes the key, so "sessionKey" never appears in the result.
        json.put("sessionKey", null)
        json.put("platform", "android")

        val mWifiMgr = context.applicationContext.getSystemService(Context.WIFI_SERVICE) as WifiManager?
        if (mWifiMgr != null) {
            // Reports true while Wi-Fi is enabled or still enabling.
            json.put("WifiState", (mWifiMgr.wifiState == WifiManager.WIFI_STATE_ENABLED || mWifiMgr.wifiState == WifiManager.WIFI_STATE_ENABLING))
            val mWifiInfo = mWifiMgr.connectionInfo
            if (mWifiInfo != null) {
                if (hasPermission && Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
                    // Like the IMEI, the MAC address needs the permission and a version below Q.
                    json.put("mac", mWifiInfo.macAddress)
                }
                val ipAdd = mWifiInfo.ipAddress
                val ip = StringBuilder().apply {
                    append(ipAdd and 0xFF).append(".")
                    append((ipAdd shr 8) and 0xFF).append(".")
                    append((ipAdd shr 16) and 0xFF).append(".")
                    append((ipAdd shr 24) and 0xFF)
                }
                json.put("ip", ip.toString())
                json.put("ssid", mWifiInfo.ssid)
            }
        }
        json.put("mobileType", Build.MODEL)

        val mLocManager = context.getSystemService(Context.LOCATION_SERVICE) as LocationManager
        // 两个定位源都要查询，任一开启即视为已开启
        val gpsEnabled = mLocManager.isProviderEnabled(LocationManager.GPS_PROVIDER)
        val networkEnabled = mLocManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)
        json.put("GpsState", (gpsEnabled || networkEnabled))

        json.put("appServiceHost", BuildConfigHelper.api())
        json.put("appLanguage", LocaleHelper.getLanguage(context))
        json.put("androidId", DeviceUtils.getAndroidID(context))
        return json
    }

    /**
     * 回调后关闭当前页面
     */
    fun exit(pluginCallback: JsCallbackAdapter) {
        // The callback completes before the activity is finished, so the page gets its response
        // first.
        post {
            pluginCallback.complete()
            activity?.finish()
        }
    }

    /**
     * 获取配置
     */
    fun getExtra(param: JSONArray, pluginCallback: JsCallbackAdapter) {
        post {
        }
    }

    /**
     * jsbridge返回设备及应用信息。
     */
    @JvmOverloads
    fun getDeviceInfo(pluginCallback: JsCallbackAdapter, requestPermissions: Boolean = true) {
        post {
            // The granted flag is ignored, because getDeviceInfoJson checks the permission again
            // itself. The result therefore reflects whatever was actually granted.
            val consumer = Consumer<Boolean> {
                pluginCallback.success(getDeviceInfoJson(context!!))
            }
            if (requestPermissions) {
                requestPermissions(Manifest.permission.READ_PHONE_STATE)?.subscribe(consumer)
            } else {
                // With no request, the JSON is built at once from the permissions already held.
                consumer.accept(false)
            }
        }
    }

    /**
     * 显示分享对话框
     */
    fun showShare(param: JSONArray, pluginCallback: JsCallbackAdapter) {
        post {
        }
    }

    /**
     * 显示或隐藏按钮组
     * params: boolean, 是否显示按钮组
     */

    fun showNavigatorButtonGroup(show: Boolean, isLight: Boolean = false) {
        post {
            val buttonGroup: View? = activity?.findViewById(R.id.navigate_button_group)
            // Hiding changes only the visibility and leaves the button tints as they were.
            buttonGroup?.visibility = if (show) View.VISIBLE else View.GONE
            if (show) {
                val moreButton = buttonGroup?.findViewById<ImageView>(R.id.action_overflow)
                // isLight selects white icons, otherwise black, for both the overflow button and
                // the close button.
                moreButton?.imageTintList = ColorStateList.valueOf(if (isLight) Color.WHITE else Color.BLACK)
                val closeButton = buttonGroup?.findViewById<ImageView>(R.id.action_close)
                closeButton?.imageTintList = ColorStateList.valueOf(if (isLight) Color.WHITE else Color.BLACK)
            }
        }
    }

    /**
     * 显示对话框
     */
    fun showWidget(param: JSONArray, pluginCallback: JsCallbackAdapter) {
        post {
        }
    }

    /**
     * 返回当前语言
     *
     * params : 第一个参数为 1 时返回完整的 Locale
     */
    fun language(param: JSONArray, pluginCallback: JsCallbackAdapter) {
        post {
            // optInt yields 0 for a missing or non-numeric first argument, so such calls take the
            // short-code branch.
            if (param.optInt(0) == 1) {
                val locale = LocaleHelper.getLocale(context!!)
                val data = JSONObject()
                // Locale.toString gives the full form, such as "zh_CN" or "en".
                data.put("language", locale.toString())
                pluginCallback.success(data)
            } else {
                val data = JSONObject()
                val language = LocaleHelper.getLanguage(context)
                // * zh（中文）、en（英文）、ja(日文)、vi(越南语)、id(印尼语)
                when {
                    language.contains("zh") -> {
                        data.put("language", "cn")
                    }
                    language.contains("ja") -> {
                        data.put("language", "ja")
                    }
                    language.contains("VN") -> {
                        data.put("language", "vi")
                    }
                    language.contains("ID") -> {
                        data.put("language", "id")
                    }
                    else -> {
                        data.put("language", "en")
                    }
                }
                pluginCallback.success(data)
            }
        }
    }

    fun openUrlResult(param: JSONArray, pluginCallback: JsCallbackAdapter) {
        post {
        }
    }

    fun openMimeType(param: JSONArray, pluginCallback: JsCallbackAdapter) {
        post {
        }
    }

    private var mGetPictureCallback: JsCallbackAdapter? = null
}
