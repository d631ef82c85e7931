/*
 * A headless fragment that bridges a web page's JavaScript plugin calls to the IM, net-disk and
 * online-document features. Each public entry point hands its work to post, turns the JSON
 * arguments into IMMessage or TeamShareFile objects or content-provider queries, and then either
 * starts an activity through the package-scoped action "<package>.im.plugin.entry" or runs an Rx
 * pipeline that reports back through a JsCallbackAdapter. mPluginCallback is shared: most calls
 * overwrite it, and onActivityResult and the message listener read it later, so deferred results
 * go to the most recent caller. onAttach registers the IM listeners, and onDetach unregisters the
 * process listener and drops the event watcher.
 */
package com.drarezo.plugin

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.RemoteException
import android.text.TextUtils
import androidx.annotation.UiThread
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentManager
import com.gedc.waychat.R
import com.google.gson.Gson
import com.google.gson.JsonElement
import com.google.gson.JsonParser
import com.google.gson.reflect.TypeToken
import com.drarezo.contacts.choose.ChooseActivity
import com.drarezo.http.rx.McObserver
import com.drarezo.im.api.MIMClient
import com.drarezo.im.api.listener.MessageListener
import com.drarezo.im.api.model.IMMessage
import com.drarezo.im.api.model.TeamShareFile
import com.drarezo.im.api.type.MessageType
import com.drarezo.im.model.IMElementFile
import com.drarezo.im.provider.ImProvider
import com.drarezo.im.provider.ImProvider.getAuthority
import com.drarezo.im.provider.ImProvider.parseCursor
import com.drarezo.ipc.ProcessImListener
import com.drarezo.log.MLog
import com.drarezo.onlinewps.CreateWpsBean
import com.drarezo.onlinewps.OnLineWpsHelper
import com.drarezo.util.LocaleHelper
import com.drarezo.util.ToastUtils
import com.branoro.ConnectApplication
import com.branoro.activity.ModuleWebActivity
import com.branoro.commonui.type.From
import com.branoro.commonui.util.WebHelper
import com.branoro.filepicker.activity.FilePickerActivity
import com.branoro.fragment.PermissionSettingDialog
import com.branoro.web.WebAidlManger
import com.branoro.web.cb.IOnlineFileCallBack
import app.eventbus.callback.JsCallbackAdapter
import app.eventbus.bridge.OnlineDocMessageConverter
import app.groupfile.FileShareHelper
import com.tbruyelle.rxpermissions2.RxPermissions as PermissionRequester
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers
import java.io.File
import java.io.Serializable
import java.util.ArrayList
import java.util.HashMap
import java.util.HashSet
import org.json.JSONArray
import org.json.JSONObject

class ImPluginImpl : PluginFragment() {
    /**
     * Created lazily and kept as a single instance, so the object registered in onAttach is the
     * same one passed to unregister in onDetach. Each override turns one team change into a named
     * event for the page through fireImEvent.
     */
    private val mProcessImListener by lazy {
        object : ProcessImListener() {
            /**
             * Forwards the account ids, app keys and nick names as the arrays it received, under
             * the keys accounts, accountAppKeys and accountNames.
             */
            override fun add(teamId: String?, from: String?, uids: Array<out String?>?, appkeys: Array<out String?>?, nickNames: Array<out String?>?) {
                fireImEvent("add_team_managers", HashMap<String, Any?>().apply {
                    put("teamId", teamId)
                    put("from", from)
                    put("accounts", uids)
                    put("accountAppKeys", appkeys)
                    put("accountNames", nickNames)
                })
            }

            /**
             * The appkey parameter is published under the key "fApp", not "appkey", so page code
             * must read it by that name.
             */
            override fun dismissed(from: String?, appkey: String?, teamId: String?, teamName: String?) {
                fireImEvent("dismiss_team", HashMap<String, Any?>().apply {
                    put("teamId", teamId)
                    put("from", from)
                    put("fApp", appkey)
                    put("teamName", teamName)
                })
            }

            /**
             * The event name is "leave_team", even though the callback is called memberLeaved.
             */
            override fun memberLeaved(from: String?, teamId: String?, teamName: String?, fApp: String?, nickName: String?) {
                fireImEvent("leave_team", HashMap<String, Any?>().apply {
                    put("teamId", teamId)
                    put("teamName", teamName)
                    put("from", from)
                    put("fApp", fApp)
                    put("nickName", nickName)
                })
            }

            /**
             * Mirrors add, with the same keys, but raises "remove_team_managers" so the page can
             * tell the two apart.
             */
            override fun remove(teamId: String?, from: String?, uids: Array<out String?>?, appkeys: Array<out String?>?, nickNames: Array<out String?>?) {
                fireImEvent("remove_team_managers", HashMap<String, Any?>().apply {
                    put("teamId", teamId)
                    put("from", from)
                    put("accounts", uids)
                    put("accountAppKeys", appkeys)
                    put("accountNames", nickNames)
                })
            }
        }
    }

    /**
     * Only watchImEvent sets this and onDetach clears it; while it is null, fireImEvent and the
     * netdisk_message push are silently dropped.
     */
    private var mImEventCallback: JsCallbackAdapter? = null
    /**
     * The callback used for results that arrive after the call returns, such as activity results,
     * Binder callbacks and Rx emissions. Because each new request replaces it, a late result from
     * an earlier request goes to whichever caller came last.
     */
    internal var mPluginCallback: JsCallbackAdapter? = null
    /**
     * Session id saved by the file-picker entry points before the picker opens, and read again in
     * onActivityResult once a file has been picked.
     */
    private var mCurrentSid = ""
    /**
     * Target uid saved alongside mCurrentSid; it is only used when sending picked files to a chat.
     */
    private var mCurrentUid = ""
    /**
     * Only openFilePickerSendChat updates this, so an upload-and-share flow leaves the previous
     * value in place.
     */
    private var mCurrentToName = ""
    private val openFilePickerUpLoadPaths = HashSet<String>()
    /**
     * Sends {"eventName": name, "params": {...}} to the watcher; the params key is left out
     * entirely when params is null.
     */
    private fun fireImEvent(eventName: String, params: Map<String, Any?>? = null) {
        mImEventCallback?.sendEvent(JSONObject().apply {
            put("eventName", eventName)
            params?.let {
                put("params", JSONObject(it))
            }
        })
    }

    /**
     * Started for a result so that the outcome comes back under RESULT_CALL_BACK_TRAN_GROUP_FILE,
     * where onActivityResult passes the returned "data" parcelable, or a failure, to
     * mPluginCallback.
     */
    private fun groupShareFile(message: IMMessage) {
        val intent = Intent(requireContext().packageName + ".im.plugin.entry")
        intent.putExtra("Action", ACTION_TRAN_GROUP_FILE)
        intent.putExtra(sImMessage, message as Serializable)
        startActivityForResult(intent, RESULT_CALL_BACK_TRAN_GROUP_FILE)
    }

