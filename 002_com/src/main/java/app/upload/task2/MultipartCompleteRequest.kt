/*
 * Collects the parts of one multipart upload, keyed by part number as a string, and puts itself on
 * the task queue once every part has an etag. Parts come from earlier uploads via addPart or from
 * new part requests via recordPart, which adds them without an etag.
 */
package app.upload.task2

import com.branoro.oss.internal.OssTaskQueue
import com.branoro.oss.internal.OssUploadRequest
import com.branoro.oss.model.PartsBean

class MultipartCompleteRequest(
    filePath: String,
    tag: Any,
    tags: Map<String, Any>?,
    bucket: String,
    appId: String,
    toId: String?,
    val uploadId: String,
    priority: Priority,
) : OssUploadRequest<Any?>(
    filePath = filePath,
    tag = tag,
    tags = tags,
    bucket = bucket,
    appId = appId,
    toId = toId,
    priority = priority,
) {
    private var completedCount = 0
    val partsById = HashMap<String, PartsBean>()

    fun addPart(part: PartsBean) {
        this.partsById[part.partid] = part
    }

    // Enqueues this request once every recorded part has reported its etag.
    fun onPartCompleted(queue: OssTaskQueue, partNumber: Int, eTag: String) {
        // An unknown part number leaves the map unchanged, yet the completion check still runs.
        partsById[partNumber.toString()]?.etag = eTag
        completedCount++
        if (partsById.values.all { it.etag != null }) {
            queue.add(this)
        }
    }

    fun setFlag(flag: Boolean) {
        this.reportProgress(
            flag = 2,
        )
    }

    /**
     * The result must be a Boolean; the cast fails otherwise.
     */
    override fun deliver(obj: Any?) {
        this.setFlag(flag = obj as Boolean)
    }

    fun recordPart(request: PartUploadRequest) {
        this.partsById[request.partNumber.toString()] = PartsBean(
            partid = request.partNumber.toString(),
            size = request.size,
            etag = null,
        )
    }
}
