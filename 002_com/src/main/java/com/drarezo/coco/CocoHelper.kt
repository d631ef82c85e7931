/*
 * Builds JSON payloads from chat sessions and messages and opens task, schedule, meeting or space
 * web plugins with them. getSessionName and getSessionType fill the session fields that
 * prepareEditPayload, openSpace and launchTask send. launchTask goes through processMessage and
 * prepareEditPayload, then hands the resulting JSON to PluginBean and starts WebHelper with the
 * identifier from getTaskPackage. When images in the messages are not yet local,
 * prepareEditPayload starts downloads through downloadFile and waits for IMFileEvent events on the
 * main thread before calling back.
 */
package com.drarezo.coco

import android.app.Activity
import android.text.TextUtils
import app.file.EventBus2
import app.filetransfer.startTaskFromBuilder
import app.filetransfer.TransferRequest
import com.gedc.waychat.R
import com.google.gson.Gson
import com.google.gson.JsonElement
import com.drarezo.base.BaseActivity
import com.drarezo.im.api.MIMClient
import com.drarezo.im.api.manager.GroupManager
import com.drarezo.im.api.manager.SessionManager
import com.drarezo.im.api.manager.SidManager
import com.drarezo.im.api.model.ElementRichText
import com.drarezo.im.api.model.IMMessage
import com.drarezo.im.api.model.Member
import com.drarezo.im.api.type.MessageType
import com.drarezo.im.api.type.SidType
import com.drarezo.im.api.utils.ImMessageFileHelper
import com.drarezo.im.model.IMElementFile
import com.drarezo.imfile.api.IMFileEvent
import com.drarezo.muc.api.MucSdk
import com.drarezo.util.BuildConfigHelper
import com.drarezo.util.FileProvider7
import com.branoro.commonui.type.From
import com.branoro.commonui.type.UserAgentType
import com.branoro.commonui.util.WebHelper
import com.branoro.map.sdk.bean.PluginBean
import com.branoro.transfer.Transfer
import com.branoro.transfer.TransferMethod
import io.reactivex.android.schedulers.AndroidSchedulers
import java.io.File
import java.util.Locale
import org.json.JSONObject

/**
 * Maps each task type to the plugin identifier used both as the PluginBean extras key and as the
 * WebHelper identifier; Mission and Space share one identifier.
 */
fun getTaskPackage(type: TaskType): String {
    return when (type) {
        TaskType.Mission, TaskType.Space -> {
            "com.drarezo.mx.coco"
        }
        TaskType.Schedule -> {
            "com.drarezo.portal.calendar"
        }
        TaskType.Meeting -> {
            "com.drarezo.resourcesMeeting"
        }
    }
}

/**
 * Looks up the session record first, then the team with the same id; returns an empty string,
 * never null, when neither has a name.
 */
fun getSessionName(sessionId: String): String? {
    val sessionManager = MIMClient.getManager(SessionManager::class.java)
    val groupManager = MIMClient.getManager(GroupManager::class.java)
    var name = sessionManager.query(sessionId)?.name
    if (name == null) {
        // 如果session中找不到名称，就去 team 中查找
        val team = groupManager.getTeam(sessionId)
        name = team?.name
    }
    if (name == null) {
        name = ""
    }
    return name
}

/**
 * CONTACT becomes "personchat" and GROUPCHAT becomes "groupchat"; the result fills the
 * "sessionType" field of the payloads built below.
 */
fun getSessionType(sessionId: String): String {
    val sidManager = MIMClient.getManager(SidManager::class.java)
    var sessionType = sidManager.getType(sessionId)
    val result = when (sessionType) {
        SidType.CONTACT -> {
            "personchat"
        }
        SidType.GROUPCHAT -> {
            "groupchat"
        }
        else -> {
            // Any other sid type is passed on as its own string form.
            sessionType.toString()
        }
    }
    return result
}

fun isCocoEnabled(): Boolean {
    return BuildConfigHelper.fCoco()
}

/**
 * Shows loading, builds the edit payload for the single message, then hides the dialog and opens
 * the plugin once the callback fires, which may be after image downloads finish.
 */
