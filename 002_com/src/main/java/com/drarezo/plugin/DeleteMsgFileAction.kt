/*
 * Deletes remote message files on request from JavaScript. It parses the "msgs" JSON string into
 * IMMessage objects with the IMMessage Gson, then hands them to the IM interface with a callback
 * stub that answers success or error.
 */
package com.drarezo.plugin

import app.eventbus.callback.JsCallbackAdapter
import com.drarezo.im.api.model.IMMessage
import com.branoro.web.WebAidlManger
import org.json.JSONObject

internal class DeleteMsgFileAction(private val args: JSONObject, private val pluginCallback: JsCallbackAdapter) : () -> Unit {
    override fun invoke() {
        runCatching {
            val msgs: Array<IMMessage?> = IMMessage.getGson().fromJson(args.optString("msgs"), DeleteMsgArrayType().type)
            // runCatching covers parsing and issuing the remote call; failures reported by the
            // service arrive asynchronously through onError.
            WebAidlManger.getInterface().iim?.deleteRemoteMsg(msgs, object : IDeleteRemoteFileCallback.Stub() {
                override fun onError(errorCode: String?, errorMsg: String?) {
                    // Joins code and message with a colon, e.g. "404:not found"; a null part
                    // appears as the text null.
                    pluginCallback.error("$errorCode:$errorMsg")
                }

                override fun onSuccess() {
                    pluginCallback.success()
                }
            })
        }.onFailure {
            // Parsing or call failures send only the exception message.
            pluginCallback.error(it.message)
        }

    }
}
