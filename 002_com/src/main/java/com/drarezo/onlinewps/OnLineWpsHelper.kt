/*
 * Wraps the online document service: it uploads local files to get a file key, creates, sends,
 * forwards and shares online documents, and fetches edit and preview URLs or file info. Every
 * request goes through one lazily built REST client kept in the companion object, and each
 * response passes through McFunction before the payload is taken out. A file is normally uploaded
 * first with uploadOnLineWps, and the key it emits is then passed to sendOnLineWps. Whether a file
 * extension may be edited online depends on the account's package flag and on a type list held in
 * MMKV.
 */
package com.drarezo.onlinewps

import android.content.Context

import com.gedc.waychat.R
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.JsonElement
import com.drarezo.base.BaseApplication
import com.drarezo.http.core.UnsafeOkHttpClient
import com.drarezo.http.rx.McFunction
import com.drarezo.im.api.MIMClient
import com.drarezo.im.api.manager.SidManager
import com.drarezo.im.api.model.IMMessage
import com.drarezo.im.api.type.MessageType
import com.drarezo.im.api.type.SidType
import com.drarezo.im.biz.model.ElementOnlineWps
import com.drarezo.log.MLog
import com.drarezo.muc.api.MucSdk
import com.drarezo.muc.api.interceptor.MucRestInterceptor
import com.drarezo.util.BuildConfigHelper
import com.drarezo.util.FileUtils
import com.drarezo.util.MMKVExtension
import com.drarezo.util.ToastUtils
import com.branoro.bean.UserAppAccess

import app.eventbus.rest.client.RestClientFactory

import io.reactivex.Observable

import java.io.File

import okhttp3.MediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody

import java.util.concurrent.TimeUnit

