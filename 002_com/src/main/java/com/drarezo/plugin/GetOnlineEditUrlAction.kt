/*
 * Resolves the online edit URL to JavaScript as {"url": ...}; exceptions send their message as an
 * error.
 */
package com.drarezo.plugin

import app.eventbus.callback.JsCallbackAdapter
import com.branoro.web.WebAidlManger
import org.json.JSONObject

internal class GetOnlineEditUrlAction(private val  pluginCallback: JsCallbackAdapter):() -> Unit {
    override fun invoke() {
        runCatching {
            val jsonObject = JSONObject()
            // JSONObject.put with a null value removes the key, so a null URL yields an empty
            // object.
            jsonObject.put("url", WebAidlManger.getInterface().iim?.onLineEditUrl)
            pluginCallback.resolve(jsonObject)
        }.onFailure {
            pluginCallback.error(it.message)
        }
    }

}
