/*
 * Forwards scroll notifications from the web page onto the EventBus as a WebViewScrollEvent.
 * execute accepts only "startScroll" and reads two integers and a numeric scroll value from the
 * arguments. It posts the event to the default bus for subscribers to handle.
 */
package com.branoro.web.plugin

import com.drarezo.app.event.WebViewScrollEvent

import org.apache.cordova.CallbackContext
import org.apache.cordova.CordovaPlugin
import org.greenrobot.eventbus.EventBus
import org.json.JSONArray
import org.json.JSONException

class WebViewScrollEventPlugin : CordovaPlugin() {

    @Throws(JSONException::class)
    override fun execute(action: String, args: JSONArray, callbackContext: CallbackContext): Boolean {
        if ("startScroll" == action) {
            // With fewer than three arguments the call still reports success, with a message, and
            // posts nothing.
            if (args.length() < 3) {
                callbackContext.success("参数不对")
                return true
            }
            val value = args[2]
            // A JSON number may arrive as Int or Double, for example 12.5 becomes 12.5f. A Long, a
            // string or null becomes 0f.
            val scrollY: Float = when (value) {
                is Int -> {
                    value.toFloat()
                }
                is Float -> {
                    value
                }
                is Double -> {
                    value.toFloat()
                }
                else -> {
                    0.0f
                }
            }
            // The first two arguments must be Int values. Anything else makes the cast throw out
            // of execute.
            EventBus.getDefault().post(WebViewScrollEvent("startScroll", args[0] as Int, args[1] as Int, scrollY))
            return true
        }
        return false
    }
}