class OnLineWpsHelper {
    companion object {

        /**
         * Comma-separated list of extensions, used by isSupportOnLineWps when MMKV holds nothing
         * under SUPPORT_FILE_TYPE.
         */
        const val DEFAULT_TYPE = "doc,docx,ppt,pptx,xls,xlsx"

        /**
         * MMKV key whose string value replaces DEFAULT_TYPE as the list of supported extensions.
         */
        const val SUPPORT_FILE_TYPE = "support_file_type"

        /**
         * Built on the first call to getOnLineWpsClient and reused by every request after that.
         */
        private var clientWps: OnLineWpsRestClient? = null;

        private fun getOnLineWpsClient(): OnLineWpsRestClient {
            if (clientWps == null) {

                // Adds a 30 second read timeout and the MucRestInterceptor to the shared HTTP
                // builder before the REST client is made from it.
                val client = UnsafeOkHttpClient.getUnsafeOkHttpClientBuilder(BaseApplication.getInstance())
                        .readTimeout(30, TimeUnit.SECONDS)
                        .addInterceptor(MucRestInterceptor())

                // Lenient Gson lets slightly malformed JSON responses parse, and the base URL
                // comes from BuildConfigHelper.api().
                clientWps = RestClientFactory.Builder()
                        .gson(GsonBuilder().setLenient().create())
                        .clientBuilder(client)
                        .baseUrl(BuildConfigHelper.api())
                        .create(OnLineWpsRestClient::class.java)
            }
            return clientWps!!
        }

        //region 添加文件 添加完成后返回文件key
        private fun uploadWps(context: Context, filePath: String): Observable<String> {
            val file = File(filePath)
            val photoRequestBody = RequestBody.create(MediaType.parse("multipart/form-data"), file)
            val photo = MultipartBody.Part.createFormData("file", file.name, photoRequestBody)
            // A second form part carries the plain file name next to the file body, so the server
            // gets the name in its own field as well as in the file part's header.
            val keyRequestBody = RequestBody.create(MediaType.parse("multipart/form-data"), file.name)
            return getOnLineWpsClient().uploadWpsToOnLine(photo, keyRequestBody)
                    .concatMap(McFunction(context))
                    .map {
                        // Only the file key from the response data is emitted, for sendOnLineWps
                        // to use later.
                        it.data.fileKey
                    }
        }

        fun uploadOnLineWps(context: Context, filePath: String): Observable<String> {
            // Each filter that fails shows a toast and drops the file, so the returned Observable
            // completes without emitting and no upload starts.
            return Observable.just(File(filePath))
                    .filter {
                        if (!it.exists()) {
                            ToastUtils.showShort(context, R.string.file_err_not_found)
                            //不存在就不继续下面的动作
                            return@filter false
                        }
                        true
                    }
                    .filter {
                        val maxSizeLimit = UserAppAccess.getFileLimit()
                        // The limit is in megabytes and a value of 0 or less means no limit; for
                        // example, a limit of 20 allows up to 20 × 1024 × 1024 = 20,971,520 bytes.
                        if (maxSizeLimit > 0 && it.length() > maxSizeLimit * 1024 * 1024) {
                            val format = context.getString(R.string.send_file_limit_msg)
                            val msg = String.format(format, it.name, maxSizeLimit)
                            ToastUtils.showShort(context, msg)
                            //没通过不需要继续下面的动作了
                            return@filter false
                        }
                        true

                    }
                    .concatMap {
                        // Uses the original filePath rather than the emitted File, which points to
                        // the same path.
                        uploadWps(context, filePath)
                    }
        }
        //endregion

        //region 创建文件
        fun createOnLineWps(context: Context, fileName: String, fileType: String, sid: String, toId: String, toName: String, scene: String): Observable<CreateWpsBean> {
            val toList = arrayListOf<String>()
            val toSubCidList = arrayListOf<String>()
            // Only a "p2p" scene fills the at-lists, with this app's key and the peer's id; other
            // scenes send them empty.
            if ("p2p".equals(scene)) {
                toList.add(MIMClient.getAppKey())
                toSubCidList.add(toId)
            }
            // fileKey is empty and fileSize is 0 because no file has been uploaded yet: the server
            // creates the document from its name and type alone.
            val bean = MsgSendBean(
                    atAppkeys = toList,
                    atIds = toSubCidList,
                    fapp = MIMClient.getAppKey(),
                    fid = MucSdk.uid(),
                    fileKey = "",
                    fileName = fileName,
                    fileSize = 0,
                    fileType = fileType,
                    fname = MucSdk.curUserInfo().name,
                    push = "[" + context.getString(R.string.online_document) + "]",
                    scene = scene,
                    sid = sid,
                    subType = MessageType.SubType.MESSAGE_CHAT_ONLINE_WPS_DOCUMENT.value,
                    toName = toName,
                    toId = toId,
                    type = MessageType.MESSAGE_CHAT.typeValue,
                    fileWpsId = "",
                    body = ""
            )

            return getOnLineWpsClient().createOnLineWps(RequestBody.create(MediaType.parse("application/json;charset=UTF-8"), com.google.gson.Gson().toJson(
                    bean))).concatMap(McFunction(context)).map { it.data }
        }
        //endregion

        //region 获取webview 编辑url
        fun editOnLineWps(context: Context, fileWpsId: String): Observable<String> {
            // Emits the response data, which is the URL for the WebView editor.
            return getOnLineWpsClient().editOnLineWps(fileWpsId)
                    .concatMap(McFunction(context))
                    .map {
                        it.data
                    }
        }
        //endregion

        //region 获取文件信息
        fun getOnlineEditFileInfo(context: Context, fileWpsId: String): Observable<JsonElement> {
            // McFunction is still applied, but the whole JSON element is emitted as it is rather
            // than a data field.
            return getOnLineWpsClient().getOnlineEditFileInfo(fileWpsId)
                    .concatMap(McFunction(context))
                    .map {
                        it
                    }
        }
        //endregion

        //region 是否是支持的文件类型
        fun isSupportOnLineWps(ext: String): Boolean {

            // If the account's package lacks online editing, no extension is supported, whatever
            // the stored list says.
            if (!suit()) {
                return false
            } else {
                val supportFileType = MMKVExtension.defaultMMKV().getString(SUPPORT_FILE_TYPE, DEFAULT_TYPE)
                //包含文件类型
                val suffixLowerCase = ext.toLowerCase()
                val contains = supportFileType?.contains(suffixLowerCase)
                return contains!!
            }
        }
        //endregion

        //region 获取webview 预览url
        fun previewOnLineWps(context: Context, fileWpsId: String): Observable<String> {
            // Same flow as editOnLineWps, but the URL returned is for read-only preview.
            return getOnLineWpsClient().previewOnLineWps(fileWpsId)
                    .concatMap(McFunction(context))
                    .map {
                        it.data
                    }
        }
        //endregion

        //region 发送在线文档
        fun sendOnLineWps(context: Context, fileKey: String, filePath: String, sid: String, toId: String, toName: String): Observable<String> {
            // The session type decides the scene: CONTACT gives "p2p" and fills the at-lists,
            // GROUPCHAT gives "team_g", FILE_TRANSFER gives "p2p_pc". A null type or any other
            // type leaves the scene empty and the lists empty.
            var type: SidType? = MIMClient.getManager(SidManager::class.java).getType(sid)
            var parentType: String = ""
            var toList = arrayListOf<String>()
            var toSubCidList = arrayListOf<String>()
            if (type != null) {
                when (type) {
                    SidType.CONTACT -> {
                        parentType = "p2p"
                        toList.add(MIMClient.getAppKey())
                        toSubCidList.add(toId)
                    }
                    SidType.GROUPCHAT -> {
                        parentType = "team_g"
                    }
                    SidType.FILE_TRANSFER -> {
                        parentType = "p2p_pc"
                    }
                    else -> {
                    }
                }
            }

            // Unlike createOnLineWps, this message carries the uploaded file key and the local
            // file's real size and extension.
            val bean = MsgSendBean(
                    atAppkeys = toList,
                    fileWpsId = "",
                    atIds = toSubCidList,
                    fapp = MIMClient.getAppKey(),
                    fid = MucSdk.uid(),
                    fileKey = fileKey,
                    fileName = File(filePath).name,
                    fileSize = FileUtils.getFileLength(filePath),
                    fileType = FileUtils.getFileExtension(filePath),
                    fname = MucSdk.curUserInfo().name,
                    push = "[" + context.getString(R.string.online_document) + "]",
                    scene = parentType,
                    sid = sid,
                    subType = MessageType.SubType.MESSAGE_CHAT_ONLINE_WPS_DOCUMENT.value,
                    toName = toName,
                    toId = toId,
                    type = MessageType.MESSAGE_CHAT.typeValue,
                    body = ""
            )
            // The request body maps the file key to a list with a single message, the same shape
            // transferOnLineWps takes for several targets.
            val params = mapOf(fileKey to listOf(bean))
            MLog.d("在线编辑=======send参数" + Gson().toJson(params))
            return getOnLineWpsClient().sendOnLineWps(RequestBody.create(MediaType.parse("application/json;charset=UTF-8"), Gson().toJson(params)))
                    .concatMap(McFunction(context))
                    .map { it.toString() }
        }
        //endregion

        //region 文件是否在套餐中
        fun suit(): Boolean {
            // Returns the online-edit flag from UserAppAccess unchanged.
            return if (UserAppAccess.hasMxImOnlineEdit()) {
                true
            } else {
                false
            }
        }
        //endregion

        //region 完善对于群文件，让其可以在线编辑
        fun tranGroupWpsFile(context: Context, message: IMMessage): Observable<JsonElement> {

            // The message must carry an ElementOnlineWps body; its name, size and fileWpsId
            // describe the document that is shared to the group.
            val body = message.getBodyElement<ElementOnlineWps>()!!

            val toList = arrayListOf<String>()
            val toSubCidList = arrayListOf<String>()
            // Always uses the group scene "team_g" and takes the session and target ids from the
            // message, so it applies only to group messages. The at-lists stay empty.
            val bean = MsgSendBean(
                    atAppkeys = toList,
                    atIds = toSubCidList,
                    fapp = MIMClient.getAppKey(),
                    fid = MucSdk.curUserInfo().uid,
                    fileKey = "",
                    fileName = body.fileName,
                    fileSize = body.fileSize,
                    fileType = FileUtils.getFileExtension(body.fileName),
                    fname = MucSdk.curUserInfo().name,
                    push = "[" + context.getString(R.string.online_document) + "]",
                    scene = "team_g",
                    sid = message.sId,
                    subType = MessageType.SubType.MESSAGE_CHAT_ONLINE_WPS_DOCUMENT.value,
                    toName = "",
                    toId = message.toId,
                    type = MessageType.MESSAGE_CHAT.typeValue,
                    fileWpsId = body.fileWpsId,
                    body = ""
            )
            MLog.d("在线编辑文件转群共享=======tran参数" + Gson().toJson(bean))
            return getOnLineWpsClient().tranGroupWpsFile(RequestBody.create(MediaType.parse("application/json;charset=UTF-8"), Gson().toJson(bean))).concatMap(McFunction(context)).map { it }
        }
        //endregion

        //region 转发在线文档
        fun transferOnLineWps(context: Context, hashMap: HashMap<String, ArrayList<MsgSendBean>>): Observable<String> {
            // Each map key is sent with the list of message beans under it. The whole map is
            // logged and then sent as one JSON body.
            MLog.d("在线编辑=======transfer参数" + com.google.gson.Gson().toJson(hashMap))
            return getOnLineWpsClient().transferOnLineWps(RequestBody.create(MediaType.parse("application/json;charset=UTF-8"), com.google.gson.Gson().toJson(hashMap)))
                    .concatMap(McFunction(context))
                    .map { it.toString() }
        }
        //endregion
    }


}
