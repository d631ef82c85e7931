package app.eventbus.callback

import com.drarezo.weex.WXErrorResult
import com.drarezo.weex.WXSuccessResult
import com.google.gson.Gson
import com.taobao.weex.bridge.JSCallback
import org.apache.cordova.CallbackContext
import org.apache.cordova.PluginResult
import org.json.JSONArray
import org.json.JSONObject
import org.json.JSONTokener

/**
 * One callback for the plugin implementations, whichever container called them: a Cordova page
 * (CallbackContext) or a Weex page (JSCallback). Results go back as JSON.
 */
class JsCallbackAdapter private constructor(
        private val callbackContext: CallbackContext?,
        private val jsCallback: JSCallback?
) {
    constructor(callbackContext: CallbackContext) : this(callbackContext, null)

    constructor(jsCallback: JSCallback) : this(null, jsCallback)

    @JvmOverloads
    fun success(data: Any? = null) = send(PluginResult.Status.OK, data, false)

    fun resolve(data: Any?) = success(data)

    fun successWithData(data: Any?) = success(toJson(data))

    fun successWithString(data: String?) = success(data)

    fun resolveString(data: String?) = success(data)

    /** An event for the page, on a callback that stays open for the next one. */
    fun sendEvent(data: Any?) = update(data)

    /** A result that leaves the callback open for more. */
    fun update(data: Any?) = send(PluginResult.Status.OK, data, true)

    /** Closes a callback that was kept open. */
    fun complete() = success()

    fun error(message: String?) = send(PluginResult.Status.ERROR, message, false)

    fun fail(message: String?) = error(message)

    fun failWithString(message: String?) = error(message)

    fun failWithData(data: Any?) = send(PluginResult.Status.ERROR, toJson(data), false)

    fun failure(data: Any?) = failWithData(data)

    /** A failure with a code beside its message: {"code": code, "message": message}. */
    fun failWithCode(code: Int, message: String?) =
        send(PluginResult.Status.ERROR, JSONObject().put("code", code).put("message", message ?: ""), false)

    private fun send(status: PluginResult.Status, data: Any?, keep: Boolean) {
        if (callbackContext != null) {
            val result = when (data) {
                null -> PluginResult(status)
                is JSONObject -> PluginResult(status, data)
                is JSONArray -> PluginResult(status, data)
                is Int -> PluginResult(status, data)
                is Boolean -> PluginResult(status, data)
                is Long -> PluginResult(status, data.toString())
                is Number -> PluginResult(status, data.toFloat())
                else -> PluginResult(status, data.toString())
            }
            result.keepCallback = keep
            callbackContext.sendPluginResult(result)
        } else if (jsCallback != null) {
            val result = if (status == PluginResult.Status.OK) WXSuccessResult(data) else WXErrorResult(data?.toString())
            if (keep) jsCallback.invokeAndKeepAlive(result) else jsCallback.invoke(result)
        }
    }

    companion object {
        /** Maps, lists and arrays become JSON; other objects go through Gson. */
        @JvmStatic
        fun toJson(data: Any?): Any? = when (data) {
            null, is JSONObject, is JSONArray, is String, is Number, is Boolean -> data
            is Map<*, *> -> JSONObject().also { o -> data.forEach { (k, v) -> o.put(k.toString(), toJson(v) ?: JSONObject.NULL) } }
            is Collection<*> -> JSONArray().also { a -> data.forEach { a.put(toJson(it) ?: JSONObject.NULL) } }
            is Array<*> -> toJson(data.toList())
            else -> JSONTokener(Gson().toJson(data)).nextValue()
        }
    }
}
