/*
 * Turns a JavaScript request into online-document transfer messages and sends them through
 * OnLineWpsHelper. Each JSON object in the first argument becomes a MsgSendBean that combines its
 * file and target fields with sender data from MIMClient, MucSdk and a string resource. The beans
 * are grouped into a map keyed by fileKey. That map is transferred on the io scheduler, and the
 * outcome is observed on the main thread and reported to the callback stored on the plugin.
 */
package com.drarezo.plugin

import android.content.Context
import app.eventbus.callback.JsCallbackAdapter
import com.gedc.waychat.R
import com.drarezo.http.rx.McObserver
import com.drarezo.im.api.MIMClient
import com.drarezo.im.api.type.MessageType
import com.drarezo.muc.api.MucSdk
import com.drarezo.onlinewps.MsgSendBean
import com.drarezo.onlinewps.OnLineWpsHelper
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import org.json.JSONArray
import org.json.JSONObject

internal class OnlineEditTransferAction(private val plugin: ImPluginImpl, private val pluginCallback: JsCallbackAdapter, private val args: JSONArray) : () -> Unit {
    override fun invoke() {
        // The observer reads the callback back from the plugin when the result arrives, so
        // whichever callback is stored at that moment is the one answered.
        plugin.mPluginCallback = pluginCallback
        val projectedWpsList = HashMap<String, ArrayList<MsgSendBean>>()
        // getJSONArray throws JSONException if index 0 is missing or not an array, so the let
        // below never receives null.
        val messageList = args.getJSONArray(0)
        messageList?.let {
            for (index in 0 until it.length()) {
                // Each element must be a JSONObject; the cast throws ClassCastException otherwise.
                val jsb = it[index] as JSONObject
                val projectedWpsArrayList = ArrayList<MsgSendBean>()
                // atAppkeys and atIds arrive as JSON array text and are parsed into string lists
                // with fastjson.
                val atAppKeys = com.alibaba.fastjson.JSON.parseArray(jsb.optString("atAppkeys"), String::class.java)
                val atIds = com.alibaba.fastjson.JSON.parseArray(jsb.optString("atIds"), String::class.java)
                // optString returns "" for a missing key, so an absent or non-numeric fileSize
                // makes toLong throw NumberFormatException.
                val msgSendBean = MsgSendBean(
                    atAppkeys = atAppKeys, atIds = atIds,
                    fapp = MIMClient.getAppKey(),
                    fid = MucSdk.uid(),
                    fileKey = jsb.optString("fileKey"),
                    fileName = jsb.optString("fileName"),
                    fileSize = jsb.optString("fileSize").toLong(),
                    fileType = jsb.optString("fileType"),
                    fname = MucSdk.curUserInfo().name,
                    push = "[${plugin.requireActivity().getString(R.string.online_document)}]",
                    scene = jsb.optString("scene"),
                    sid = jsb.optString("sid"),
                    subType = MessageType.SubType.MESSAGE_CHAT_ONLINE_WPS_DOCUMENT.value,
                    toName = jsb.optString("toName"),
                    toId = jsb.optString("toId"),
                    type = MessageType.MESSAGE_CHAT.typeValue,
                    fileWpsId = "",
                    body = ""
                )
                projectedWpsArrayList.add(msgSendBean)
                // Keyed by fileKey, so a repeated fileKey adds to the earlier entry's list.
                projectedWpsList.getOrPut(jsb.optString("fileKey")) { ArrayList() }.addAll(projectedWpsArrayList)
            }
        }
        // The transfer starts only while the plugin has a context, which is handed to McObserver.
        plugin.context?.let { context ->
            OnLineWpsHelper.transferOnLineWps(plugin.requireActivity(), projectedWpsList).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(object :McObserver<String>(context){
                    override fun onFailed(throwable: Throwable) {
                        // Only the throwable's message reaches JavaScript, and ?. skips the call
                        // when no callback is stored.
                        plugin.mPluginCallback?.error(throwable.message)
                    }

                    @Throws(Exception::class)
                    override fun onSuccess(t: String?) {
                        // The String emitted by the transfer is not forwarded; JavaScript receives
                        // a bare success.
                        plugin.mPluginCallback?.success()
                    }

                    override fun report(context: Context, throwable: Throwable) {
                        // Failures are not reported here.
                    }
                })
        }
    }
}
