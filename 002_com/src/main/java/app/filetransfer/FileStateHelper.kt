/*
 * Finds where a file message's file sits on disk and how far its transfer has got. A path is taken
 * from the message's local ext values first. Failing that, it is looked up by the element's key in
 * the store matching the message's transfer protocol. isFileDownloaded builds on that lookup, and
 * getFileState builds on isFileDownloaded: a file counts as done when its recorded path exists, or
 * when the looked-up file's length equals the body's fSize. Otherwise the state comes from the
 * download record or from ImMessageFileHelper.
 */
package app.filetransfer

import app.eventbus.im.api.manager.FileManagerProvider
import app.transfer.download.repo
import com.drarezo.im.api.model.IMMessage
import com.drarezo.im.api.type.FileState
import com.drarezo.im.api.type.MessageType
import com.drarezo.im.api.utils.FileUtil
import com.drarezo.im.api.utils.ImMessageFileHelper
import com.drarezo.im.api.utils.ImTextUtils
import com.drarezo.im.model.IMElementFile
import com.drarezo.imfile.FileSDK
import com.drarezo.log.MLog
import com.branoro.transfer.TransferProtocol
import java.io.File

object FileStateHelper {

    // 文件元素缓存
    private val elementFileCache = HashMap<String, IMElementFile>()

    /**
     * Video messages check only extra_video_file_path, so the cover path in extra_file_path is
     * never returned for them. A recorded path that no longer exists falls through to the key
     * lookup.
     */
    @JvmStatic
    fun getLocalFilePath(message: IMMessage): String? {
        if (message.messageSubType === MessageType.SubType.MESSAGE_CHAT_VIDEO) {
            //如果有视频路径，那么优先给视频路径
            val videoExtValue = message.getLocalExtValue("extra_video_file_path")
            if (!ImTextUtils.isEmpty(videoExtValue) && FileUtil.isExist(videoExtValue)) {
                return videoExtValue
            }
        } else {
            val fileExtValue = message.getLocalExtValue("extra_file_path")
            if (!ImTextUtils.isEmpty(fileExtValue) && FileUtil.isExist(fileExtValue)) {
                return fileExtValue
            }
        }
        val protocol = message.transferProtocol
        // Video messages are looked up by videoFileKey, or by videoTaskId when that is empty.
        val fileKey: String? = if (message.messageSubType === MessageType.SubType.MESSAGE_CHAT_VIDEO) {
            getVideoFileKey(message)
        } else {
            getFileKey(message)
        }
        return if (fileKey != null) {
            fetchFilePath(protocol, fileKey)
        } else null
    }


    /**
     * IMFileV4 accepts a record only when relate_task_id equals id, or when relate_task_id is
     * empty and taskId equals id. A null relate_task_id, a missing record or any other mismatch
     * gives null, and so does any protocol not handled below.
     */
    @JvmStatic
    fun fetchFilePath(protocol: TransferProtocol, id: String): String? {
        var filePath: String? = null
        when (protocol) {
            TransferProtocol.IMFileV4 -> {
                val fileInfo = FileManagerProvider.get()?.fetchFileInfoByTaskId(id)
                if (fileInfo?.relate_task_id == id) {
                    filePath = fileInfo?.filePath
                } else {
                    if (fileInfo == null) {
                        return null
                    } else {
                        if (fileInfo.relate_task_id?.length == 0) {
                            if (fileInfo.taskId == id) {
                                filePath = fileInfo.filePath
                            } else return null
                        } else return null
                    }
                }
            }
            TransferProtocol.IMFileV5 -> {
                val fileInfo = FileSDK.getImFileManagerV5()?.fetchFileInfoByFileKey(id)
                filePath =  fileInfo?.filePath
            }
            TransferProtocol.MideaOSS -> {
                filePath =  repo.fetchPath(id)
            }
            else -> {
            }
        }
        return filePath
    }

