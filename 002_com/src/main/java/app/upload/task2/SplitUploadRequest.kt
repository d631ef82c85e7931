/*
 * Turns stored upload state into part requests. Its delivered UploadObjectInfo either lacks an
 * uploadId, in which case a MultipartInitRequest is queued instead, or carries the uploadId, part
 * size and parts already uploaded. Then uploadNextPart is called until no bytes remain: parts
 * already present are skipped and counted in existingBytes, each new part becomes a queued
 * PartUploadRequest, and all of them feed one MultipartCompleteRequest that is queued once every
 * part has an etag.
 */
package app.upload.task2

import app.upload.task.defaultChunkSize
import com.branoro.oss.internal.OssUploadRequest
import com.branoro.oss.model.PartsBean
import com.branoro.oss.model.UploadObjectInfo

class SplitUploadRequest(
    filePath: String,
    tag: Any,
    tags: Map<String, Any>?,
    bucket: String,
    appId: String,
    toId: String?,
    priority: Priority,
) : OssUploadRequest<UploadObjectInfo?>(
    filePath = filePath,
    tag = tag,
    tags = tags,
    bucket = bucket,
    appId = appId,
    toId = toId,
    priority = priority,
) {

    /**
     * Bytes of the file not yet skipped or assigned to a part; set to totalSize when splitting
     * starts.
     */
    private var remainingBytes: Long = 0
    /**
     * Bytes already skipped or assigned, which is also the offset of the next new part.
     */
    private var bytesAssigned: Long = 0
    private var uploadId: String? = null
    var existingBytes: Long = 0
        private set
    private val parts: ArrayList<PartsBean> = ArrayList()
    private var partNumber: Int = 1
    /**
     * Uses the default chunk size until the stored upload info supplies its own.
     */
    private var partSize: Long = defaultChunkSize().toLong()

    private fun hasRemainingBytes(): Boolean {
        return this.remainingBytes > 0
    }

    override fun equals(obj: Any?): Boolean {
        if (obj is SplitUploadRequest) {
            return this.fileKey == obj.fileKey
        }
        return false
    }

    override fun hashCode(): Int {
        return this.fileKey.hashCode()
    }

    override fun deliver(obj: UploadObjectInfo?) {
        this.reportProgress(2)
        if (obj == null || obj.uploadId == null) {
            this.taskQueue?.add(
                request = MultipartInitRequest(
                    filePath = this.filePath,
                    tag = this.tag,
                    tags = this.tags,
                    bucket = this.bucket,
                    appId = this.appId,
                    toId = this.toId,
                    partSize = this.partSize,
                    priority = this.priority,
                )
            )
            return
        }
        this.uploadId = obj.uploadId
        this.partSize = obj.partSize.toLong()
        obj.parts?.let {
            this.parts.addAll(it)
        }
        // Guards against a second split: any byte already assigned means this request was split
        // before.
        if (this.bytesAssigned > 0) {
            throw IllegalStateException("OssUploadRequest can be split only once")
        }
        this.remainingBytes = this.totalSize
        val completeRequest = MultipartCompleteRequest(
            filePath = this.filePath,
            tag = this.tag,
            tags = this.tags,
            bucket = this.bucket,
            appId = this.appId,
            toId = this.toId,
            uploadId = this.uploadId!!,
            priority = this.priority,
        )
        // Existing parts go in first so the completion check counts their etags alongside new
        // parts.
        for (partBean in this.parts) {
            completeRequest.addPart(part = partBean)
        }
        while (this.hasRemainingBytes()) {
            this.uploadNextPart(completeRequest = completeRequest)
        }
    }

    private fun uploadNextPart(completeRequest: MultipartCompleteRequest): PartUploadRequest? {
        if (this.uploadId == null) {
            throw IllegalStateException("UploadId can not be null")
        }
        // Skip parts that were already uploaded earlier, each counted at its own size, while bytes
        // are left.
        while (this.hasRemainingBytes()) {
            if (this.parts.none { it.partid == this.partNumber.toString() }) {
                break
            }
            val skippedSize = minOf(this.partSize, this.remainingBytes)
            this.existingBytes += skippedSize
            this.remainingBytes -= skippedSize
            this.bytesAssigned += skippedSize
            this.partNumber++
        }
        // Every part was uploaded before: only the join is left, once no new part is pending.
        if (!this.hasRemainingBytes()) {
            if (completeRequest.partsById.values.all { it.etag != null }) {
                this.taskQueue?.add(request = completeRequest)
            }
            return null
        }
        // Example: totalSize 2500, partSize 1000, part 1 stored earlier: part 1 is skipped
        // (existingBytes 1000), part 2 gets 1000 bytes at offset 1000, and the next call makes
        // part 3 with 500 bytes at offset 2000, leaving nothing remaining.
        val currentPartSize: Int = minOf(this.partSize, this.remainingBytes).toInt()
        val partRequest = PartUploadRequest(
            request = this,
            partNumber = this.partNumber,
            size = currentPartSize,
            uploadId = this.uploadId!!,
            offset = this.bytesAssigned,
            completeRequest = completeRequest,
            totalSize = this.totalSize,
        )
        // Recorded before queuing so the completion check waits for this part's etag.
        completeRequest.recordPart(request = partRequest)
        this.remainingBytes -= currentPartSize.toLong()
        this.bytesAssigned += currentPartSize.toLong()
        this.partNumber++
        var newPartRequest = partRequest
        val queueResult = this.taskQueue?.add(
            request = partRequest
        )
        // Returns the queue's result in place of the new request when add gives one.
        if (queueResult != null) {
            newPartRequest = queueResult
        }
        return newPartRequest
    }

    override fun toString(): String {
        val prefix = if (this.isCancelled) "[X] " else "[ ] "
        return "$prefix$fileKey $filePath ${this.priority} $sequence"
    }
}
