/*
 * One part of a multipart upload: a low-priority request for size bytes at offset under uploadId,
 * whose delivered result is the part's etag, passed on to the shared MultipartCompleteRequest.
 */
package app.upload.task2

import com.branoro.oss.internal.OssUploadRequest

class PartUploadRequest(
    request: OssUploadRequest<*>,
    val partNumber: Int,
    val size: Int,
    val uploadId: String,
    val offset: Long,
    val completeRequest: MultipartCompleteRequest,
    totalSize: Long,
) : OssUploadRequest<String>(
    filePath = request.filePath,
    tag = request.tag,
    bucket = request.bucket,
    appId = request.appId,
    toId = request.toId,
    totalSize = totalSize,
    priority = Priority.LOW,
) {

    /**
     * Two part requests are equal when they share uploadId and partNumber, whatever their offset
     * or size; hashCode matches that.
     */
    override fun equals(obj: Any?): Boolean {
        if (obj is PartUploadRequest) {
            return this.uploadId == obj.uploadId && this.partNumber == obj.partNumber
        }
        return false
    }

    override fun hashCode(): Int {
        return (this.uploadId.hashCode() * 31) + this.partNumber
    }

    override fun toString(): String {
        val prefix = if (this.isCancelled) "[X] " else "[ ] "
        return "$prefix$fileKey $filePath $uploadId $partNumber ${this.priority} $sequence"
    }

    override fun deliver(obj: String) {
        this.reportProgress(
            flag = 2,
        )
        // Without a task queue the etag is not recorded and completion cannot be enqueued.
        this.taskQueue?.let {
            this.completeRequest.onPartCompleted(queue = it, partNumber = this.partNumber, eTag = obj)
        }
    }
}
