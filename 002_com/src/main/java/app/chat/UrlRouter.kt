/*
 * Opens a URL in one of three ways. A web URL opens as a web page. A JSON string whose action is
 * sms_login starts the SMS login screen. Any other value is resolved to an identifier, and its
 * extras are stored in PluginBean before that entry is launched. When a requestCode is given and
 * the context is an Activity, each branch builds the Intent and starts it directly, so the ad flag
 * can be added. Otherwise the builder's start() is used.
 */
@file:JvmName("UrlRouter")

package app.chat

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.text.TextUtils
import com.drarezo.base.BaseApplication
import com.drarezo.web.McCordovaActivity
import com.branoro.commonui.type.From
import com.branoro.commonui.util.WebHelper
import com.branoro.map.sdk.bean.PluginBean
import org.json.JSONObject

/**
 * A null requestCode always takes the builder start() paths.
 */
fun open(url: String, context: Context, title: String?) {
    openWithCode(url, context, title, null)
}

fun openWithCode(url: String, context: Context, title: String?, requestCode: Int?) {
    if (WebHelper.isWebUrl(url)) {
        // requestCode is never passed to startActivity. It only selects this path and, when it is
        // McCordovaActivity.REQUEST_AD, adds request_ad_key.
        if (requestCode != null && context is Activity) {
            val intent = WebHelper.intent(context)
                .from(From.WEB_NO_TITLE)
                .url(url)
                .shareRange(-100)
                .startDirectlyIntent()
            if (requestCode == McCordovaActivity.REQUEST_AD) {
                intent.putExtra("request_ad_key", true)
            }
            context.startActivity(intent)
        } else {
            WebHelper.intent(context)
                .from(From.WEB_NO_TITLE)
                .url(url)
                .shareRange(-100)
                .start()
        }
    } else {
        // The contains check is a quick filter before parsing. Text that is not JSON makes
        // JSONObject throw, and the empty catch lets it fall through to identifier routing.
        if (url.contains("action")) {
            try {
                if ("sms_login" == JSONObject(url).opt("action")) {
                    // This is an implicit intent whose action is built from the package name.
                    // NEW_TASK is needed because it starts from the application context, not an
                    // Activity.
                    val smslogin = Intent(context.packageName + ".SmsLoginActivity")
                    smslogin.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    val application = BaseApplication.getInstance()
                    application.startActivity(smslogin)
                    return
                }
            } catch (e: Exception) {
            }

        }
        val identifier = WebHelper.getIdentifierByUrl(url)
        val extra = WebHelper.getExtraByUrl(url)
        val extrasStr = extra?.optString("extras")
        // A null extra gives a null extrasStr, which TextUtils.isEmpty treats as empty, so nothing
        // is stored.
        if (!TextUtils.isEmpty(extrasStr)) {
            PluginBean.getInstance(context)
                .setExtrasStr(
                    identifier,
                    extrasStr!!
                )
        }
        // If no identifier is found, nothing is opened.
        if (!TextUtils.isEmpty(identifier)) {
            if (requestCode != null && context is Activity) {
                val intent = WebHelper.intent(context)
                    .flags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    .from(From.MAIN)
                    .title(title)
                    .shareRange(-100)
                    .identifier(identifier)
                    .startDirectlyIntent()
                if (requestCode == McCordovaActivity.REQUEST_AD) {
                    intent.putExtra("request_ad_key", true)
                }
                context.startActivity(intent)
            } else {
                WebHelper.intent(context)
                    .flags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    .from(From.MAIN)
                    .title(title)
                    .shareRange(-100)
                    .identifier(identifier)
                    .start()
            }
        }
    }
}
