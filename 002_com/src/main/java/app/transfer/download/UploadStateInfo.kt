/*
 * Adapts an upload record to the transfer state interface, exposing its byte counts and path.
 */
package app.transfer.download

import com.branoro.transfer.TransferStateInfo
import app.upload.task.UploadRecord

class UploadStateInfo(val uploadTaskInfo: UploadRecord) : TransferStateInfo {
    override fun getProcess(): Float {
        // Float division means 512 of 2048 bytes gives 0.25, while a zero file size gives NaN or
        // Infinity.
        return uploadTaskInfo.uploadedBytes * 1.0f / uploadTaskInfo.fileSize
    }

    override fun getFilePath(): String {
        return uploadTaskInfo.filePath
    }

    override fun getOffset(): Long {
        return uploadTaskInfo.uploadedBytes
    }

    override fun getTotalSize(): Long {
        return uploadTaskInfo.fileSize
    }

    override fun getOrgStateInfo(): Any {
        return uploadTaskInfo
    }
}
