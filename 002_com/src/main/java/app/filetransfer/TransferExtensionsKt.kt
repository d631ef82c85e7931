/*
 * Holds the keys for reading send protocols, OSS config and translation languages from session. It
 * also holds helpers that start transfer requests through Transfer. Other helpers wrap IM events,
 * download tasks, file states and upload records as TransferException or TransferStateInfo.
 */
@file:JvmName("TransferExtensionsKt")

package app.filetransfer

import com.liulishuo.filedownloader.BaseDownloadTask
import app.transfer.download.DownloadStateInfo
import app.transfer.download.UploadStateInfo
import app.transfer.events.FileTransferStateInfo
import app.upload.task.UploadRecord
import com.drarezo.im.api.events.FileErrorEvent
import com.drarezo.im.api.model.FileStateInfo
import com.drarezo.im.api.model.IMMessage
import com.drarezo.im.api.utils.ImMessageFileHelper
import com.branoro.transfer.Transfer
import com.branoro.transfer.TransferException
import com.branoro.transfer.TransferProtocol
import com.branoro.transfer.TransferStateInfo
import com.branoro.transfer.TransferTask

/**
 *  session 中发送文件所使用的协议
 */
const val SEND_PROTOCOL_KEY = "file_send_protocol"

/**
 *  session 中发送图片所使用的协议
 */
const val SEND_IMAGE_PROTOCOL_KEY = "file_send_image_protocol"

/**
 * 使用对象存储服务时所获取的配置信息
 */
const val OSS_CONFIG_KEY = "oss_config"

/**
 * 使用翻译能力时，所支持的本地语言
 */
const val TRANSLATE_SUPPORT_LANGUAGE_KEY = "TRANSLATE_SUPPORT_LANGUAGE"

/**
 * 获取该消息的消息体携带的文件传输协议。
 * 根据消息体中文件元素的协议、taskId、fileKey 进行判断。
 *
 * @see Transfer.parseProtocol
 */
val IMMessage.transferProtocol: TransferProtocol
    get() {
        // 确定协议
        ImMessageFileHelper.serial(this)
        // The protocol is decided from the element's declared protocol name together with its
        // taskId and fileKey, after ImMessageFileHelper.serial has run on the message.
        val elementFile = ImMessageFileHelper.elementFile(this)
        return Transfer.parseProtocol(elementFile.protocol, elementFile.taskId, elementFile.fileKey)
    }

/**
 * 构建一个请求，并开启任务
 */
inline fun TransferRequest.Builder.start(): TransferTask {
    // Each call builds a request from the builder's current values and hands it to
    // Transfer.startTask.
    return build().start()
}

/**
 * 构建一个请求，并开启任务（[TransferRequest.Builder.start] 的函数形式）
 */
fun startTaskFromBuilder(builder: TransferRequest.Builder): TransferTask {
    return builder.start()
}

/**
 * 使用 [Transfer] 开启任务
 * @return TransferTask
 */
fun TransferRequest.start(): TransferTask {
    return Transfer.startTask(this)
}

/**
 * 错误扩展 异常转换
 * @receiver FileErrorEvent
 * @return TransferException
 */
inline fun FileErrorEvent.toException(): TransferException {
    // Only the event's code is carried into the exception.
    return TransferException(code)
}

/**
 * 下载模块任务 转换为 TransferStateInfo
 * @receiver BaseDownloadTask
 */
inline fun BaseDownloadTask.toTransferStateInfo(offset: Long, totalSize: Long): TransferStateInfo {
    // offset and totalSize are passed along with the task as given.
    return DownloadStateInfo(this, offset, totalSize)
}

inline fun FileStateInfo.toTransferStateInfo(): TransferStateInfo = FileTransferStateInfo(this)

/**
 * OSS
 */
fun UploadRecord.toTransferStateInfo(): TransferStateInfo {
    // Upload records become UploadStateInfo, so OSS uploads report through the same
    // TransferStateInfo type as the other protocols.
    return UploadStateInfo(this);
}
