/*
 * Upload request that is paused and resumed through its delivered Boolean. Resuming puts a fresh
 * SplitUploadRequest with the same file, target and priority on the task queue, which starts the
 * split again; pausing only reports progress.
 */
package app.upload.task2

import com.branoro.oss.internal.OssUploadRequest

class PausableUploadRequest(
    filePath: String,
    tag: Any,
    tags: Map<String, Any>?,
    bucket: String,
    appId: String,
    toId: String?,
    resumable: Boolean = true,
    priority: Priority = Priority.NORMAL,
) : OssUploadRequest<Any?>(
    filePath = filePath,
    tag = tag,
    tags = tags,
    bucket = bucket,
    appId = appId,
    toId = toId,
    priority = priority,
) {

    var paused: Boolean = false
        private set

    val resumable: Boolean = resumable

    override fun deliver(obj: Any?) {
        setPaused(
            paused = obj as Boolean
        )
    }

    /**
     * Identity is the fileKey alone, matching hashCode, so two requests for the same file are
     * equal.
     */
    override fun equals(obj: Any?): Boolean {
        if (obj is PausableUploadRequest) {
            return this.fileKey == obj.fileKey
        }
        return false
    }

    override fun hashCode(): Int {
        return this.fileKey.hashCode()
    }

    fun setPaused(paused: Boolean) {
        this.paused = paused
        this.reportProgress(flag = 2)
        // Resuming while not attached to a queue enqueues nothing.
        if (!this.paused) {
            this.taskQueue?.add(
                request = SplitUploadRequest(
                    filePath = this.filePath,
                    tag = this.tag,
                    tags = this.tags,
                    bucket = this.bucket,
                    appId = this.appId,
                    toId = this.toId,
                    priority = this.priority,
                )
            )
        }
    }
}
