/*
 * Routes file transfers through a replaceable TransferFactory. It builds upload and download
 * requests, creates tasks, starts them on a background pool, opens download streams, and cancels
 * work through the manager that matches a message's protocol. initContext should run first. It
 * fills cachePath, configures OssManager only for qualifying packages, and replaces
 * sendTransferProtocol with a selector built from protocols stored in MMKV. When no general send
 * protocol is stored or recognised, FileSDK's V5 check picks one.
 */
package com.branoro.transfer

import android.content.Context
import android.os.Environment
import android.text.TextUtils
import app.eventbus.im.api.manager.FileManagerProvider
import app.upload.task.OssConfig
import app.upload.task.OssManager
import app.filetransfer.FileMessageUtil
import app.filetransfer.FileStateHelper
import app.filetransfer.TransferAroundClosure
import app.filetransfer.TransferFactory
import app.filetransfer.TransferRequest
import app.filetransfer.transferProtocol
import app.transfer.task.DefaultTransferFactory
import app.transfer.download.OssDownloadTask
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.drarezo.aop.CustomAspect
import com.drarezo.im.api.model.IMMessage
import com.drarezo.im.api.type.MessageType
import com.drarezo.im.network.file.FileTaskHelper
import com.drarezo.imfile.FileSDK
import com.drarezo.log.MLog
import com.drarezo.util.MMKVExtension
import com.drarezo.util.ThreadUtils
import com.branoro.oss.db.OssRepository
import com.branoro.oss.logger.Level
import com.branoro.oss.logger.LogPrinter
import java.io.File
import java.io.InputStream
import org.aspectj.lang.JoinPoint
import org.aspectj.runtime.reflect.Factory

object Transfer {
    /**
     * Maps a message subtype, or null, to the protocol used for sending. Until initContext
     * replaces it, every subtype gets the OSS protocol.
     */
    var sendTransferProtocol: (MessageType.SubType?) -> TransferProtocol = { TransferProtocol.MideaOSS }

    /**
     * Every request builder and task here comes from this factory, so replacing it changes
     * openInputStream, createDownloadTask, startTask and both builder methods.
     */
    var taskFactory: TransferFactory = DefaultTransferFactory()

    /**
     * Stays empty until initContext resolves it, and stays empty if that lookup throws.
     */
    var cachePath: String = ""

    @JvmStatic
    fun dispatchTransferState(msg: IMMessage, request: TransferRequest, info: TransferStateInfo?) {
        // info may be null; the message, request and state are passed straight on to
        // FileMessageUtil.
        FileMessageUtil.replaceTaskIdInBody(msg, request, info)
    }


    //---------------------------------- 工具区 ------------------------------------------

    @JvmStatic
    fun <T> getStateInfoByObject(t: T): TransferStateInfo? {
        return null
    }

    @JvmStatic
    fun getStateInfoById(id: String): TransferStateInfo? {
        return null
    }


    private fun findAvailableFileName(path: String, index: Int = 0): String {
        val newPath = if (index > 0) "$path($index)" else path
        val file = File(newPath)
        if (file.exists()) {
            return findAvailableFileName(path, index + 1)
        }
        return newPath
    }


    //-------------------- 下载数据流 -----------------------


    /**
     * @return 打开一个文件流
     */
    @JvmStatic
    @Throws(Exception::class)
    fun openInputStream(msg: IMMessage, localPath: String?, thumb: Int = 0): InputStream {
        val requestBuilder = newMessageRequestBuilder(msg, localPath)
        // The thumb level is set before build(), so both the request and its task carry it.
        requestBuilder.setThumbLevelSize(thumb)
        val request = requestBuilder.build()
        val task = taskFactory.createTask(request)
        MLog.i("[Transfer] inputStream 任务开始  protocol:${request.transferProtocol} , id:${request.taskId} , thumbLevel:$thumb")
        // The cast throws if the factory returns null or a task that is not a DownloadTask, and
        // the caller gets that under the declared Exception.
        return (task as DownloadTask).inputStream()
    }


    //-------------------- DownloadTask --------------------

    @JvmStatic
    fun createDownloadTask(msg: IMMessage, localPath: String?, thumb: Int = 0): DownloadTask? {
        val requestBuilder = newMessageRequestBuilder(msg, localPath)
        requestBuilder.setThumbLevelSize(thumb)
        // A null task comes back as null, but a task of another type makes the cast throw.
        return taskFactory.createTask(requestBuilder.build()) as DownloadTask?
    }


    @JvmStatic
    fun newFileRequestBuilder(filePath: String, tag: Any): TransferRequest.Builder {
        // Throws RuntimeException instead of returning null when the factory has no builder for
        // this file.
        return taskFactory.createUploadBuilder(filePath, tag)
            ?: throw RuntimeException("can't found suit request converter!")
    }

