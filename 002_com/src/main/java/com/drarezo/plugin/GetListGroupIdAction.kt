/*
 * Asks the IM interface for the list of group ids and resolves it to JavaScript from the callback
 * stub; exceptions while issuing the request send their message as an error.
 */
package com.drarezo.plugin

import app.eventbus.callback.JsCallbackAdapter
import com.branoro.web.WebAidlManger
import com.branoro.web.cb.IGetTeamIdCallback

internal class GetListGroupIdAction(private val pluginCallback: JsCallbackAdapter) : () -> Unit {

    override fun invoke() {
        runCatching {
            WebAidlManger.getInterface().iim?.getListGroupId(object : IGetTeamIdCallback.Stub() {
                override fun call(listId: MutableList<String>?) {
                    // The list is passed on exactly as received, including null.
                    pluginCallback.resolve(listId)
                }
            })
        }.onFailure {
            pluginCallback.error(it.message)
        }
    }
}