    @JvmStatic
    fun getDownloadProgress(message: IMMessage): Float {
        return ImMessageFileHelper.getDownloadProcess(message)
    }


    /**
     * 获取文件状态
     */
    @JvmStatic
    fun getFileState(msg: IMMessage): FileState {
        // A file already on disk wins over any recorded transfer state.
        if (isFileDownloaded(msg)) {
            return FileState.DONE
        }
        // For the object-storage protocol the download record's state string is mapped. An unknown
        // string, a missing record or a message with no key all end as NONE.
        if (msg.transferProtocol == TransferProtocol.MideaOSS) {
            //根据fileKey查询下载记录的状态
            if (getFileKey(msg) != null) {
                return when (repo.fetch(getFileKey(msg)!!)?.state) {
                    "progress" -> FileState.PROCESS
                    "start" -> FileState.WAITING
                    "done" -> FileState.DONE
                    "error" -> FileState.ERROR
                    "error_expire" -> FileState.ERROR_EXPIRE
                    else -> FileState.NONE
                }
            }
        } else {
            return ImMessageFileHelper.getFileState(msg)
        }
        return FileState.NONE

    }

    /**
     * 获取fileKey,无，则取taskId
     */
    @JvmStatic
    fun getFileKey(message: IMMessage): String? {
        // fileKey is read first and taskId second, matching where buildElementFile puts the
        // placeholder; if both are empty the result is null.
        val elementFile = ImMessageFileHelper.elementFile(message)
        if (elementFile != null) {
            if (!ImTextUtils.isEmpty(elementFile.fileKey)) {
                return elementFile.fileKey
            } else if (!ImTextUtils.isEmpty(elementFile.taskId)) {
                return elementFile.taskId
            }
        }
        return null
    }

    /**
     * 消息附带的file_path, 是否有效？
     */
    @JvmStatic
    fun hasLocalFilePath(message: IMMessage): Boolean {
        // Only checks that a path was recorded, not that the file still exists.
        val path = message.getLocalExtValue("extra_file_path")
        if (null != path && path.isNotEmpty()) {
            return true
        }
        val videoPath = message.getLocalExtValue("extra_video_file_path")
        if (null != videoPath && videoPath.isNotEmpty()) {
            return true
        }
        return false
    }

    /**
     * 检查文件是否下载好。
     * @param message IMMessage 消息
     * @return 是否两者文件长度值 相等(即下载已经好了的）。
     */
    @JvmStatic
    fun isFileDownloaded(message: IMMessage): Boolean {
        //local ext里面 是否有记录路径，路径是否存在
        if (hasLocalFilePath(message) && FileUtil.isExist(getLocalFilePath(message))) {
            // A recorded path whose resolved file exists is accepted without comparing sizes.
            return true
        }
        //没有localext，则去fetch file
        val filePath = getLocalFilePath(message)
        // A looked-up path counts as complete only when its length equals the body's fSize. For
        // example, an fSize of 1024 against a 512-byte file is logged and reported as not
        // downloaded.
        if (filePath != null && !ImTextUtils.isEmpty(filePath)) {
            val fileSize = ImMessageFileHelper.elementFile(message).fSize
            val byteSize = File(filePath).length()

            if (fileSize == byteSize) {
                return true
            } else {
                MLog.w("$filePath fileSize 不相等 , $fileSize(消息fSize) != $byteSize(当前文件fSize)")
            }
        }

        return false
    }


    @JvmStatic
    fun getVideoFileKey(message: IMMessage?): String? {
        // Unlike getFileKey, this accepts a null message and returns null for it.
        if (message == null) {
            return null
        }
        val elementFile = ImMessageFileHelper.elementFile(message)
        if (elementFile != null) {
            if (!ImTextUtils.isEmpty(elementFile.videoFileKey)) {
                return elementFile.videoFileKey
            } else if (!ImTextUtils.isEmpty(elementFile.videoTaskId)) {
                return elementFile.videoTaskId
            }
        }
        return null
    }
}
