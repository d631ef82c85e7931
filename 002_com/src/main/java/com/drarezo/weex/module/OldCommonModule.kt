/*
 * Gives Weex JavaScript page-level helpers: picking images, reading images as base64, sharing,
 * opening links and files, device and language info, and closing the page. Most methods pass the
 * host context to a plugin or a MideaCommon helper, and the result goes back through the
 * JSCallback as WXSuccessResult or WXErrorResult. openUrl, onActivityResult and openUrlResult
 * share openUrlCallBack. openUrl stores the callback and starts a web page for a result. The
 * answer then comes from a RESULT_OK activity result, or from openUrlResult, which also sets this
 * activity's result and closes the page.
 */
package com.drarezo.weex.module

import android.app.Activity
import android.content.Intent

import androidx.fragment.app.FragmentActivity

import com.alibaba.fastjson.JSONArray
import com.drarezo.base.BaseApplication
import com.drarezo.log.MLog
import com.drarezo.plugin.CommonPluginImpl
import com.drarezo.plugin.ImagePluginImpl
import com.drarezo.weex.WXErrorResult
import com.drarezo.weex.WXSuccessResult
import com.drarezo.weex.impl.MideaCommon
import com.branoro.commonui.type.From
import com.branoro.commonui.util.WebHelper
import com.branoro.map.sdk.bean.PluginBean
import com.taobao.weex.annotation.JSMethod
import com.taobao.weex.bridge.JSCallback
import com.taobao.weex.common.WXModule

import app.eventbus.callback.JsCallbackAdapter
import app.eventbus.bridge.JsonParamConverter

import org.json.JSONObject

@Deprecated(
    message = "不再维护",
    replaceWith = ReplaceWith("com.drarezo.weex.module.CommonModule")
)
class OldCommonModule : WXModule() {

    /**
     * Holds the callback of the latest openUrl call; onActivityResult and openUrlResult answer
     * through it, and openUrlResult clears it afterwards.
     */
    @JvmField
    var openUrlCallBack: JSCallback? = null

    //获取媒体库图片
    @JSMethod(uiThread = true)
    fun getPicture(param: JSONArray?, jsCallback: JSCallback) {
        if (mWXSDKInstance != null) {
            // The host must be a FragmentActivity, because the image plugin is obtained from its
            // fragment manager; a null param is passed on to selectImage as null.
            val fragmentManager = (mWXSDKInstance.context as FragmentActivity).supportFragmentManager
            ImagePluginImpl.obtain(fragmentManager)
                .selectImage(param?.let { JsonParamConverter.convertArray(it) }, JsCallbackAdapter(jsCallback))
        }
    }

    //退出当前weex页面
    @JSMethod(uiThread = true)
    fun exit() {
        // Closes the Weex page by finishing its host activity; openUrlResult calls this from its
        // finally block.
        activity?.finish()
    }

    /**
     * The context is cast again on each read, so every method using this property needs the page
     * hosted in an Activity.
     */
    val activity: Activity?
        get() = mWXSDKInstance.context as Activity

    //获取当前AuthCode
    @JSMethod
    fun getAuthCode(jsCallback: JSCallback?) {
        // With no context the call returns and the callback is never invoked.
        if (mWXSDKInstance?.context == null) return
        MideaCommon.getAuthCode(mWXSDKInstance.context, jsCallback)
    }

    //获取媒体库图片通过base64返回
    @JSMethod(uiThread = false)
    fun getBase64s(args: JSONArray, jsCallback: JSCallback) {
        val jo = JSONObject()
        try {
            // The helper's result is sent under the "base64" key; this runs off the UI thread, and
            // any exception is logged and reported with its message.
            jo.put("base64", MideaCommon.getBase64s(activity, args))
            jsCallback.invoke(WXSuccessResult(jo))
        } catch (e: Exception) {
            MLog.e(e)
            jsCallback.invoke(WXErrorResult(e.message))
        }
    }

    //分享
    @JSMethod(uiThread = true)
    fun showShare(params: JSONArray?, jsCallback: JSCallback?) {
        try {
            // The fastjson array is re-parsed through its string form, because
            // MideaCommon.showShare takes an org.json array.
            val jsonObject = org.json.JSONArray(params?.toString())

            MideaCommon.showShare(jsonObject, activity as FragmentActivity)
            jsCallback?.invoke(WXSuccessResult())
        } catch (e: Exception) {
            MLog.e(e)
            jsCallback?.invoke(WXErrorResult(e.message))
        }
    }

