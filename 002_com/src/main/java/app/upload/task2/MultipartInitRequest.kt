package app.upload.task2

import app.upload.task.OssManager
import com.branoro.oss.internal.OssUploadRequest
import com.branoro.oss.model.UploadObjectInfo

/**
 * Opens a multipart upload on the server. The uploadId it gets is stored with the part size, so
 * the SplitUploadRequest queued next (and any later resume) splits the file the same way.
 */
class MultipartInitRequest(
    filePath: String,
    tag: Any,
    tags: Map<String, Any>?,
    bucket: String,
    appId: String,
    toId: String?,
    val partSize: Long,
    priority: Priority,
) : OssUploadRequest<String?>(
    filePath = filePath,
    tag = tag,
    tags = tags,
    bucket = bucket,
    appId = appId,
    toId = toId,
    priority = priority,
) {
    override fun deliver(obj: String?) {
        this.reportProgress(2)
        val uploadId = obj ?: throw IllegalStateException("multipart init gave no uploadId")
        OssManager.objectRepo.saveUploadObjectInfo(
            UploadObjectInfo(uploadId, appId, bucket, fileKey, fileKey, filePath, partSize)
        )
        this.taskQueue?.add(
            SplitUploadRequest(
                filePath = filePath,
                tag = tag,
                tags = tags,
                bucket = bucket,
                appId = appId,
                toId = toId,
                priority = priority,
            )
        )
    }

    override fun equals(other: Any?): Boolean = other is MultipartInitRequest && fileKey == other.fileKey

    override fun hashCode(): Int = fileKey.hashCode()
}
