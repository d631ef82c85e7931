/*
 * Opens the group-file web page and shares uploaded files into a team. The two open methods build
 * a JSON block of chat, user, locale, permission and file-type data, store it as plugin extras
 * under the group-files key, and then launch a title-less web page at either the configured test
 * path or the base host plus file-center path. The upload path wraps a transfer task in an
 * Observable, waits for its success and registers the result as a team share file; the task id is
 * encoded differently for each request type. Two extension functions turn a TeamShareFile back
 * into a local IMMessage by decoding that task id.
 */
package app.groupfile

import android.content.Context
import android.text.TextUtils
import com.gedc.waychat.R
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.drarezo.base.BaseActivity
import com.drarezo.im.api.MIMClient
import com.drarezo.im.api.model.IMMessage
import com.drarezo.im.api.model.Member
import com.drarezo.im.api.model.TeamInfo
import com.drarezo.im.api.model.TeamShareFile
import com.drarezo.im.api.type.DataFetchType
import com.drarezo.im.api.type.MessageType
import com.drarezo.im.biz.model.ElementOnlineWps
import com.drarezo.im.model.IMElementFile
import com.drarezo.util.BuildConfigHelper
import com.drarezo.util.LocaleHelper
import com.drarezo.util.MMKVExtension
import com.branoro.ConnectApplication
import com.branoro.bean.UserAppAccess
import com.branoro.commonui.type.From
import com.branoro.commonui.util.WebHelper
import com.branoro.map.sdk.bean.PluginBean
import com.branoro.transfer.Transfer
import com.branoro.transfer.TransferStateInfo
import com.branoro.transfer.TransferTask
import app.eventbus.analytics.EventTracker
import app.eventbus.im.api.manager.GroupManagerProvider
import app.filetransfer.NoOpTransferListener
import app.filetransfer.TransferRequest
import app.filetransfer.startTaskFromBuilder
import app.transfer.download.DownloadRequest
import app.transfer.model.BucketTask
import io.reactivex.Observable
import io.reactivex.ObservableOnSubscribe
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.io.File
import org.json.JSONArray
import org.json.JSONObject

object FileShareHelper {

    // 群文件
    const val GROUP_FILE_TYPE = "group-file"

    // 单聊文件
    const val SINGLE_FILE_TYPE = "single-file"

    // 发送文件
    const val SEND_FILE_TYPE = "send-file"

    // 在线编辑
    const val ONLINE_FILE_TYPE = "online-file"

    // 群文件
    const val GROUP_FILES_PLUGIN = "im.group.files"

    /**
     * 在线编辑权限
     */
    @JvmStatic
    fun isOnlineFileEnabled(): Boolean {
        // Returns true unconditionally, so callers never take a disabled branch.
        return true
    }

    /**
     * 添加共享文件
     */
    private fun addShareFile(teamId: String, taskId: String, fileName: String, size: Long): Observable<TeamShareFile?> {
        // The event is recorded when this method is called, not when the returned Observable is
        // subscribed; the share request itself only runs inside fromCallable once subscribed.
        EventTracker.track("message_click_messageOptions_shareFile", null) // 共享文件数
        // The task id passed on may be a bare id or a JSON string built by uploadFile or
        // shareBucketFile; it is stored as given and decoded later by toFileMessage.
        return Observable.fromCallable { GroupManagerProvider.get().addTeamShareFile(teamId, ConnectApplication.getInstance().lastName, taskId, fileName, size) }
    }