    @JvmStatic
    fun newMessageRequestBuilder(
        msg: IMMessage,
        localPath: String? = null
    ): TransferRequest.Builder {
        // A null localPath keeps whatever path the factory put in the builder; otherwise the given
        // path overrides it.
        return taskFactory.buildDownloadRequest(msg)?.apply { localPath?.let { setFilePath(it) } }
            ?: throw RuntimeException("can't found suit request converter!")
    }


    @JvmStatic
    fun startTask(request: TransferRequest): TransferTask {
        // Creation runs on the caller's thread, so a missing task throws here before anything is
        // queued.
        val task = taskFactory.createTask(request)
            ?: throw IllegalArgumentException("can't found suit request factory!")
        // start() runs on the cached pool and the task is returned at once, possibly before it has
        // started.
        ThreadUtils.executeByCached(object : ThreadUtils.SimpleTask<TransferTask>() {
            override fun doInBackground(): TransferTask {
                task.start()
                return task
            }

            override fun onSuccess(result: TransferTask?) {
                MLog.i("[Transfer] 任务开始 protocol:${request.transferProtocol} , id:${request.taskId} , method:${request.transferMethod}")
            }

            // An exception from start() is logged and sent to each listener on the request;
            // nothing reaches the caller of startTask.
            override fun onFail(t: Throwable?) {
                MLog.e(t)
                request.listeners?.forEach { it.onFail(request, t) }
            }
        })
        return task
    }

    /**
     * 取消
     */
    @JvmStatic
    fun cancelTransfer(msg: IMMessage) {
        val taskId = FileStateHelper.getFileKey(msg)
        // No file key means there is nothing to cancel, so no manager is touched.
        if (taskId == null) {
            return
        }
        // The message's own protocol picks the manager; UNKNOWN and any other value do nothing.
        when (msg.transferProtocol) {
            TransferProtocol.IMFileV4 -> {
                // The V4 task is paused first, then all messages queued under the same task id are
                // popped.
                FileManagerProvider.getInstance().pause(taskId, msg)
                FileTaskHelper.popAllMessagesByTaskId(taskId)
            }
            TransferProtocol.IMFileV5 -> {
                FileSDK.getImFileManagerV5().cancelByTag(msg)
            }
            TransferProtocol.MideaOSS -> {
                OssDownloadTask.cancelByTag(msg)
            }
            else -> {
            }
        }
    }

    fun bindProtocol(id: String, protocol: TransferProtocol) {

    }

    fun unbindProtocol(id: String, protocol: TransferProtocol) {

    }

    /**
     * 删除缓存
     */
    @JvmStatic
    fun clearCache() {
        FileManagerProvider.getInstance().clearFileCache()
    }

    //-------------------------- 生命周期 ----------------------------------------

    @JvmStatic
    fun initContext(context: Context) {
        // Order matters: cachePath is set first, the OSS stack is configured only for qualifying
        // packages, then both send protocols are read.
        resolveCachePath(context)
        if (isOssSupported(context)) {
            initOss(context)
        }
        val sendImageProtocol = MMKVExtension.defaultMMKV().getString("file_send_image_protocol", null)
        val protocol = getFileSendProtocol(context)

        var imageProtocol = TransferProtocol.parse(sendImageProtocol)
        // An unset or unrecognised image protocol falls back to the general one. For example, a
        // stored "oss" with a general V5 protocol gives OSS for images and V5 for everything else.
        if (imageProtocol == TransferProtocol.UNKNOWN) {
            imageProtocol = protocol
        }
        // The listed image and video subtypes use imageProtocol, and all other subtypes, including
        // null, use the general protocol. Both values are captured now, so later MMKV changes take
        // effect only after another initContext.
        sendTransferProtocol = {
            when (it) {
                MessageType.SubType.MESSAGE_CHAT_IMAGE,
                MessageType.SubType.MESSAGE_CHAT_NON_TRACE_IMAGE,
                MessageType.SubType.MESSAGE_CHAT_VIDEO -> imageProtocol
                else -> protocol
            }
        }

        MLog.i("发送文件使用协议:$protocol")
        MLog.addLogStackClass(Transfer.javaClass)
    }


    private fun resolveCachePath(context: Context) {
        try {
            // External app storage is tried only when it is mounted. getExternalFilesDir can still
            // return null, so internal filesDir is the fallback.
            val mounted = Environment.MEDIA_MOUNTED == Environment.getExternalStorageState()
            var dir: File? = if (mounted) context.getExternalFilesDir(null) else null
            if (dir == null) {
                dir = context.filesDir
            }
            cachePath = dir!!.path
        } catch (e: Exception) {
            // On failure the previous cachePath, empty by default, is kept.
            MLog.e(e)
        }
    }