    /**
     * Deserializes the whole args object as an IMMessage using the message's own Gson, looks up
     * the session name by sId, and opens the chat at that message. The chat is opened only when
     * the provider returns a cursor, but success is reported in every case.
     */
    fun go2ChatAndScrollToTargetMsg(args: JSONObject, pluginCallback: JsCallbackAdapter) {
        post {
            val token = object : TypeToken<IMMessage>() {}.type
            val msg = IMMessage.getGson().fromJson<IMMessage>(args.toString(), token)
            // Session rows come from the IM content provider's "/session" path under this app's
            // authority.
            val uri = Uri.parse("content://" + getAuthority(requireContext()) + "/session")
            requireActivity().contentResolver
                    ?.query(uri, null, "sid = ?", arrayOf(msg.sId), null)?.use {
                        // When no session row matches the sid, the chat still opens, with an empty
                        // group name.
                        val groupName = if (it.moveToFirst()) {
                            it.getString(it.getColumnIndex("name"))
                        } else ""
                        val intent = Intent(requireContext().packageName + ".im.plugin.entry")
                        intent.putExtra("Action", ACTION_GO_CHAT_LOCAL)
                        intent.putExtra(sGroupName, groupName)
                        intent.putExtra(sImMessage, msg as Serializable)
                        startActivity(intent)
                    }
            pluginCallback.success()
        }
    }

    /**
     * 收藏文件
     * @param args JSONObject
     * @param pluginCallback JsCallbackAdapter
     */
    fun favouriteFile(args: JSONObject, pluginCallback: JsCallbackAdapter) = post {
        // Uses a plain Gson rather than IMMessage.getGson. Unlike go2ChatAndScrollToTargetMsg, the
        // favourite screen opens only when a session row exists, yet the callback still reports
        // success when no row is found.
        val msgType = object : TypeToken<IMMessage>() {}.type
        val message = Gson().fromJson<IMMessage>(args.toString(), msgType)
        val uri = Uri.parse("content://" + getAuthority(requireContext()) + "/session")
        requireContext().contentResolver
                ?.query(uri, null, "sid = ?", arrayOf(message.sId), null)?.use {
                    if (it.moveToFirst()) {
                        val intent = Intent(requireContext().packageName + ".im.plugin.entry")
                        intent.putExtra(ACTION, ACTION_ADD_FAVOUR)
                        intent.putExtra(sGroupName, it.getString(it.getColumnIndex("name")))
                        intent.putExtra(sImMessage, message as Serializable)
                        startActivity(intent)
                    }
                }
        pluginCallback.success()
    }

    /**
     * 获得工作群 ID 列表
     * @param pluginCallback JsCallbackAdapter
     */
    fun getListGroupId(pluginCallback: JsCallbackAdapter) = post(GetListGroupIdAction(pluginCallback))

    /**
     * Only the callback reaches GetImAppAccessAction; the args array is not passed on.
     */
    fun getImAppAccess(args: JSONArray, pluginCallback: JsCallbackAdapter) = post(GetImAppAccessAction(pluginCallback))

    /**
     * 删除会话消息文件
     * @param args JSONObject
     * @param pluginCallback JsCallbackAdapter
     */
    fun deleteMsgFile(args: JSONObject, pluginCallback: JsCallbackAdapter) = post(DeleteMsgFileAction(args, pluginCallback))

    /**
     * 在IM窗口打开文件
     * @param args JSONObject
     * @param pluginCallback JsCallbackAdapter
     */
    fun openImFile(args: JSONObject, pluginCallback: JsCallbackAdapter) {
        // Opens a message file in the right viewer. A message without a body that carries net-disk
        // fields is first rebuilt into a file message. Dispatch then follows subType: online
        // document, cloud disk or plain file. When there is no body at all, the raw editUrl is
        // used as a fallback.
        post {
            mPluginCallback = pluginCallback
            val tmpMsg = args.optString("msg")
            // optString accepts "msg" whether it is a nested object or a JSON-encoded string, so
            // tmpMsg holds the message text in both cases.
            var msg = IMMessage.getGson().fromJson(tmpMsg, IMMessage::class.java)
            var body = msg.body
            if (body == null || body.isEmpty()) {
                // A plain substring test on the raw text, so "task_id" appearing anywhere in the
                // message, even inside a value, starts the rebuild.
                if (tmpMsg.contains("task_id")) {
                    val elementFile = IMElementFile()
                    // optJSONObject returns null when "msg" was sent as a string, so in that case
                    // the rebuild is skipped even though the substring test passed.
                    val OLmsg = args.optJSONObject("msg")
                    if (OLmsg != null) {
                        var task_id = OLmsg.optString("task_id")
                        // task_id is itself a JSON-encoded object holding bucketId, fileKey and
                        // protocol. A value that is not valid JSON throws a JSONException here,
                        // and nothing in this method catches it.
                        val jsonObject = JSONObject(task_id)
                        elementFile.bucketId = jsonObject.optString("bucketId")
                        elementFile.fileKey = jsonObject.optString("fileKey")
                        elementFile.protocol = jsonObject.optString("protocol")
                        elementFile.fName = OLmsg.optString("file_name")
                        elementFile.fSize = OLmsg.optLong("file_size")
                        // The element and its serialized form are both stored, so the check below
                        // sees a non-empty body and takes the file branch.
                        msg.setBodyElement(elementFile)
                        body = Gson().toJson(elementFile)
                        msg.body = body
                        msg.fId = OLmsg.optString("account")
                        msg.setfApp(OLmsg.optString("accountApp"))
                        msg.fName = OLmsg.optString("accountName")
                        msg.toId = OLmsg.optString("team_id")
                        // Type 1 with subType 7 is the same pair that transformToNetDisk filters
                        // on, so a rebuilt message is treated like a stored file message.
                        msg.setType(1)
                        msg.setSubType(7)

                    }
                }
            }
            // From here on the body must parse as a JSON object, because JSONObject(body) throws
            // otherwise. A subType that matches none of the three branches does nothing and
            // reports nothing to the callback.
            if (!TextUtils.isEmpty(msg.body)) {
                body = msg.body
                val jsonObject = JSONObject(body)
                // 在线文档
                if (msg.subType == MessageType.SubType.MESSAGE_CHAT_ONLINE_DOCUMENT.getValue()) {
                    // The presence of editUrl only gates this branch. The page actually opened is
                    // built from the service's onLineEditUrl, for example
                    // base?onlineFileId=9&fileName=a%20b.docx&fileSize=2048&locale=zh_CN&msgId=m1&sId=s1,
                    // where Uri.encode turns the space into %20.
                    if (jsonObject.has("editUrl")) {
                        val locale = LocaleHelper.getLocale(activity).toString()
                        try {
                            // Stores the serialized message under the "com.branoro.document.edit"
                            // identifier before the page opens. A RemoteException is only logged,
                            // so the page opens either way.
                            WebAidlManger.getInterface().iPlugin?.setExtraByIdentifier("com.branoro.document.edit", Gson().toJson(msg))
                        } catch (e: RemoteException) {
                            MLog.e(e)
                        }
                        WebHelper.intent(activity)
                                .url(WebAidlManger.getInterface().iim?.onLineEditUrl
                                        + "?onlineFileId=" + jsonObject.optString("onlineFileId") + "&fileName=" + Uri.encode(jsonObject.optString("fName")) + "&fileSize=" + jsonObject.optString("fSize") + "&locale="
                                        + locale + "&msgId=" + msg.mid + "&sId=" + msg.sId
                                )
                                .from(From.WEB)
                                .forceHideTitle(true)
                                .start()

                    }
                } else if (msg.subType == MessageType.SubType.MESSAGE_CHAT_CLOUD_DISK.getValue()) {
                    // The cloud-disk viewer receives the share link and uType read from the body,
                    // next to the whole message.
                    val intent = Intent(requireContext().packageName + ".im.plugin.entry")
                    intent.putExtra(ACTION, ACTION_OPEN_NET_DISK_MESSAGE)
                    intent.putExtra(sImMessage, msg as Serializable)
                    intent.putExtra(sShareLink, jsonObject.optString(sShareLink))
                    intent.putExtra(sUType, jsonObject.optString(sUType))
                    startActivity(intent)
                } else if (msg.subType == MessageType.SubType.MESSAGE_CHAT_FILE.getValue()) {
                    //文件
                    val uri = Uri.parse("content://" + getAuthority(requireContext()) + "/session")
                    // A plain file opens through the entry activity with an extra bundle.
                    // send_online_message is true only when args.share is exactly "yes", and name
                    // falls back to "" when no session row exists.
                    requireActivity().contentResolver
                            ?.query(uri, null, "sid = ?", arrayOf(msg.sId), null)?.use {
                                val groupName = if (it.moveToFirst()) {
                                    it.getString(it.getColumnIndex("name"))
                                } else ""
                                val extra = Bundle().apply {
                                    putBoolean("findInChat", true)
                                    putBoolean(bIsGroupFile, false)
                                    putBoolean("send_online_message", args.optString("share") == "yes")
                                    putString("name", groupName)
                                }
                                val intent = Intent(requireContext().packageName + ".im.plugin.entry")
                                intent.putExtra("Action", ACTION_OPEN_IM_FILE)
                                intent.putExtra(sImMessage, msg as Serializable)
                                intent.putExtra(sExtra, extra)
                                startActivity(intent)
                            }
                }
            } else {
                // Reached when the body is still empty, for example a message without task_id. The
                // raw msg JSON is read for editUrl, and the page opens with orgFileName as its
                // title; otherwise the call fails with "open file error".
                val obj = JSONObject(args.optString("msg"))
                if (!TextUtils.isEmpty(obj.optString("editUrl"))) {
                    WebHelper.intent(context)
                            .url(obj.optString("editUrl"))
                            .from(From.WEB)
                            .title(obj.optString("orgFileName"))
                            .shareRange(1)
                            .start()
                } else {
                    mPluginCallback?.failWithString("open file error")
                }
            }
        }
    }