    /**
     * 打开群文件/发送文件页面
     * sid 群组id 单聊传uid，发送文件不需要传
     * uid 单聊不需要传，群组传空
     * toName 单聊时传对方名字，群聊不需要穿
     * toAppKey 单聊时传对方的AppKey，群聊获取群信息填充，发送文件不需要传
     * action 上个页面功能标识
     * role 群成员角色
     */
    @JvmStatic
    fun openGroupFiles(context: Context, sid: String, uid: String, toName: String, toAppKey: String, action: String, role: String = "3") {
        //sit环境
        val files = context.getString(R.string.sit_wps_file_path)
        // A non-empty test path string overrides the host-based URL; otherwise the URL is
        // baseHost() followed by the file-center path.
        var wpsUrl = if (!TextUtils.isEmpty(files)) {
            files
        } else {
            BuildConfigHelper.baseHost() +
                    context.getString(R.string.file_center_path)
        }
        var member: Member? = null
        var team: TeamInfo? = null
        // Member and team are only looked up when uid equals sid; otherwise both stay null and the
        // JSON below falls back to empty group fields and role "3".
        if (uid == sid) {
            member = GroupManagerProvider.get()
                .getMember(sid, ConnectApplication.getInstance().uid, ConnectApplication.getInstance().baseAppKey, DataFetchType.LOCAL_REMOTE)
            team = GroupManagerProvider.get().getTeam(sid)
        }
        // Only locally cached teams are read, so groupIds lists what is stored on the device at
        // this moment.
        val teams = GroupManagerProvider.get().getTeams(DataFetchType.LOCAL)
        val builder = StringBuilder()
        for (t in teams) {
            builder.append(t.team_id).append(",")
        }

        val lang = LocaleHelper.getLocale(context).toString()
        val json = JSONObject()
        json.put("sid", sid)
        json.put("uid", uid)
        json.put("toId", uid)
        json.put("toName", toName)
        json.put("toAppKey", toAppKey)
        json.put("userAccount", ConnectApplication.getInstance().uid)
        json.put("to", action)
        // The loop leaves a trailing comma, which is cut here: teams "a" and "b" give "a,b," and
        // then "a,b"; with no teams the builder is empty and "" is sent.
        json.put("groupIds", if (TextUtils.isEmpty(builder.toString())) "" else builder.substring(0, builder.length - 1))
        json.put("groupName", team?.name ?: "")
        json.put("groupOwner", team?.owner ?: "")
        json.put("lang", lang)
        // The role written here comes from the member looked up above, not from the role
        // parameter.
        json.put("role", member?.role ?: "3")
        json.put("MX_IM_ONLINE_EDIT", UserAppAccess.hasMxImOnlineEdit())
        json.put("MX_IM_GROUP_SHAREFILE", UserAppAccess.hasMxImShareFile())
        // The stored comma-separated list becomes a JSON array, for example the default gives
        // ["doc","docx","ppt","pptx","xls","xlsx"].
        json.put("eomSupportFileType", JSONArray(MMKVExtension.defaultMMKV().getString("support_file_type", "doc,docx,ppt,pptx,xls,xlsx")?.split(",")))
        // The extras are stored before the page is started and use the same key as
        // GROUP_FILES_PLUGIN, so they are in place when the page opens.
        PluginBean.getInstance(context).setExtras("im.group.files", json)
        WebHelper.intent(context).url(wpsUrl)
            .from(From.WEB_NO_TITLE)
            .forceHideTitle(true)
            .start()
    }

    @Suppress("UNUSED_EXPRESSION")
    @JvmStatic
    fun checkRoleAndOpenGroupFiles(
        context: BaseActivity<*>,
        sid: String,
        uid: String,
        toName: String,
        toAppKey: String,
        action: String
    ) {
        // Runs on the io scheduler. Any error from the member lookup is swallowed, so the stream
        // always emits a role, and falls back to "3" when no member is found.
        Observable.fromCallable {
            var member: Member? = null
            try {
                member = GroupManagerProvider.get().getMember(sid, MIMClient.getUsername(), MIMClient.getAppKey(), DataFetchType.LOCAL_REMOTE)
            } catch (igonred: Throwable) {

            }
            member?.role ?: "3"
        }.subscribeOn(Schedulers.io())
            .doOnSubscribe {
                // Loading is shown on subscribe, and the dialog is hidden in doFinally, so it is
                // cleared on success, error or disposal through the lifecycle binding.
                context.showLoading()
            }
            .compose(context.bindToLifecycle())
            .observeOn(AndroidSchedulers.mainThread())
            .doFinally {
                context.hideTipsDialog()
            }.subscribe { role ->
                openGroupFiles(context, sid, uid, toName, toAppKey, action, role)
            }
    }