    //打开Url
    @JSMethod(uiThread = true)
    fun openUrl(url: String, config: com.alibaba.fastjson.JSONObject?, jsCallback: JSCallback?) {
        // Stored before launching so the later result, which arrives outside this call, can still
        // reach the page.
        openUrlCallBack = jsCallback
        // The defaults (title 1, shareRange 2) apply when config is null or lacks the key.
        val title = config?.getInteger("title") ?: 1
        val shareRange = config?.getInteger("shareRange") ?: 2
        val mTitle = config?.getString("mtitle")
        val builder = WebHelper.intent(mWXSDKInstance.context).url(url)
        // A title of 0 picks the page without a title bar; any other value, including the default
        // 1, picks the normal web page.
        if (title == 0) {
            builder.from(From.WEB_NO_TITLE)
        } else {
            builder.from(From.WEB)
        }
        mTitle?.let {
            builder.sharePageTitle(it)
        }
        builder.shareRange(shareRange)
        // onActivityResult matches this same request code to route the result to openUrlCallBack.
        builder.startDirectlyForResult(activity, 0x3E9)
        // invokeAndKeepAlive leaves the callback usable, so it can be invoked a second time when
        // the opened page returns its data.
        jsCallback?.invokeAndKeepAlive(WXSuccessResult())
    }

    //通过系统打开不支持的文件类型
    @JSMethod(uiThread = true)
    fun openMimeType(args: JSONArray?, jsCallback: JSCallback) {
        try {
            if (args != null) {
                if (args.size > 0) {
                    // Only the first element is read, and only its "url" field is used.
                    val jo = args.getJSONObject(0)
                    val url = jo.getString("url")
                    MideaCommon.openMimeType(activity, url)
                    jsCallback.invoke(WXSuccessResult())
                }
            } else {
                jsCallback.invoke(WXErrorResult("args can not be null"))
            }
        } catch (e: java.lang.Exception) {
            MLog.e(e)
            jsCallback.invoke(WXErrorResult(e.message))
        }
    }

    @JSMethod
    fun getExtra(args: JSONArray?, jsCallback: JSCallback?) {
        try {
            val array = org.json.JSONArray(args?.toString())

            val rs = PluginBean.getInstance(activity).getExtra(
                BaseApplication.getInstance(),
                array
            )
            jsCallback?.invoke(WXSuccessResult(rs.toString()))
        } catch (e: java.lang.Exception) {
            jsCallback?.invoke(WXErrorResult(e.message))
        }

    }

    /**
     * Only the openUrl request code with RESULT_OK is handled. The "data" extra is parsed as a
     * JSON array and its first object is sent, so "[{\"a\":1}]" delivers {"a":1}. A parse failure
     * sends the exception message instead.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        when (requestCode) {
            0x3E9 // openUrl
            -> {
                if (resultCode == Activity.RESULT_OK) {
                    val runCatching = runCatching {
                        val json: String? = data?.getStringExtra("data")
                        val array = org.json.JSONArray(json)
                        array.optJSONObject(0)
                    }
                    runCatching.onSuccess {
                        openUrlCallBack?.invoke(WXSuccessResult(it))
                    }
                    val throwable = runCatching.exceptionOrNull()
                    throwable?.let {
                        openUrlCallBack?.invoke(WXErrorResult(it.message))
                    }
                }
            }
        }
    }

    @JSMethod(uiThread = true)
    fun showWidget(param: JSONArray, jsCallback: JSCallback) {
        // Arguments and callback go to MideaCommon.showWidget unchanged; it answers the page
        // itself.
        MideaCommon.showWidget(mWXSDKInstance.context, param, jsCallback)
    }

    @JSMethod
    fun openUrlResult(args: JSONArray, jSCallback: JSCallback) {
        try {
            // For args [{"k":1}] the stored callback gets {"k":1} and the activity result carries
            // "[{\"k\":1}]" under "data", the key onActivityResult reads; empty args send
            // WXErrorResult("") and set no result.
            if (args.size > 0) {
                openUrlCallBack?.invoke(WXSuccessResult(args.getJSONObject(0)))
                val data = Intent().apply {
                    putExtra("data", args.toString())
                }
                activity?.setResult(Activity.RESULT_OK, data)
            } else {
                openUrlCallBack?.invoke(WXErrorResult(""))
            }
            jSCallback.invoke(WXSuccessResult())
            openUrlCallBack = null
        } catch (e: java.lang.Exception) {
            MLog.e(e)
            jSCallback.invoke(WXErrorResult(e.message))
        } finally {
            // The page closes whether or not the steps above threw.
            exit()
        }
    }

    @JSMethod(uiThread = true)
    fun getDeviceInfo(jsCallback: JSCallback) {
        // With no context the call returns and the callback is never invoked.
        if (mWXSDKInstance?.context == null) return
        if (mWXSDKInstance != null) {
            val fragmentManager = (mWXSDKInstance.context as FragmentActivity).supportFragmentManager
            CommonPluginImpl.obtain(fragmentManager).getDeviceInfo(JsCallbackAdapter(jsCallback),false)
        }
    }

    @JSMethod(uiThread = false)
    fun language(param: JSONArray, jsCallback: JSCallback) {
        if (mWXSDKInstance != null) {
            val fragmentManager = (mWXSDKInstance.context as FragmentActivity).supportFragmentManager
            CommonPluginImpl.obtain(fragmentManager).language(JsonParamConverter.convertArray(param), JsCallbackAdapter(jsCallback))
        }
    }

}
