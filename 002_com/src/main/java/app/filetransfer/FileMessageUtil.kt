/*
 * Fills a file-type IMMessage before it is sent: each attach method builds an IMElementFile,
 * writes its JSON as the message body and records the local paths in the message's local ext
 * values. The body first holds a placeholder built from the file path in the slot where the
 * upload's id will go. That slot is taskId, fileKey or their video counterparts, chosen by the
 * protocol for the message's sub-type. Once the transfer has its real taskId, replaceTaskIdInBody
 * swaps that placeholder in the body text, so the attach call must come first and use the same
 * path.
 */
package app.filetransfer

import app.eventbus.im.core.util.AppConfig
import app.upload.task.OssManager
import com.drarezo.im.api.model.IMMessage
import com.drarezo.im.api.type.MessageType
import com.drarezo.im.api.utils.Md5Util
import com.drarezo.im.model.IMElementFile
import com.branoro.transfer.Transfer
import com.branoro.transfer.TransferProtocol
import com.branoro.transfer.TransferStateInfo
import java.io.File
import java.util.UUID

/**
 * 文件类消息工具
 */
object FileMessageUtil {
    /** The one instance, under the name Java callers use. */
    @JvmField
    val instance = this


    /**
     * 构造占位的taskId
     */
    private fun buildTaskId(filePath: String): String = "%taskid_pattern%${Md5Util.getMd5(filePath)}"

    /**
     * 根据发送参数格式化消息内容中的taskid
     */
    @JvmStatic
    fun replaceTaskIdInBody(msg: IMMessage, request: TransferRequest, info: TransferStateInfo?) {
        // The placeholder from the same file path is swapped for the real taskId, so each request
        // replaces only its own placeholder; taskId must be non-null here or this throws. It goes
        // through setBody, which drops the element parsed from the old body (msg.body = ... writes
        // the public field and keeps it, and the next upload's callback writes it back).
        msg.setBody(msg.body.replace(buildTaskId(request.filePath), request.taskId!!, false))
    }

    /**
     * Builds the element used by the generic, duration and image paths. fName and fSize come from
     * the file on disk, so a missing file gives a size of 0. IMFileV4 keeps the placeholder in
     * taskId and every other protocol keeps it in fileKey, which is the order
     * FileStateHelper.getFileKey reads them back. The object-storage branch also copies bucket and
     * appId from OssManager's config and gives each call a fresh random _id.
     */
    private fun buildElementFile(filePath: String, subType: MessageType.SubType): IMElementFile {
        return IMElementFile().apply {
            val file = File(filePath)
            val protocol = Transfer.sendTransferProtocol(subType)
            this@apply.fName = file.name
            this@apply.fSize = file.length()
            this@apply.protocol = protocol.protocolName
            when (protocol) {
                TransferProtocol.IMFileV4 -> {
                    taskId = buildTaskId(filePath)
                }
                TransferProtocol.IMFileV5 -> {
                    fileKey = buildTaskId(filePath)
                }
                TransferProtocol.MideaOSS -> {
                    fileKey = buildTaskId(filePath)
                    bucketId = OssManager.ossConfig.bucket
                    appId = OssManager.ossConfig.accessKey
                    _id = UUID.randomUUID().toString()
                }
                else -> {
                    fileKey = buildTaskId(filePath)
                }
            }

        }
    }

    /**
     * 多媒体类文件 附带local附加信息：文件路径 & 持续时间
     */
    @JvmStatic
    fun attachFileWithDuration(message: IMMessage, filePath: String, duration: Long, text: String?) {
        val file = buildElementFile(filePath, message.messageSubType).apply {
            this@apply.duration = duration
            this@apply.text = text
        }
        message.body = file.toJson()
        // Duration is kept in local ext as a string, so a duration of 15000 is stored as "15000".
        message.setLocalExtValue("extra_file_path", filePath, "extra_duration", duration.toString())
        // Progress is reset to 0f so the new body starts with no progress recorded.
        message.process = 0f
    }

    /**
     * 统一设置文件类消息的内容和文件路径
     */
    @JvmStatic
    fun attachFile(message: IMMessage, filePath: String): IMElementFile {
        val file = buildElementFile(filePath, message.messageSubType)
        message.body = file.toJson()
        message.setLocalExtValue("extra_file_path", filePath)
        message.process = 0f
        // The element is returned so the caller can read the placeholder and size that were just
        // written into the body.
        return file
    }

    /**
     * 图片类文件 ， 附带local附加字段，文件路径
     */
    @JvmStatic
    fun attachImageFile(message: IMMessage, filePath: String) {
        val file = buildElementFile(filePath, message.messageSubType)
        // imageWH is read as a pair: index 0 is taken as width and index 1 as height.
        val imageWH = AppConfig.get().imageWH(filePath)
        file.width = imageWH[0]
        file.height = imageWH[1]
        message.body = file.toJson()
        message.setLocalExtValue("extra_file_path", filePath)
        message.process = 0f
    }

    /**
     * 音视频类型 附带local扩展字段： 视频文件路径、封面文件路径，视频持续时长
     */
    @JvmStatic
    fun attachVideoFile(message: IMMessage, videoFilePath: String, coverFilePath: String, duration: Long) {
        // The element is built here rather than by buildElementFile because a video needs two
        // placeholders: the cover's goes in taskId or fileKey and the video's goes in videoTaskId
        // or videoFileKey.
        val file = IMElementFile()
        val videoFile = File(videoFilePath)
        val protocol = Transfer.sendTransferProtocol(message.messageSubType)
        file.protocol = protocol.protocolName
        when (protocol) {
            TransferProtocol.IMFileV4 -> {
                file.taskId = buildTaskId(coverFilePath) // 封面
                file.videoTaskId = buildTaskId(videoFilePath) // 视频
            }
            TransferProtocol.IMFileV5 -> {
                file.fileKey = buildTaskId(coverFilePath) // 封面
                file.videoFileKey = buildTaskId(videoFilePath) // 视频
            }
            TransferProtocol.MideaOSS -> {
                file.fileKey = buildTaskId(coverFilePath) // 封面
                file.videoFileKey = buildTaskId(videoFilePath) // 视频
                file.bucketId = OssManager.ossConfig.bucket
                file.appId = OssManager.ossConfig.accessKey
                file.expiredDay = null
            }
            else -> {
                file.fileKey = buildTaskId(coverFilePath) // 封面
                file.videoFileKey = buildTaskId(videoFilePath) // 视频
            }
        }
        // Name and size describe the video file, while width and height below come from the cover
        // image.
        file.fName = videoFile.name
        file.fSize = videoFile.length()
        file.coverFName = File(coverFilePath).name
        file.duration = duration

        // Under local ext, extra_file_path holds the cover and extra_video_file_path holds the
        // video, which is the key FileStateHelper.getLocalFilePath checks for video messages.
        val imageWH = AppConfig.get().imageWH(coverFilePath)
        file.width = imageWH[0]
        file.height = imageWH[1]

        // body
        message.body = file.toJson()
        // local ext
        message.setLocalExtValue("extra_file_path", coverFilePath,
                "extra_video_file_path", videoFilePath,
                "extra_duration", duration.toString()
        )
    }

}
