/*
 * Fetches the IM app access object, serializes it with Gson and resolves {"data": ...} to
 * JavaScript; any exception is sent as an error.
 */
package com.drarezo.plugin

import app.eventbus.callback.JsCallbackAdapter
import com.google.gson.Gson
import com.branoro.web.WebAidlManger
import org.json.JSONObject

internal class GetImAppAccessAction(private val  pluginCallback: JsCallbackAdapter):() -> Unit {
    override fun invoke() {
        runCatching {
            val jsonObject = JSONObject()
            val gson = Gson()
            val iimAppAccess = WebAidlManger.getInterface().iim?.imAppAccess
            val json = gson.toJson(iimAppAccess)
            // Reparsing nests it as an object; a null access object gives "null", which JSONObject
            // rejects with an exception.
            jsonObject.put("data", JSONObject(json))
            pluginCallback.resolve(jsonObject)
        }.onFailure {
            pluginCallback.error(it.message)
        }
    }

}