    /**
     * 打开群文件/发送文件页面
     * @param message 待打开消息
     * @param isEditWps 强制打开在线编辑
     */
    @JvmStatic
    fun openMessageFiles(context: BaseActivity<*>, message: IMMessage, isEditWps: Boolean, action: String) {
        // Same URL choice as openGroupFiles, but without team or member lookups; role is fixed at
        // "3".
        var wpsUrl = if (!TextUtils.isEmpty(context.getString(R.string.sit_wps_file_path))) {
            context.getString(R.string.sit_wps_file_path)
        } else {
            BuildConfigHelper.baseHost() +
                    context.getString(R.string.file_center_path)
        }
        val lang = LocaleHelper.getLocale(context).toString()
        val json = JSONObject()
        json.put("sid", message.sId)
        json.put("uid", message.fId)
        json.put("userAccount", ConnectApplication.getInstance().uid)
        json.put("to", action)
        json.put("lang", lang)
        json.put("role", "3")
        json.put("isEditWps", isEditWps) // 指定进行在线编辑/预览
        // The whole message is serialized with Gson and re-parsed into a JSONObject, so the page
        // receives every field Gson writes.
        json.put("msgData", JSONObject(Gson().toJson(message)))
        json.put("eomSupportFileType", JSONArray(MMKVExtension.defaultMMKV().getString("support_file_type", "doc,docx,ppt,pptx,xls,xlsx")?.split(",")))
        PluginBean.getInstance(context).setExtras("im.group.files", json)
        WebHelper.intent(context).url(wpsUrl)
            .from(From.WEB_NO_TITLE)
            .forceHideTitle(true)
            .start()
    }


    /*=========================================================================*/
    /*=====================================服务端文件上传======================================*/
    /*=========================================================================*/
    /**
     * 文件上传后共享到群/发送文件，返回共享文件信息
     */
    fun uploadFile(teamId: String, file: File, tag: Any): Observable<TeamShareFile?> {
        // Holds the started task so that disposing the stream can cancel it; it stays null until
        // the Observable is subscribed.
        var task: TransferTask? = null
        return Observable.create(ObservableOnSubscribe<TransferRequest> { emitter ->
            task = startTaskFromBuilder(
                Transfer.newFileRequestBuilder(
                    file.path,
                    tag
                ).listener(
                    object : NoOpTransferListener() {
                        // A cancelled upload ends the stream with an error, so the share step in
                        // concatMap never runs.
                        override fun onCancel(request: TransferRequest) {
                            emitter.onError(IllegalStateException("upload cancel"))
                        }

                        // A failure without a cause still errors the stream, with a generic
                        // exception.
                        override fun onFail(request: TransferRequest, e: Throwable?) {
                            emitter.onError(e ?: IllegalStateException("unknown upload failed"))
                        }

                        // Exactly one request is emitted, so concatMap issues at most one share
                        // call per upload.
                        override fun onSuccess(request: TransferRequest, info: TransferStateInfo?) {
                            emitter.onNext(request)
                            emitter.onComplete()
                        }
                    }
                )
            )
        }).doOnDispose {
            // Disposing before completion cancels the transfer; after completion the cancel call
            // goes to a task that has already finished.
            task?.cancel()
        }.concatMap { request ->
            when (request) {
                is BucketTask -> request.taskId?.let { shareBucketFile(teamId, it, request.bucket.id.toInt(), file.name, file.length()) }
                is DownloadRequest -> request.taskId?.let {
                    //增加区域信息 endpoint
                    val tempJson = JsonObject()
                    // For this request type the share id is a JSON string: the task id as fileKey
                    // and the region as bucketId, with protocol "oss"; toFileMessage later decodes
                    // the three fields.
                    tempJson.addProperty("fileKey", it)//任务id 真实值
                    //存放在regionCode当中
                    tempJson.addProperty("bucketId", request.region)
                    // When taskId is null every branch yields null and the throw below turns it
                    // into an error on the stream.
                    tempJson.addProperty("protocol", "oss")
                    //构建请求
                    addShareFile(teamId, tempJson.toString(), file.name, file.length())
                }
                else -> request.taskId?.let {
                    // Any other request type shares the bare task id, which toFileMessage reads
                    // back as a plain taskId.
                    addShareFile(
                        teamId,
                        it,
                        file.name,
                        file.length()
                    )
                }
            } ?: throw IllegalArgumentException("file id can not be null")
        }
    }