    /**
     * 使用第三方应用打开文件
     * @param args JSONObject
     * @param pluginCallback JsCallbackAdapter
     */
    fun showSystemOtherAppMenu(args: JSONObject, pluginCallback: JsCallbackAdapter) = post {
        // Passes the deserialized message to the entry activity, which offers other apps to open
        // the file; success is reported as soon as the activity has been started.
        val message = IMMessage.getGson().fromJson(args.optString("msg"), IMMessage::class.java)
        val intent = Intent(requireContext().packageName + ".im.plugin.entry")
        intent.putExtra("Action", ACTION_OPEN_IM_FILE_BY_THIRD_PART)
        intent.putExtra(sImMessage, message as Serializable)
        startActivity(intent)
        pluginCallback.success()
    }

    /**
     *
     * @param args JSONObject
     * @param pluginCallback JsCallbackAdapter
     */
    fun openNetDisk(args: JSONObject, pluginCallback: JsCallbackAdapter) = post {
        // Success is reported before the net-disk index is started. This uses its own intent
        // action ".open_net_disk_index" rather than the shared plugin entry.
        pluginCallback.success()
        val intent = Intent(requireContext().packageName + ".open_net_disk_index")
        intent.putExtra(sUid, args.optString(sUid))
        intent.putExtra(sSid, args.optString(sSid))
        startActivity(intent)
    }

    /**
     * 刷新群共享文件列表
     * @param args JSONObject
     * @param pluginCallback JsCallbackAdapter
     */
    fun getGroupShareFileList(args: JSONObject, pluginCallback: JsCallbackAdapter) {
        // Calls the provider method get_team_sharefile_list on the io scheduler and delivers the
        // outcome on the main thread. The page's keys are renamed on the way: keyword becomes
        // clientKeyword, id becomes teamId, and pageno and pagesize become pageNo and pageSize,
        // which default to 0 when missing. The cast requires the host activity to be a
        // ModuleWebActivity.
        post {
            mPluginCallback = pluginCallback
            Observable.fromCallable {
                val extras = Bundle().apply {
                    putString("clientKeyword", args.optString("keyword"))
                    putString("teamId", args.optString("id"))
                    putInt("pageNo", args.optInt("pageno"))
                    putInt("pageSize", args.optInt("pagesize"))
                }
                requireContext().contentResolver
                        ?.call(Uri.parse("content://${getAuthority(requireContext())}"), "get_team_sharefile_list", "", extras)
            }.compose((activity as ModuleWebActivity).bindToLifecycle())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(Consumer {
                        // The bundle's class loader must be set before the parcelable array is
                        // read, otherwise unmarshalling cannot find the share-file classes.
                        it?.classLoader = javaClass.classLoader
                        // A present shareFileList array is the only sign of success; without it,
                        // the provider's "msg" string becomes the failure text.
                        if (it?.getParcelableArray("shareFileList") != null) { // 成功
                            mPluginCallback?.let { mPluginCallback ->
                                val gson = Gson().toJsonTree(it.getParcelableArray("shareFileList")).toString()
                                mPluginCallback.successWithString(gson)
                            }
                        } else { // 错误
                            mPluginCallback?.run {
                                failWithString(it?.getString("msg"))
                            }
                        }
                    })
        }
    }

    /**
     * 移除群共享文件
     * @param args JSONObject
     * @param pluginCallback JsCallbackAdapter
     */
    fun removeGroupShareFile(args: JSONObject, pluginCallback: JsCallbackAdapter) {
        post {
            // The "id" array becomes a LongArray, and each element must be a JSON number: for
            // example [12, 13.0] gives 12 and 13, while a string element throws a
            // ClassCastException. A missing array gives an empty list. The provider's boolean
            // "result" decides between success and failure, and each outcome also shows a toast.
            Observable.fromCallable {
                val extras = Bundle().apply {
                    putString("teamId", args.optString("teamId"))
                    putString("nickName", ConnectApplication.getInstance().lastName)
                    val jsonArray = args.optJSONArray("id") ?: JSONArray()
                    putLongArray("shareFileList", LongArray(jsonArray.length()) { (jsonArray.get(it) as Number).toLong() })
                }
                requireContext().contentResolver?.call(Uri.parse("content://${getAuthority(requireContext())}"), "remove_team_sharefile", "", extras)
            }.subscribeOn(Schedulers.io())
                    .compose((activity as ModuleWebActivity).bindToLifecycle())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(Consumer {
                        if (it?.getBoolean("result")!!) {
                            pluginCallback.success()
                            ToastUtils.showLong(requireContext(), getString(R.string.mc_file_center_delete_group_file_success))
                        } else {
                            pluginCallback.failWithData(it?.get("msg"))
                            ToastUtils.showLong(requireContext(), getString(R.string.mc_file_center_delete_group_file_fail))
                        }
                    })
        }
    }