fun launchTask(activity: BaseActivity<*>, sessionId: String, message: IMMessage?, taskType: TaskType) {
    activity.showLoading(false)
    processMessage(activity, sessionId, message, taskType) {
        activity.run {
            hideTipsDialog()
            val pluginBean = PluginBean.getInstance(activity)
            // The payload is stored under the same identifier the web page is started with, so the
            // page can find it.
            pluginBean.setExtrasStr(getTaskPackage(taskType), it)
            WebHelper.intent(activity).from(From.MAIN)
                .identifier(getTaskPackage(taskType)).start()
        }
    }
}

/**
 * Reads the download keys from a file map built in prepareEditPayload and starts a download for
 * it.
 */
fun downloadFile(hashMap: HashMap<String, Any?>) {
    val taskId = hashMap["taskId"]
    val fileKey = hashMap["fileKey"]
    val bucketId = hashMap["bucketId"]
    val protocol = hashMap["protocol"]
    // The task id given to the transfer is the fileKey when present, otherwise the taskId; the
    // finish events later carry this value as their tag.
    var absid = fileKey?.toString()
    if (absid == null) {
        absid = taskId?.toString()
    }
    val transferProtocol = Transfer.parseProtocol(protocol?.toString(), taskId?.toString(), fileKey?.toString())
    // A failure to start the transfer is only printed, so no IMFileEvent may follow for that file.
    try {
        startTaskFromBuilder(TransferRequest.Builder().setTaskId(absid).setTransferProtocol(transferProtocol)
            .setTransferMethod(TransferMethod.DOWNLOAD))
    } catch (ex: Exception) {
        ex.printStackTrace()
    }
}

/**
 * Wraps one message, possibly null, in a list so that the list-based payload builder can be
 * reused.
 */
fun processMessage(activity: BaseActivity<*>, sessionId: String, message: IMMessage?, taskType: TaskType, callback: (message: String) -> Unit) {
    val messageList = ArrayList<IMMessage?>()
    messageList.add(message)
    prepareEditPayload(activity, sessionId, messageList, taskType, callback)
}

/**
 * Opens the detail page for a task card message, passing the body's "data" object under "store"
 * with name "detail".
 */
fun openTaskDetail(activity: Activity, imMessage: IMMessage) {
    val map = JSONObject()
    map.put("name", "detail")
    val body = JSONObject(imMessage.body)
    map.put("store", body.optJSONObject("data"))
    val data = imMessage.getBodyElement<JsonElement>()
    val dataJSON = body.optJSONObject("data")
    val taskType = dataJSON?.optString("taskType")
    // optString gives null here only when the body has no "data" object; a missing "taskType"
    // gives an empty string, which matches no type below.
    if (taskType == null) {
        return
    }
    // Matching ignores case, so "mission" or "MISSION" both select Mission; when nothing matches,
    // no page is opened.
    val type = TaskType.values().find { it.name.lowercase(Locale.getDefault()) == taskType.lowercase(Locale.getDefault()) }
    if (type != null) {
        PluginBean.getInstance(activity).setExtras(getTaskPackage(type), map)
        WebHelper.intent(activity).from(From.MAIN).identifier(getTaskPackage(type)).start()
    }
}

/**
 * Opens the space plugin with session details and the current user's role data, sending the given
 * page name.
 */
