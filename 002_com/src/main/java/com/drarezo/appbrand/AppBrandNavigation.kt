/*
 * Serves the web page's navigation bar: close finishes the activity. The overflow action runs
 * onShareAppMessage() in the page to get its share data. It then opens the app's share screen for
 * result, passing that data along with the page's favicon and options.
 */
package com.drarezo.appbrand

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.webkit.ValueCallback
import android.webkit.WebView
import app.eventbus.web.WebViewHelper
import com.google.gson.Gson
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.google.gson.reflect.TypeToken
import com.drarezo.log.MLog
import com.branoro.model.MenuInfo
import com.branoro.model.ShareInfo
import java.util.ArrayList

/**
 * 导航栏Helper类
 */
object AppBrandNavigation {

    fun actionClose(activity: Activity) {
        activity.finish()
    }

    fun actionOverflow(activity: Activity, webView: WebView, wxUrl: String?, isModule: Boolean, minimize: Boolean) {
        WebViewHelper.evaluateJavascript(webView, "onShareAppMessage()", object : ValueCallback<String> {
            override fun onReceiveValue(s: String?) {
                try {
                    val bundle = Bundle()
                    val parser = JsonParser()
                    // The callback receives a JSON-encoded result; a null value or the text "null"
                    // is treated as an empty object.
                    var json: JsonElement? = parser.parse((if (!"null".equals(s)) s else null) ?: "{}")
                    // A result that is itself a JSON string literal wrapping an object is parsed a
                    // second time to reach the object; any other result is used as it is.
                    if (json == null || !json.isJsonPrimitive || !json.asJsonPrimitive.isString) {
                    } else {
                        json = JsonParser().parse(json.asString)
                    }
                    val jsonObject: JsonObject? = if (json == null) null else json.asJsonObject
                    bundle.putParcelable("shareInfo", Gson().fromJson(jsonObject?.get("shareInfo"), ShareInfo::class.java))
                    bundle.putParcelableArrayList("menuInfo", Gson().fromJson(jsonObject?.get("menuInfo"),
                            object : TypeToken<ArrayList<MenuInfo>>() {
                    }.type))
                    // Category is 1 for module pages and 2 for all others.
                    bundle.putInt("category", if (isModule) 1 else 2)
                    bundle.putParcelable("thumb", webView.favicon)
                    bundle.putString("wxUrl", wxUrl)
                    bundle.putBoolean("minimize", minimize)
                    val intent = Intent("${activity.packageName}.share")
                    intent.putExtras(bundle)
                    activity.startActivityForResult(intent, 2020)
                } catch (ex: Throwable) {
                    MLog.e(ex)
                }
            }
        })
    }
}