    /**
     * 转发
     * @param args JSONObject
     * @param pluginCallback JsCallbackAdapter
     */
    fun forwardMsg(args: JSONObject, pluginCallback: JsCallbackAdapter) {
        // Builds a forward list from mixed entries. Entries with a body are treated as IM
        // messages. Body-less entries are read as TeamShareFile: without task_id they are online
        // documents converted for the current user, and with task_id they become file or
        // online-file messages. The chooser result comes back as REQ_COMMON_FORWARD, and only
        // RESULT_OK reports success.
        post {
            mPluginCallback = pluginCallback
            val msgType = object : TypeToken<IMMessage>() {}.type
            val wpsType = object : TypeToken<TeamShareFile>() {}.type
            val onlineDocType = object : TypeToken<OnlineDocList.OnlineDocListItem>() {}.type
            val iApplication = WebAidlManger.getInterface().iApplication
            val iMessageList = ArrayList<IMMessage>()
            args.optJSONArray("msg")?.run {
                for (i in 0 until length()) {
                    var iMessage = Gson().fromJson<IMMessage>(get(i).toString(), msgType)
                    if (iMessage?.body == null) { // 网盘
                        val wpsFile = Gson().fromJson<TeamShareFile>(get(i).toString(), wpsType)
                        if (wpsFile.task_id == null) { // 在线文档
                            val onlineDocItem = Gson().fromJson<OnlineDocList.OnlineDocListItem>(get(i).toString(), onlineDocType)
                            // The current user's uid, app key and name are read from the remote
                            // application interface; they are all null when that interface is
                            // missing.
                            val id = iApplication?.lastUid
                            val appKey = iApplication?.appkey
                            val name = iApplication?.lastName
                            // Empty sid and uid are passed because the forward target is not known
                            // until the user picks it in the chooser.
                            val converImMessage = OnlineDocMessageConverter.convert(onlineDocItem, "", "", id, appKey, name)
                            iMessageList.add(converImMessage)
                        } else { // 网盘
                            // task_id is parsed twice. For example {"fileWpsId":"x"} gives an
                            // online-file message, while {"bucketId":"b"} or a bare string such as
                            // abc, which parses as a primitive, gives an ordinary file message.
                            iMessage = if (JsonParser().parse(wpsFile.task_id).isJsonObject && JsonParser().parse(wpsFile.task_id).asJsonObject.get("fileWpsId") != null) {
                                with(FileShareHelper) { wpsFile.toOnlineWpsMessage() }
                            } else with(FileShareHelper) { wpsFile.toFileMessage() }
                            iMessageList.add(iMessage)
                        }
                    } else { //消息
                        iMessageList.add(iMessage)
                    }
                }
            }
            // Forwarding uses chooser action type 0, while onlineEditForward uses 16; both let the
            // user pick their own chat.
            val intent = ChooseActivity.IntentBuilder(context)
                    .actionType(0)
                    .canChooseOwn(true)
                    .supportCustomerTitle(true)
                    .messages(iMessageList)
                    .get()
            startActivityForResult(intent, REQ_COMMON_FORWARD)
        }
    }