fun openSpace(activity: Activity, sessionId: String, member: Member?, name: String) {
    val map = JSONObject()
    map.put("name", name)
    val store = JSONObject()
    store.put("sessionId", sessionId)
    store.put("sessionType", getSessionType(sessionId))
    store.put("sessionName", getSessionName(sessionId))
    store.put("taskType", TaskType.Space.toString())
    map.put("store", store)
    val roleMap = JSONObject()
    roleMap.put("empId", MucSdk.empId())
    roleMap.put("uid", MucSdk.uid())
    val user = MucSdk.curUserInfo()
    if (user != null) {
        roleMap.put("name", user.name)
        // Only the first department's path is sent, and only when the list is not empty.
        if (user.userDeptInfoList != null && user.userDeptInfoList.size >= 1) {
            var dept = user.userDeptInfoList[0]
            roleMap.put("deptName", dept.deptNamePath)
        }
        roleMap.put("photo", user.headPhoto)
    }
    // Member role codes map to "owner", "manager" and "member"; a null member or any other code
    // gives an empty role.
    val role = when (member?.role) {
        "1" -> "owner"
        "2" -> "manager"
        "3" -> "member"
        else -> {
            ""
        }
    }
    roleMap.put("role", role)
    store.put("roleData", roleMap)
    val pluginBean = PluginBean.getInstance(activity)
    pluginBean.setExtra(map)
    WebHelper.intent(activity).from(From.MAIN).identifier(getTaskPackage(TaskType.Space)).userAgent(UserAgentType.IMPush).start()
}

/**
 * Builds the "edit" JSON payload, with session fields and one entry per chat message, and passes
 * it to the callback. The callback may run at once, or later from the file event subscription.
 */