    /**
     * 共享bucket文件
     */
    fun shareBucketFile(teamId: String, fileKey: String, bucketId: Int, fileName: String, size: Long): Observable<TeamShareFile?> {
        // Builds a JSON task id such as {"fileKey":"k","bucketId":"7","protocol":"file5"}; the Int
        // bucket id is written as a string so toFileMessage can read it with asString.
        val teamShareFile = JsonObject().also {
            it.addProperty("fileKey", fileKey)
            it.addProperty("bucketId", bucketId.toString())
            it.addProperty("protocol", "file5")
        }
        // Shares through addShareFile, so the click event is tracked here as well.
        return addShareFile(teamId, teamShareFile.toString(), fileName, size)
    }

    /**
     * 共享文件信息转换为文件消息体
     */
    fun TeamShareFile.toFileMessage(): IMMessage {
        // The message is created locally rather than received, and is filled only from the
        // share-file record.
        val message = IMMessage()
        val file = IMElementFile(false)
        // task_id 可能存储有bucketId, protocol, fileKey三段信息
        val json = JsonParser().parse(task_id)
        if (json.isJsonObject) {
            file.bucketId = json.asJsonObject.get("bucketId").asString
            file.fileKey = json.asJsonObject.get("fileKey").asString
            file.protocol = json.asJsonObject.get("protocol").asString
        } else if (!json.isJsonNull) {
            file.taskId = json.asString
        }
        file.fSize = file_size
        file.fName = file_name
        // Integer.MAX_VALUE as the expiry keeps a shared file from counting as expired.
        file.expiredDay = Integer.MAX_VALUE.toLong()
        // Keeps the share-file id on the element, so the message stays linked to its group share
        // record.
        file.setShareFileId(sharefile_id)
        message.body = file.toString()
        message.fId = account
        message.setfApp(accountApp)
        message.fName = accountName
        message.timestamp = created_at
        message.sId = team_id
        message.toId = team_id
        // Type and subtype are literal numbers here, while toOnlineWpsMessage takes them from
        // MessageType.
        message.type = 1
        message.subType = 7
        // A local message id is generated, as the message comes from the share record and has none
        // of its own.
        message.generateLocalMid()
        return message
    }


    /**
     * Builds an online-document message from the same share record. Here task_id must be a JSON
     * object with fileWpsId and fileKey; a plain id string makes asJsonObject throw.
     */
    fun TeamShareFile.toOnlineWpsMessage(): IMMessage {
        val message = IMMessage()
        val wps = ElementOnlineWps()
        // task_id 存储有fileWpsId, fileKey信息
        val json = JsonParser().parse(task_id)
        wps.fileWpsId = json.asJsonObject.get("fileWpsId").asString
        wps.fileKey = json.asJsonObject.get("fileKey").asString
        wps.fileSize = file_size
        wps.fileName = file_name
        wps.createTime = Integer.MAX_VALUE.toLong()
        wps.fid = account
        // The body is the Gson form of the element, unlike toFileMessage, which uses the element's
        // toString().
        message.body = Gson().toJson(wps)
        message.fId = account
        message.setfApp(accountApp)
        message.fName = accountName
        message.timestamp = created_at
        message.sId = team_id
        message.toId = team_id
        message.type = MessageType.MESSAGE_CHAT.typeValue
        message.subType = MessageType.SubType.MESSAGE_CHAT_ONLINE_WPS_DOCUMENT.value
        // Sender and team fields match toFileMessage, so both kinds of message land in the team
        // chat given by team_id.
        message.generateLocalMid()
        return message
    }

}