    /**
     *
     * @param args JSONObject
     * @param pluginCallback JsCallbackAdapter
     */
    fun getOnlinePreviewFetchUrl(args: JSONObject, pluginCallback: JsCallbackAdapter) = post {
        // This method and the three online-document fetchers after it all answer in one shape:
        // {result:true, data} on success and {result:false, msg} on failure. The observer is built
        // on the activity, and its report hook is left empty.
        OnLineWpsHelper.previewOnLineWps(requireActivity(), args.optString("fileWpsId"))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : McObserver<String>(requireActivity()) {
                    override fun onSuccess(t: String?) {
                        pluginCallback.successWithData(mapOf("result" to true, "data" to t))
                    }

                    override fun onFailed(e: Throwable) {
                        pluginCallback.failWithData(mapOf("result" to false, "msg" to e.message))
                    }

                    override fun report(context: Context, e: Throwable) {
                    }
                })
    }
    /**
     *
     * @param args JSONObject
     * @param pluginCallback JsCallbackAdapter
     */
    fun getOnlineEditFetchUrl(args: JSONObject, pluginCallback: JsCallbackAdapter) = post {
        // Same flow as the preview fetch, but asks OnLineWpsHelper for the edit URL of the given
        // fileWpsId.
        OnLineWpsHelper.editOnLineWps(requireActivity(), args.optString("fileWpsId"))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : McObserver<String>(requireActivity()) {
                    override fun onSuccess(t: String?) {
                        pluginCallback.successWithData(mapOf("result" to true, "data" to t))
                    }

                    override fun onFailed(e: Throwable) {
                        pluginCallback.failWithData(mapOf("result" to false, "msg" to e.message))
                    }

                    override fun report(context: Context, e: Throwable) {
                    }
                })
    }

    fun getOnlineEditFileInfo(args: JSONObject, pluginCallback: JsCallbackAdapter) = post {
        // The JSON element is sent as its string form, so a null element arrives as the text
        // "null".
        OnLineWpsHelper.getOnlineEditFileInfo(requireActivity(), args.optString("fileWpsId"))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : McObserver<JsonElement>(requireActivity()) {
                    override fun onSuccess(t: JsonElement?) {
                        pluginCallback.successWithData(mapOf("result" to true, "data" to t.toString()))
                    }

                    override fun onFailed(e: Throwable) {
                        pluginCallback.failWithData(mapOf("result" to false, "msg" to e.message))
                    }

                    override fun report(context: Context, e: Throwable) {
                    }
                })
    }

    /**
     *
     * @param pluginCallback JsCallbackAdapter
     */
    fun getOnlineEditUrl(pluginCallback: JsCallbackAdapter) = post(GetOnlineEditUrlAction(pluginCallback))

    /**
     * 获取在线编辑文件列表
     * @param args JSONObject
     * @param pluginCallback JsCallbackAdapter
     */
    fun fetchUserOnlineEditHistory(args: JSONObject, pluginCallback: JsCallbackAdapter) {
        // Converts the optional fileNames and fileSuffixes arrays to String arrays; a missing
        // array gives an empty one. Each element is stringified, so ["a", 3] becomes "a" and "3",
        // and a JSON null becomes "null". The Binder callback replies through mPluginCallback as
        // it stands when the callback fires.
        post {
            mPluginCallback = pluginCallback
            val fileNameArray = args.optJSONArray("fileNames")
            val fileNames = arrayOfNulls<String>(fileNameArray?.length() ?: 0)
            for (i in fileNames.indices) {
                fileNameArray?.get(i)?.let { fileNames[i] = it.toString() }
            }
            val fileSuffixArray = args.optJSONArray("fileSuffixes")
            val fileSuffixes = arrayOfNulls<String>(fileSuffixArray?.length() ?: 0)
            for (i in fileSuffixes.indices) {
                fileSuffixArray?.get(i)?.let { fileSuffixes[i] = it.toString() }
            }
            WebAidlManger.getInterface().iim?.getOnlineFileList(args.optInt("pageNum"), args.optInt("pageSize"), fileNames, fileSuffixes, object : IOnlineFileCallBack.Stub() {
                override fun callError(error: String?) {
                    mPluginCallback?.failWithString(error)
                }

                override fun callSuccess(jsons: String) {
                    mPluginCallback?.successWithString(jsons)
                }
            })
        }
    }

    /**
     * 创建在线文件
     * @param args JSONObject
     * @param pluginCallback JsCallbackAdapter
     */
    fun onlineEditCreate(args: JSONObject, pluginCallback: JsCallbackAdapter) = post {
        // The session id comes from args under "sid", while toId, toName and scene use their own
        // key names.
        OnLineWpsHelper.createOnLineWps(requireActivity(), args.optString("fileName"), args.optString("fileType"), args.optString(sSid), args.optString("toId"), args.optString("toName"), args.optString("scene"))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : McObserver<CreateWpsBean>(requireActivity()) {
                    override fun onSuccess(t: CreateWpsBean?) {
                        pluginCallback.successWithData(mapOf("result" to true, "data" to t))
                    }

                    override fun onFailed(e: Throwable) {
                        pluginCallback.failWithData(mapOf("result" to false, "msg" to e.message))
                    }

                    override fun report(context: Context, e: Throwable) {
                    }
                })
    }

    /**
     * 转发
     * @param args JSONArray
     * @param pluginCallback JsCallbackAdapter
     */
    fun onlineEditForward(args: JSONArray, pluginCallback: JsCallbackAdapter) {
        // The first element of args must be the message array, because getJSONArray(0) throws
        // otherwise. Body-less entries become online document messages whose body is the entry's
        // raw JSON, marked as chat type. The chooser runs with action type 16 and replies under
        // REQ_COMMON_FORWARD.
        post {
            mPluginCallback = pluginCallback
            val msgType = object : TypeToken<IMMessage>() {}.type
            val iMessageList = ArrayList<IMMessage>()
            args.getJSONArray(0)?.run {
                for (i in 0 until length()) {
                    var iMessage = Gson().fromJson<IMMessage>(get(i).toString(), msgType)
                    if (iMessage?.body == null) { // 在线文件
                        iMessage?.body = get(i).toString()
                        iMessage?.subType = MessageType.SubType.MESSAGE_CHAT_ONLINE_WPS_DOCUMENT.value
                        iMessage?.type = MessageType.MESSAGE_CHAT.typeValue
                        iMessageList.add(iMessage)
                    } else { //消息
                        iMessageList.add(iMessage)
                    }
                }
            }
            val intent = ChooseActivity.IntentBuilder(context)
                    .actionType(16)
                    .canChooseOwn(true)
                    .supportCustomerTitle(true)
                    .messages(iMessageList)
                    .get()
            startActivityForResult(intent, REQ_COMMON_FORWARD)
        }
    }

    /**
     * 在线文件转存
     * @param args JSONArray
     * @param pluginCallback JsCallbackAdapter
     */
    fun onlineEditTransfer(args: JSONArray, pluginCallback: JsCallbackAdapter) {
        // Runs OnlineEditTransferAction with this fragment, which gives the action access to the
        // fragment's members.
        post(OnlineEditTransferAction(this, pluginCallback, args))
    }

    /**
     * 列表页-聊天窗发送文件至聊天窗
     */
    fun openFilePickerSendChat(args: JSONObject, pluginCallback: JsCallbackAdapter) {
        // Saves the target chat, then opens the picker under REQ_OPEN_FILE_PICKER_LOCAL. Picked
        // paths go to the send_file entry, and its return, RESULT_CALL_BACK_SEND_FILE, reports
        // success.
        post {
            mPluginCallback = pluginCallback
            mCurrentSid = args.optString(sSid)
            mCurrentUid = args.optString(sUid)
            mCurrentToName = args.optString("toName")
            sendLocalFile(REQ_OPEN_FILE_PICKER_LOCAL)
        }
    }

    /**
     * 列表页-上传并共享文件
     */
    fun openFilePickerUpLoad(args: JSONObject, pluginCallback: JsCallbackAdapter){
        // Only sid and uid are saved here. The picked files are later uploaded to mCurrentSid, one
        // by one, under RESULT_CALL_BACK_UPLOAD_AND_SHARE.
        post {
            mPluginCallback = pluginCallback
            mCurrentSid = args.optString(sSid)
            mCurrentUid = args.optString(sUid)
            sendLocalFile(RESULT_CALL_BACK_UPLOAD_AND_SHARE)
        }
    }

    /**
     * 发送消息
     * @param args JSONObject?
     * @param pluginCallback JsCallbackAdapter?
     */
    fun sendMessageToChat(args: JSONObject, pluginCallback: JsCallbackAdapter) {
        // Normalizes every entry into a message from the current user to args sid and uid, then
        // sends the whole list as one JSON string through the remote IM interface. Success is
        // reported once the list has been handed over, and an empty list fails with "size = 0".
        post {
            mPluginCallback = pluginCallback
            val parseMsgToken = object : TypeToken<IMMessage>() {}.type
            val parseNetDiskToken = object : TypeToken<TeamShareFile>() {}.type
            val parseOnlineDocToken = object : TypeToken<OnlineDocList.OnlineDocListItem>() {}.type
            var imMessage: IMMessage
            val iMessageList = mutableListOf<IMMessage>()
            val iApplication = WebAidlManger.getInterface().iApplication
            val datakey = args.optJSONArray("msg")
            datakey?.run {
                for (i in 0 until length()) {
                    imMessage = Gson().fromJson(get(i).toString(), parseMsgToken)
                    if (imMessage.body == null) {
                        // A body-less entry is read again as a TeamShareFile; its task_id decides
                        // whether it is an online document or a net-disk file.
                        val teamShareFile = Gson().fromJson(get(i).toString(), parseNetDiskToken) as TeamShareFile
                        if (teamShareFile.task_id == null) { // 在线文档
                            val onlineDocItem = Gson().fromJson<OnlineDocList.OnlineDocListItem>(get(i).toString(), parseOnlineDocToken)
                            // The online-document converter receives the target sid and uid
                            // directly, so this branch skips the sender fields set below.
                            imMessage = OnlineDocMessageConverter.convert(onlineDocItem, args.optString("sid"), args.optString("uid"), iApplication?.lastUid, iApplication?.appkey, iApplication?.lastName)
                        } else { // 网盘
                            // A plain file message is built first and then replaced when task_id
                            // is a JSON object that holds fileWpsId.
                            imMessage = with(FileShareHelper) { teamShareFile.toFileMessage() }
                            // 判断 在线文件
                            if (JsonParser().parse(teamShareFile.task_id).isJsonObject && JsonParser().parse(teamShareFile.task_id).asJsonObject["fileWpsId"] != null) {
                                imMessage = with(FileShareHelper) { teamShareFile.toOnlineWpsMessage() }
                            }
                            imMessage.setfApp(iApplication?.appkey)
                            imMessage.app_key = iApplication?.appkey
                            imMessage.fName = iApplication?.lastName
                            imMessage.fId = iApplication?.lastUid
                            imMessage.sId = args.optString("sid")
                            imMessage.toId = args.optString("uid")
                        }
                    } else {
                        // An existing message is reissued as a new one: the sender becomes the
                        // current user, id is reset to 0, @ ids and app keys are cleared, and a
                        // new local mid is generated so that it does not collide with the original
                        // message.
                        imMessage.setfApp(iApplication?.appkey)
                        imMessage.app_key = iApplication?.appkey
                        imMessage.fId = iApplication?.lastUid
                        imMessage.atAppkeys = ""
                        imMessage.fName = iApplication?.lastName
                        imMessage.sId = args.optString("sid")
                        imMessage.toId = args.optString("uid")
                        imMessage.id = 0
                        imMessage.atIds = ""
                        imMessage.generateLocalMid()//生成新的客户端msgId
                    }
                    iMessageList.add(imMessage)
                }
            }
            if (iMessageList.size > 0) {
                WebAidlManger.getInterface().iim?.sendMessageToChat(Gson().toJson(iMessageList))
                mPluginCallback?.success()
            } else {
                mPluginCallback?.failWithString("size = 0")
            }
        }
    }

    /**
     * 转存文件到群共享
     * @param args JSONObject
     * @param pluginCallback JsCallbackAdapter
     */
    fun transformGroupShareFile(args: JSONObject, pluginCallback: JsCallbackAdapter) {
        // Deserializes the whole args object as the message. groupShareFile then starts the
        // transfer, and its activity result reaches the callback stored here.
        post {
            mPluginCallback = pluginCallback
            val token = object : TypeToken<IMMessage>() {}.type
            val message = IMMessage.getGson().fromJson<IMMessage>(args.toString(), token)
            groupShareFile(message)
        }
    }

    /**
     * 打开在线文件消息
     * @param args JSONObject
     * @param pluginCallback JsCallbackAdapter
     */
    fun transformOnlineDoc(args: JSONObject, pluginCallback: JsCallbackAdapter) {
        // A body-less msg is treated as a net-disk file and converted first. runCatching swallows
        // any failure to start the activity, and no callback is sent in any case.
        post {
            mPluginCallback = pluginCallback
            var message = Gson().fromJson(args.optString("msg"), IMMessage::class.java)
            if (message.body == null) {
                val teamMessage = Gson().fromJson(args.optString("msg"), TeamShareFile::class.java)
                message = with(FileShareHelper) { teamMessage.toFileMessage() }
            }
            runCatching {
                val intent = Intent(requireContext().packageName + ".im.plugin.entry")
                intent.putExtra("Action", ACTION_OPEN_ONLINE_MESSAGE)
                intent.putExtra(sImMessage, message as Serializable)
                startActivity(intent)
            }
        }
    }


    /**
     * 消息文件转存到网盘或群共享
     *
     * @param args JSONObject
     * @param pluginCallback JsCallbackAdapter
     */
    fun transformToNetDisk(args: JSONObject, pluginCallback: JsCallbackAdapter): Unit = post {
        // The table path names a raw FROM expression: message with json_each(content), left-joined
        // to TeamInfo on sId equal to team_id, which the provider is expected to place into its
        // query.
        val uri = Uri.parse("content://" + getAuthority(requireContext()) + "/table/" +
                "message,json_each(content) LEFT JOIN TeamInfo ON Message.sId = TeamInfo.team_id ")
        // The content column turns the body into a JSON array. SubType 1 becomes [{"text": body}],
        // 7 and 71 become [{"text": fName}], and 2 becomes [{"text": title}]. Valid JSON arrays
        // longer than one pass through unchanged, other valid JSON is wrapped in a one-element
        // array, and everything else becomes []. For example, body {"fName":"a.pdf"} with subType
        // 7 gives [{"text":"a.pdf"}].
        val projection = arrayOf("Message.* ," +
                "CASE " +
                "WHEN message.subType = 1 " +
                "THEN json_array(json_object('text',message.body)) " +
                "WHEN message.subType = 7 OR message.subType = 71 " +
                "THEN json_array(json_object('text',json_extract(message.body,'\$.fName'))) " +
                "WHEN message.subType = 2 " +
                "THEN json_array(json_object('text',json_extract(message.body,'\$.title'))) " +
                "WHEN json_valid(message.body) = 1 " +
                "AND json_array_length(message.body) > 1 " +
                "THEN message.body " +
                "WHEN json_valid(message.body) = 1 " +
                "THEN json_array(message.body) " +
                "ELSE json_array() " +
                "END AS content ")
        // Only type 1 and subType 7 messages are selected; sId and msgId narrow the result only
        // when present. With quotes doubled, an sId of a'b is written as 'a''b'.
        val selectionBuffer = StringBuilder(" ")
        selectionBuffer.append("message.subType = 7 ")
        selectionBuffer.append("AND message.type = 1 ")
        // 单引号转义，避免拼接的条件被注入
        if (!TextUtils.isEmpty(args.optString("sId"))) {
            selectionBuffer.append("AND message.sid = '${args.optString("sId").replace("'", "''")}' ")
        }
        if (!TextUtils.isEmpty(args.optString("msgId"))) {
            selectionBuffer.append("AND message.mid = '${args.optString("msgId").replace("'", "''")}' ")
        }
        // Any exception, from the query, parsing or launching, is reported as a failure with its
        // message.
        try {
            requireContext().contentResolver
                    ?.query(uri, projection, selectionBuffer.toString(), null, null)?.use {
                        val imMessageList = mutableListOf<IMMessage>()
                        if (it.moveToFirst()) {
                            do {
                                // parseCursor fills a new IMMessage from the current row. Only the
                                // first message found is used below.
                                val imMessage = parseCursor(it, IMMessage())
                                imMessageList.add(imMessage)
                            } while (it.moveToNext())
                        }
                        if (imMessageList.size > 0) {
                            // 1 个人网盘  2 群共享
                            if (args.optString(sUType) == "1") {
                                val intent = Intent(context!!.packageName + ".tran_net_disk_file")
                                intent.putExtra(ACTION, ACTION_TRAN_NET_DISK_FILE)
                                intent.putExtra(sImMessage, imMessageList[0] as Serializable)
                                context!!.startActivity(intent)
                            } else {
                                groupShareFile(imMessageList[0])
                            }
                            // Success is reported as soon as the transfer screen has been started,
                            // not when the transfer finishes.
                            pluginCallback.success()
                        } else {
                            pluginCallback.failWithString("size=0")
                        }
                    }
        } catch (e: Throwable) {
            pluginCallback.failWithString(e.message)
        }
    }

    /**
     * 接收数据
     * @param requestCode Int
     * @param resultCode Int
     * @param data Intent?
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Routes each request code to the callback that started the flow. Branches differ in
        // whether a cancel is reported: a cancelled forward or delete is silent, while a cancelled
        // group share, online-file or create flow reports a failure.
        super.onActivityResult(requestCode, resultCode, data)
        when (requestCode) {
            RESULT_CALL_BACK_TRAN_GROUP_FILE -> { // 添加群共享返回
                if (resultCode == Activity.RESULT_OK && data != null) { // 成功
                    // The group-share screen returns its result as a parcelable under "data",
                    // which is passed to the page unchanged.
                    mPluginCallback?.successWithData(data.getParcelableExtra("data"))
                } else { // 用户取消或失败
                    mPluginCallback?.failWithString(getString(R.string.mc_file_center_request_failed))
                }
            }

            REQ_COMMON_FORWARD -> { // im 转发返回
                if (resultCode == Activity.RESULT_OK) { // 成功
                    // Only RESULT_OK is reported; a cancelled forward leaves the page's callback
                    // unanswered.
                    mPluginCallback?.success()
                }
            }

            REQ_OPEN_FILE_PICKER_LOCAL -> { // 选择本地文件发送返回
                // A picked list is passed on to the send_file entry together with the saved
                // target. That result comes back as RESULT_CALL_BACK_SEND_FILE, and a null list
                // does nothing.
                if (resultCode == Activity.RESULT_OK && data != null) {
                    val fileList = data.getStringArrayListExtra("data")
                    fileList?.run {
                        val intent = Intent(requireContext().packageName + ".im.plugin.entry")
                        intent.putExtra(ACTION, ACTION_SEND_FILE)
                        intent.putStringArrayListExtra(sFileList, fileList)
                        intent.putExtra(sUid, mCurrentUid)
                        intent.putExtra(sSid, mCurrentSid)
                        intent.putExtra(sToName, mCurrentToName)
                        startActivityForResult(intent, RESULT_CALL_BACK_SEND_FILE)
                    }
                } else {
                    mPluginCallback?.failWithString("openFilePickerSendChat Fail Reason : data==null")
                }
            }

            RESULT_CALL_BACK_SEND_FILE -> { // 发送文件返回
                // Reports success whatever the result code of the send screen.
                mPluginCallback?.success()
            }

            RESULT_CALL_BACK_UPLOAD_AND_SHARE -> { // 上传并共享返回
                // Uploads every picked path on the io scheduler without switching back to the main
                // thread. The callback is therefore invoked once per file, from a background
                // thread; three files give three successWithData calls, each with a one-element
                // array.
                if (resultCode == Activity.RESULT_OK && data != null) {
                    val fileList = data.getStringArrayListExtra("data")
                    fileList?.forEach { path ->
                        val file = File(path)
                        FileShareHelper.uploadFile(mCurrentSid, file, path)
                                .subscribeOn(Schedulers.io())
                                .subscribe({
                                    mPluginCallback?.successWithData(arrayOf(it))
                                }, {
                                    mPluginCallback?.failWithString("openFilePickerSendChat Fail Reason : ${it.message}")
                                })
                    }
                } else {
                    mPluginCallback?.failWithString("openFilePickerSendChat Fail Reason : data==null")
                }
            }

            RESULT_CALL_BACK_ONLINE_FILE -> { // 在线编辑回掉接受数据
                if (resultCode == Activity.RESULT_OK && data != null) {
                    // OK with data passes the "result" parcelable. A cancel with data passes the
                    // "result" string as the failure text. Anything else gives the generic
                    // request-failed text.
                    mPluginCallback?.successWithData(data.getParcelableExtra("result"))
                } else if (resultCode == Activity.RESULT_CANCELED && data != null) {
                    mPluginCallback?.failWithString(data.getStringExtra("result"))
                } else {
                    mPluginCallback?.failWithString(getString(R.string.mc_file_center_request_failed))
                }
            }

            RESULT_DELETE_FILE -> { // 在线编辑发生删除文件操作
                if (resultCode == Activity.RESULT_OK) {
                    mPluginCallback?.successWithString("delete")
                }
            }

            // Both outcomes show a toast as well; on failure the same string is sent to the page
            // and shown on screen.
            RESULT_CALL_BACK_ONLINE -> { // 在线编辑创建回调,编辑界面可操作返回操作
                if (resultCode == Activity.RESULT_OK) {
                    mPluginCallback?.success()
                    ToastUtils.showLong(requireContext(), getString(R.string.mc_file_center_create_online_success))
                } else {
                    mPluginCallback?.failWithString(getString(R.string.mc_file_center_create_online_fail))
                    ToastUtils.showLong(requireContext(), getString(R.string.mc_file_center_create_online_fail))
                }
            }
            else -> {
            }
        }
    }

    /**
     * 注册消息监听
     * @param context Context
     */
    override fun onAttach(context: Context) {
        // The process listener is registered through post, while the message listener is
        // registered at once and tied to the host activity's lifecycle. A group-file-added
        // notification reports success to the current mPluginCallback, so a pending caller can
        // receive it more than once. Online-file messages are pushed as netdisk_message events,
        // which requires the message's toString to yield a JSON object.
        super.onAttach(context)
        post {
            WebAidlManger.getInterface().iim?.register(mProcessImListener)
        }
        MIMClient.listener(object : MessageListener {
            override fun received(msgList: MutableList<IMMessage>?) {
                msgList?.forEach {
                    if (it.messageSubType == MessageType.SubType.MESSAGE_NOTIFICATION_GROUP_FILE_ADDED) {
                        mPluginCallback?.success()
                    }
                    if (it.messageSubType == MessageType.SubType.MESSAGE_CHAT_ONLINE_WPS_DOCUMENT) {
                        mImEventCallback?.sendEvent(JSONObject().apply {
                            put("eventName", "netdisk_message")
                            put("params", JSONObject("$it"))
                        })
                    }
                }
            }

        }).lifecycle(activity?.lifecycle)
                .register()
    }

    /**
     * Clearing mImEventCallback stops the team events and netdisk_message pushes; a page has to
     * call watchImEvent again after the fragment is re-attached.
     */
    override fun onDetach() {
        super.onDetach()
        mImEventCallback = null
        WebAidlManger.getInterface().iim?.unregister(mProcessImListener)
    }

    /**
     * Only one watcher is kept; a second call replaces the first, and the first stops receiving
     * events.
     */
    fun watchImEvent(pluginCallback: JsCallbackAdapter) {
        post {
            mImEventCallback = pluginCallback
        }
    }

    /**
     * Runs QueryMsgTask with this fragment and the raw args.
     */
    fun queryMsg(args: JSONObject, pluginCallback: JsCallbackAdapter) = post(QueryMsgTask(this, args, pluginCallback))


    /**
     * Expects args[0].groupIds to be a JSON-encoded array of string ids. It scans every row of the
     * provider's "/group" table on io and returns [{groupId, name}] for the rows whose team_id is
     * in the set, in cursor order. A missing or empty set returns an empty list without querying.
     * Numeric ids would deserialize as Double and never match the string team_id.
     */
    fun queryGroupNamesWithGroupIds(args: JSONArray, pluginCallback: JsCallbackAdapter) {
        post {
            Observable.fromCallable {
                val list = mutableListOf<Map<String, String>>()
                val ids = Gson().fromJson(args.optJSONObject(0)?.optString("groupIds"), HashSet::class.java)
                if (ids == null || ids.isEmpty()) return@fromCallable list.toList()
                else {
                    context?.contentResolver?.query(Uri.parse("content://${ImProvider.getAuthority(context)}/group"), null, null, null, null)?.use {
                        if (it.moveToFirst()) {
                            do {
                                val id = it.getString(it.getColumnIndex("team_id"))
                                val name = it.getString(it.getColumnIndex("name"))
                                if (ids.contains(id))
                                    list.add(mapOf("groupId" to id, "name" to name))
                            } while (it.moveToNext())
                        }
                    }
                }
                list.toList()
            }
                    .compose(bindToLifecycle())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(Consumer {
                        pluginCallback.successWithData(mapOf("result" to true, "data" to it))
                    }, Consumer {
                        pluginCallback.failWithData(mapOf("result" to false, "msg" to it.message))
                    })
        }
    }

    /**
     * args[0].uids must be a JSON-encoded string array; each uid is paired with the same constant
     * app key for the lookup. A missing uids value leaves uids null, and the exception from
     * uids.size reaches the failure consumer. Users found are returned as [{uid, name}].
     */
    fun queryEmployeeNamesWithUids(args: JSONArray, pluginCallback: JsCallbackAdapter) {
        post {
            Observable.fromCallable {
                val list = mutableListOf<Map<String, String>>()
                val id = args.optJSONObject(0)
                val uids = Gson().fromJson(id.optString("uids"), Array<String>::class.java)
                val bids = Array(uids.size) { "APP_KEY_PLACEHOLDER" }
                val us = WebAidlManger.getInterface().organization?.getUserByUidAppkey(uids, bids)
                if (us != null)
                    for (user in us) {
                        list.add(mapOf("uid" to user.uid, "name" to user.name))
                    }
                list
            }
                    .subscribeOn(Schedulers.io())
                    .compose(bindToLifecycle())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(Consumer {
                        pluginCallback.successWithData(mapOf("result" to true, "data" to it))
                    }, Consumer {
                        pluginCallback.failWithData(mapOf("result" to false, "msg" to it.message))
                    })
        }
    }

    /**
     * Asks for WRITE_EXTERNAL_STORAGE and opens the file picker under the given request code once
     * it is granted. On denial, every permission name in the result is checked, split on ", " for
     * combined entries. The settings dialog is shown for the first one that is still denied and
     * has no rationale to show, meaning it was permanently refused. The page's callback is not
     * told about a denial.
     */
    private fun sendLocalFile(requestCode: Int) {
        PermissionRequester(requireActivity())
                .requestEach(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .subscribe(Consumer {
                    if (!it.granted) {
                        val permissionList = it.name.split(", ").toTypedArray()
                        for (item in permissionList) {
                            // -1 is PackageManager.PERMISSION_DENIED.
                            if (ContextCompat.checkSelfPermission(requireActivity(), item) == -1) {
                                if (!ActivityCompat.shouldShowRequestPermissionRationale(requireActivity(), item)) {
                                    PermissionSettingDialog().showDialog(requireFragmentManager(), item)
                                    break
                                }
                            }
                        }
                        return@Consumer
                    }
                    startActivityForResult(Intent(context, FilePickerActivity::class.java), requestCode)
                })
    }


    /**
     * Intent extra keys and action values shared with the plugin entry activity, plus the request
     * codes that select the onActivityResult branches; request codes must stay distinct from one
     * another.
     */
    companion object {
        const val TAG = "ImPluginImpl"
        const val ACTION = "Action"
        const val ACTION_TRAN_GROUP_FILE = "tran_group_file"
        /**
         * IM 文件转存到网盘
         */
        const val ACTION_TRAN_NET_DISK_FILE = "tran_net_disk_file"
        const val ACTION_GO_CHAT_LOCAL = "go_to_chat_local"
        const val ACTION_ADD_FAVOUR = "add_favour"
        const val ACTION_OPEN_IM_FILE = "open_im_file"
        const val ACTION_OPEN_IM_FILE_BY_THIRD_PART = "open_im_file_by_third_part"
        const val ACTION_OPEN_NET_DISK = "open_net_disk"
        const val ACTION_OPEN_NET_DISK_MESSAGE = "open_netdisk_message"
        const val ACTION_OPEN_ONLINE_MESSAGE = "open_online_message"
        const val ACTION_SEND_FILE = "send_file"
        const val ACTION_CREATE_ONLINE_FILE = "create_online_file"
        const val ACTION_OPEN_NET_DISK_INDEX = "open_net_disk_index"

        /**
         * 进入群共享或者是Im
         */
        const val sFileList = "fileList"
        const val sGroupName = "groupName"
        const val sImMessage = "im_message"
        const val sGroupId = "groupId"
        const val sExtra = "im_extra"
        const val sSid = "sid"
        const val sToName = "sToName"
        const val sUid = "uid"
        const val sUType = "uType" // 1 个人网盘  2 群共享

        /**
         * 分享链接
         */
        const val sShareLink = "sharelink"
        const val bSendLocalMessage = "im_send_local_message"
        const val bSendFailMessage = "im_send_fail_message"
        const val bIsSendMessage = "sIsSendMessage"
        const val bIsGroupFile = "bIsGroupFile"
        const val bShowLoading = "bShowLoading"

        /**
         * Private because only openFilePickerSendChat starts this request; the other request codes
         * are public for other classes to use.
         */
        private const val REQ_OPEN_FILE_PICKER_LOCAL = 1

        /**
         * Shared by forwardMsg and onlineEditForward, so a forward result cannot tell which of the
         * two started it.
         */
        private const val REQ_COMMON_FORWARD = 20001

        const val RESULT_CALL_BACK_TRAN_GROUP_FILE = 22

        const val RESULT_CALL_BACK_SEND_FILE = 54

        const val RESULT_CALL_BACK_ONLINE = 38

        const val RESULT_CALL_BACK_ONLINE_FILE = 70

        const val RESULT_DELETE_FILE = 86

        const val RESULT_CALL_BACK_UPLOAD_AND_SHARE = 102

        @JvmStatic
        @UiThread
        fun obtain(manager: FragmentManager): ImPluginImpl {
            // Reuses the fragment attached under TAG. The add is committed asynchronously, so
            // findFragmentByTag finds the new fragment only after that transaction has executed.
            // commitAllowingStateLoss lets the add happen even after the host has saved its state.
            var fragment = manager.findFragmentByTag(TAG)
            if (fragment == null) {
                fragment = ImPluginImpl()
                manager.beginTransaction().add(fragment, TAG).commitAllowingStateLoss()
            }
            return fragment as ImPluginImpl
        }
    }
}