fun prepareEditPayload(activity: BaseActivity<*>, sessionId: String, messageList: List<IMMessage?>?, taskType: TaskType, callback: (message: String) -> Unit) {
    val imgDesc = activity.getString(R.string.message_session_type_image)
    val bodyPayload = HashMap<String, Any>()
    bodyPayload["name"] = "edit"
    bodyPayload["extra"] = ""
    val dataStore = HashMap<String, Any?>()
    bodyPayload["store"] = dataStore
    dataStore["taskType"] = taskType.toString()
    dataStore["sessionId"] = sessionId
    dataStore["sessionName"] = getSessionName(sessionId)
    dataStore["sessionType"] = getSessionType(sessionId)
    val dataContent = ArrayList<Any>()
    val files = ArrayList<HashMap<String, Any?>>()
    dataStore["messages"] = dataContent
    when {
        // With no messages, the callback gets the session fields and an empty "messages" array
        // right away.
        messageList.isNullOrEmpty() -> {
            val result = Gson().toJson(bodyPayload)
            callback(result)
        }
        else -> {
            // messageItem is the store map itself, so each handled message overwrites the store's
            // "content" and the last one wins.
            var messageItem = dataStore;

            for (message in messageList) {
                when {
                    message?.messageSubType == MessageType.SubType.MESSAGE_CHAT_RICHTEXT -> {
                        val richTextElements = message?.getBodyElement<List<ElementRichText>?>()
                        val messageBody = ArrayList<HashMap<String, Any?>>()
                        var plainContent = ""

                        richTextElements?.forEach {
                            val element = it

                            val elementItem = HashMap<String, Any?>()
                            if (TextUtils.equals(element.type, "image")) {
                                elementItem["type"] = "image"
                                elementItem["taskId"] = element.taskId
                                elementItem["bucketId"] = element.bucketId
                                elementItem["fileKey"] = element.fileKey
                                // filePath starts as the fileKey, or the taskId when fileKey is
                                // empty; the loop below checks it for a local copy.
                                elementItem["filePath"] = if (TextUtils.isEmpty(element.fileKey)) element.taskId else element.fileKey
                                // Each element adds one line ending in "\r\n"; for example, text
                                // "hi" followed by an image gives "hi\r\n" plus the image
                                // description plus "\r\n".
                                plainContent += imgDesc + "\r\n"

                                files.add(elementItem)
                            } else if (TextUtils.equals(element.type, "text")) {
                                elementItem["type"] = "text"
                                elementItem["content"] = element.text
                                plainContent += element.text + "\r\n"
                            }

                            // Elements that are neither image nor text still add an empty map to
                            // the body.
                            messageBody.add(elementItem)
                        }

                        messageItem["content"] = plainContent
                        val entryMessage = HashMap<String, Any?>()
                        entryMessage["type"] = "richText"
                        entryMessage["data"] = messageBody
                        entryMessage["timestamp"] = message.timestamp
                        entryMessage["fromName"] = message.fName
                        dataContent.add(entryMessage)
                    }
                    message?.messageSubType == MessageType.SubType.MESSAGE_CHAT_COMMON -> {
                        val messageBody = message.body

                        messageItem["content"] = messageBody
                        val entryMessage = HashMap<String, Any?>()
                        entryMessage["type"] = "text"
                        entryMessage["content"] = messageBody
                        entryMessage["timestamp"] = message.timestamp
                        entryMessage["fromName"] = message.fName
                        dataContent.add(entryMessage)

                    }
                    message?.messageSubType == MessageType.SubType.MESSAGE_CHAT_IMAGE -> {
                        messageItem["content"] = imgDesc
                        // An image message body is parsed as an IMElementFile to get its download
                        // keys.
                        val image = Gson().fromJson(message.body, IMElementFile::class.java)

                        val entryMessage = HashMap<String, Any?>()
                        entryMessage["type"] = "image"
                        entryMessage["fileKey"] = image?.fileKey
                        entryMessage["taskId"] = image?.taskId
                        entryMessage["bucketId"] = image?.bucketId

                        entryMessage["filePath"] = if (TextUtils.isEmpty(image?.fileKey)) image?.taskId else image?.fileKey


                        entryMessage["timestamp"] = message.timestamp
                        entryMessage["fromName"] = message.fName
                        dataContent.add(entryMessage)
                        // The same map sits in both the message list and the file list, so later
                        // filePath updates show up in the serialized payload.
                        files.add(entryMessage)
                    }
                }

            }
            // Records whether any download was started; if none was, the callback has to run here.
            var hasDownload = false
            if (files.size > 0) {
                var finishedDownloadFile = 0
                // The subscription is made before downloads start, so events raised while they
                // start still reach it; it ends with the activity's lifecycle.
                EventBus2.getInstance().toObservable(IMFileEvent::class.java)
                    .observeOn(AndroidSchedulers.mainThread())
                    .compose(activity.bindToLifecycle())
                    .subscribe {
                        val taskId = it.request.tag.toString()

                        when (it.state) {
                            IMFileEvent.STATE.DONE -> {
                                for (file in files) {
                                    // An event belongs to a file when its tag equals that file's
                                    // taskId or fileKey; this covers either value used as the
                                    // download id.
                                    if (!TextUtils.equals(file["taskId"]?.toString(), taskId) && !TextUtils.equals(file["fileKey"]?.toString(), taskId)) {
                                        continue;
                                    }
                                    file["filePath"] = FileProvider7.getUriForFile(activity, File(ImMessageFileHelper.filePath(taskId))).toString()
                                    // The callback fires once this count equals the number of
                                    // files. Files already local add nothing to it.
                                    finishedDownloadFile++
                                    if (finishedDownloadFile == files.size) {
                                        callback(Gson().toJson(bodyPayload))
                                    }
                                }
                            }
                            // An error is counted the same way as a finish, with the path set from
                            // the tag, so a failed file still counts toward the callback.
                            IMFileEvent.STATE.ERROR -> {
                                for (file in files) {
                                    if (!TextUtils.equals(file["taskId"]?.toString(), taskId) && !TextUtils.equals(file["fileKey"]?.toString(), taskId)) {
                                        continue;
                                    }
                                    file["filePath"] = FileProvider7.getUriForFile(activity, File(ImMessageFileHelper.filePath(taskId))).toString()
                                    finishedDownloadFile++
                                    if (finishedDownloadFile == files.size) {
                                        callback(Gson().toJson(bodyPayload))
                                    }
                                }
                            }
                            else -> {
                            }
                        }

                    }
                // Files already on disk get a content URI at once; the others are downloaded and
                // updated by the events above.
                for (file in files) {
                    if (ImMessageFileHelper.isOk(file["filePath"].toString())) {
                        file["filePath"] = FileProvider7.getUriForFile(activity, File(ImMessageFileHelper.filePath(file["filePath"].toString()))).toString()
                    } else {
                        downloadFile(file)
                        hasDownload = true
                    }
                }
                // When every file was already local, no event will come, so the payload is sent
                // right away.
                if (!hasDownload) {
                    callback(Gson().toJson(bodyPayload))
                }
            } else {
                callback(Gson().toJson(bodyPayload))
            }
        }
    }

}
