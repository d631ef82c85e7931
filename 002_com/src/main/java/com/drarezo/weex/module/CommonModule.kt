/*
 * Exposes native features of the hosting Activity to Weex JavaScript as @JSMethod calls. Most
 * methods either hand the work to MideaCommon or obtain a plugin fragment from the activity's
 * support FragmentManager and pass it converted parameters plus a JsCallbackAdapter that wraps the
 * JS callback. openUrl, openUrlResult and onActivityResult share openUrlCallBack. openUrl stores
 * that callback and starts a web page for a result. openUrlResult writes a "data" extra, sets
 * RESULT_OK and finishes the page. onActivityResult parses that same extra and answers the stored
 * callback. Most methods catch exceptions, log them and send them back as WXErrorResult.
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

class CommonModule : WXModule() {
    /**
     * Set by openUrl and answered later by onActivityResult or openUrlResult. openUrlResult sets
     * it back to null after a normal run.
     */
    private var openUrlCallBack: JSCallback? = null
    /**
     * Casts the Weex context each time the property is read, so a context that is not an Activity
     * throws here.
     */
    val activity: Activity?
        get() =  mWXSDKInstance.context as Activity

    @JSMethod
    fun getAuthCode(jsCallback: JSCallback?) {
        // When there is no context, the method returns without calling jsCallback, so JavaScript
        // gets no reply.
        if (mWXSDKInstance?.context == null) {
            return
        }
        MideaCommon.getAuthCode(mWXSDKInstance.context, jsCallback)
    }

    @JSMethod(uiThread = true)
    fun showShare(args: JSONArray?, jSCallback: JSCallback?) {
        try {
            // Converts the fastjson array to an org.json array by going through its JSON text.
            // Parse failures and a failed FragmentActivity cast both reach the error callback.
            val objs = org.json.JSONArray(args?.toString())
            MideaCommon.showShare(objs, activity as FragmentActivity)
            jSCallback?.invoke(WXSuccessResult())
        } catch (e: Exception) {
            MLog.e(e)
            jSCallback?.invoke(WXErrorResult(e.message))
        }

    }

    @JSMethod(uiThread = true)
    fun showWidget(param: JSONArray, jsCallback: JSCallback) {
        MideaCommon.showWidget(mWXSDKInstance.context, param, jsCallback)
    }

    @JSMethod(uiThread = true)
    fun openUrl(params: JSONArray, jsCallback: JSCallback?) {
        openUrlCallBack = jsCallback
        // Element 0 is the URL, and element 1 is an options object read for title, shareRange and
        // mtitle.
        val url = params.getString(0)
        val param = params.getJSONObject(1)
        // fastjson getInteger reads a missing key as null, so an absent "title" keeps the title bar.
        // The defaults 1 and 2 apply when a key or the second element itself is absent.
        val title: Int = param?.getInteger("title") ?: 1
        val range: Int = param?.getInteger("shareRange") ?: 2
        val mTitle: String? = param?.getString("mtitle")
        val builder = WebHelper.intent(mWXSDKInstance.context).url(url)
        // A title of 0 opens the page without a title bar. Any other value, including the default
        // 1, uses From.WEB.
        if (title == 0) {
            builder.from(From.WEB_NO_TITLE)
        } else {
            builder.from(From.WEB)
        }
        if (mTitle != null) {
            builder.sharePageTitle(mTitle)
        }
        builder.shareRange(range)
        // The request code must match the check in onActivityResult.
        builder.startDirectlyForResult(activity, CommonPluginImpl.REQUEST_OPEN_URL)
        // This success only means the page was started. invokeAndKeepAlive keeps the callback
        // usable, so the same callback stored in openUrlCallBack can receive the later result.
        jsCallback?.invokeAndKeepAlive(WXSuccessResult())
    }

    @JSMethod
    fun openUrlResult(args: JSONArray, jSCallback: JSCallback) {
        try {
            // A non-empty array sends its first object to the stored callback and stores the whole
            // array as the "data" extra that onActivityResult parses. An empty array sends an
            // error with an empty message.
            if (args.size > 0) {
                openUrlCallBack?.invoke(WXSuccessResult(args.getJSONObject(0)))
                //返回数据
                val intent = Intent()
                intent.putExtra("data", args.toString())
                activity?.setResult(Activity.RESULT_OK, intent)
            } else {
                openUrlCallBack?.invoke(WXErrorResult(""))
            }
            jSCallback.invoke(WXSuccessResult())
            openUrlCallBack = null
        } catch (e: Exception) {
            MLog.e(e)
            jSCallback.invoke(WXErrorResult(e.message))
        } finally {
            // The page finishes whether the result was sent or an exception was caught.
            exit()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (requestCode == CommonPluginImpl.REQUEST_OPEN_URL) {
            // Result codes other than RESULT_OK reach no callback.
            if (resultCode == Activity.RESULT_OK) {
                // Uses the first element of the "data" extra. optJSONObject returns null when that
                // element is not an object, and the null is still sent as a success. Any exception
                // thrown while parsing goes to the error branch.
                runCatching { org.json.JSONArray(data?.getStringExtra("data")).optJSONObject(0) }
                        .onSuccess {
                            openUrlCallBack?.invoke(WXSuccessResult(it))
                        }.exceptionOrNull()?.let {
                            openUrlCallBack?.invoke(WXErrorResult(it.message))
                        }
            }
        }
    }

    @JSMethod(uiThread = true)
    fun exit() {
        activity?.finish()
    }

    @JSMethod(uiThread = true)
    fun getDeviceInfo(jsCallback: JSCallback) {
        // Like getPicture and language, this method hands the work to a fragment obtained through
        // the activity's support FragmentManager, which requires the context to be a
        // FragmentActivity.
        if (mWXSDKInstance?.context == null) {
            return
        }
        if (null != mWXSDKInstance) {
            val supportFragmentManager = (mWXSDKInstance.context as FragmentActivity).supportFragmentManager
            val commonFragment = CommonPluginImpl.obtain(supportFragmentManager)
            commonFragment.getDeviceInfo(JsCallbackAdapter(jsCallback),false)
        }
    }

    @JSMethod(uiThread = false)
    fun language(param: JSONArray, jsCallback: JSCallback) {
        if (mWXSDKInstance?.context == null) {
            return
        }
        if (null != mWXSDKInstance) {
            val supportFragmentManager = (mWXSDKInstance.context as FragmentActivity).supportFragmentManager
            val commonFragment = CommonPluginImpl.obtain(supportFragmentManager)
            commonFragment.language(JsonParamConverter.convert(param), JsCallbackAdapter(jsCallback))
        }
    }

    @JSMethod(uiThread = false)
    fun getBase64s(args: JSONArray, jsCallback: JSCallback) {
        val result = JSONObject()
        try {
            // The value from MideaCommon.getBase64s goes under the key "base64", and failures are
            // logged and reported.
            result.put("base64", MideaCommon.getBase64s(activity, args))
            jsCallback.invoke(WXSuccessResult(result))
        } catch (e: Exception) {
            MLog.e(e)
            jsCallback.invoke(WXErrorResult(e.message))
        }

    }

    @JSMethod
    fun openMimeType(args: JSONArray?, jsCallback: JSCallback) {
        try {
            if (args != null) {
                // A null array reports an error, but an empty array returns without calling
                // jsCallback.
                if (args.size > 0) {
                    val url = args.getJSONObject(0).getString("url")
                    MideaCommon.openMimeType(activity, url)
                    jsCallback.invoke(WXSuccessResult())
                }
            } else {
                jsCallback.invoke(WXErrorResult("args can not be null"))
            }
        } catch (e: Exception) {
            MLog.e(e)
            jsCallback.invoke(WXErrorResult(e.message))
        }
    }

    /**
     * 获取app自定义某些数据
     */
    @JSMethod
    fun getExtra(args: JSONArray?, jSCallback: JSCallback?) {
        try {
            // args is converted to an org.json array through its text, and the result is sent as a
            // string, not as a JSON object.
            val result = PluginBean.getInstance(activity).getExtra(BaseApplication.getInstance(), org.json.JSONArray(args?.toString()))
            jSCallback?.invoke(WXSuccessResult(result.toString()))
        } catch (e: Exception) {
            jSCallback?.invoke(WXErrorResult(e.message))
        }

    }

    @JSMethod(uiThread = true)
    fun getPicture(args: JSONArray, jsCallback: JSCallback) {
        if (mWXSDKInstance?.context == null) {
            return
        }
        if (null != mWXSDKInstance) {
            val supportFragmentManager = (mWXSDKInstance.context as FragmentActivity).supportFragmentManager
            // Image selection goes to ImagePluginImpl, which replies through the adapter.
            val commonFragment = ImagePluginImpl.obtain(supportFragmentManager)
            val param = JsonParamConverter.convert(args)
            commonFragment.selectImage(param, JsCallbackAdapter(jsCallback))
        }
    }
}