    private fun initOss(context: Context) {
        // A missing or empty stored config leaves OssConfig at its defaults, and it is still
        // applied below.
        var config = MMKVExtension.defaultMMKV().getString("oss_config", null)
        var ossConfig = OssConfig()
        if (!TextUtils.isEmpty(config)) {
            try {
                // Each JSON key sets one OssConfig field, in the order written.
                val ossConfigJson = Gson().fromJson(config, JsonObject::class.java)
                ossConfigJson["trans_url"].asString?.let {
                    ossConfig.apiEndpoint = it
                }

                ossConfigJson["rest_url"].asString?.let {
                    ossConfig.ossEndpoint = it
                }

                ossConfigJson["oss_appkey"].asString?.let {
                    ossConfig.secretKey = it
                }
                ossConfigJson["oss_appId"].asString?.let {
                    ossConfig.accessKey = it
                }
                ossConfigJson["oss_bucket"].asString?.let {
                    ossConfig.bucket = it
                }
            } catch (e: Exception) {
                // 配置解析失败时保留已读取的值
            }
        }
        // The config, repository and log printer are set whether or not parsing succeeded.
        OssManager.configure(ossConfig)
        OssManager.setObjectRepo(OssRepository(context))
        OssManager.setLogPrinter(TransferLogPrinter())
    }

    @JvmStatic
    fun isOssSupported(context: Context): Boolean {
        // A case-sensitive substring check on the package name.
        return context.packageName.contains("midea", false)
    }

    @JvmStatic
    fun parseProtocol(
        sendType: String?,
        imV4Key: String?,
        imV5Key: String?
    ): TransferProtocol {
        // Branches are tried in order, so with no send type and both keys set, V5 wins. For
        // example, sendType "file4" with imV4Key "a" gives IMFileV4, while sendType "oss" needs a
        // non-empty V5 key and otherwise gives UNKNOWN.
        return when {
            (sendType == null || sendType == "file5") && !TextUtils.isEmpty(imV5Key) -> TransferProtocol.IMFileV5
            (sendType == null || sendType == "file4") && !TextUtils.isEmpty(imV4Key) -> TransferProtocol.IMFileV4
            sendType == "oss" && !TextUtils.isEmpty(imV5Key) -> TransferProtocol.MideaOSS
            else -> TransferProtocol.UNKNOWN
        }
    }

    /**
     * 获取文件发送协议, 执行时由 CustomAspect.transferGetFileSendProtocol 环绕处理
     */
    @JvmStatic
    fun getFileSendProtocol(context: Context): TransferProtocol {
        // Builds a join point for this call and passes it, with the context, into CustomAspect's
        // around handler, whose result is returned. The lookup logic itself is in
        // getFileSendProtocol_aroundBody0.
        val joinPoint = Factory.makeJP(getFileSendProtocolPart, null, null, context)
        return CustomAspect.aspectOf().transferGetFileSendProtocol(TransferAroundClosure(arrayOf(context, joinPoint)).linkClosureAndJoinPoint(65536))
    }

    @JvmField
    val getFileSendProtocolPart: JoinPoint.StaticPart = Factory("Transfer.kt", Transfer::class.java).let {
        it.makeSJP("method-execution", it.makeMethodSig("19", "getFileSendProtocol", "com.branoro.transfer.Transfer",
                "android.content.Context", "context", "", "com.branoro.transfer.TransferProtocol"), 297)
    }

    @JvmStatic
    fun getFileSendProtocol_aroundBody0(context: Context): TransferProtocol {
        val mmkv = MMKVExtension.defaultMMKV()
        // A recognised stored value is returned as is. Otherwise FileSDK.isV5Sender() chooses V5 or
        // V4, so this never returns UNKNOWN.
        var type = mmkv.getString("file_send_protocol", null)
        // parse maps null and unrecognised strings to UNKNOWN.
        var ret: TransferProtocol = TransferProtocol.parse(type)
        if (ret == TransferProtocol.UNKNOWN) {
            ret = if (FileSDK.isV5Sender()) {
                TransferProtocol.IMFileV5
            } else {
                TransferProtocol.IMFileV4
            }
        }
        return ret
    }


    /**
     * Forwards OssManager log output to MLog by level.
     */
    class TransferLogPrinter : LogPrinter {
        override fun print(tag: String?, msg: String?, level: Level?) {
            // For the five known levels only msg is logged and the tag is dropped. A null or other
            // level logs tag + msg, so print(msg, null) logs "null" followed by msg.
            when (level) {
                Level.VERBOSE -> {
                    MLog.v(msg)
                }
                Level.DEBUG -> {
                    MLog.d(msg)
                }
                Level.INFO -> {
                    MLog.i(msg)
                }
                Level.WARNING -> {
                    MLog.w(msg)
                }
                Level.ERROR -> {
                    MLog.e(msg)
                }
                else -> MLog.i(tag + msg)
            }
        }

        override fun print(msg: String?, level: Level?) {
            print(null, msg, level)
        }

        override fun print(e: Throwable?) {
            MLog.e(e)
        }

        override fun print(tag: String?, err: Throwable?) {
            // The tag is ignored; only the throwable is logged.
            MLog.e(err)
        }
    }
}
