/*
 * Queues upload tasks by fileKey and starts them only while fewer than three are active.
 * Submitting adds a task to the waiting list and tries to start it; cancelling frees a slot,
 * starts the next waiting task and drops matching waiting entries. Each started task is recorded
 * as an UploadRecord and handed to OssUploadManager.
 */
package app.upload.state

import app.upload.task.UploadRecord
import app.upload.task.UploadTask
import java.util.LinkedList

class UploadScheduler {
    private val waitUploadQueue: LinkedList<UploadTask> = LinkedList()
    /**
     * Keyed by fileKey; its size is what startNext compares with maxConcurrent.
     */
    private val activeTasks: HashMap<String, UploadRecord> = HashMap()
    private val maxConcurrent: Int = 3

    private fun clearQueues() {
        this.waitUploadQueue.clear()
        this.activeTasks.clear()
    }

    /**
     * A task counts as known if any waiting or active entry shares its fileKey.
     */
    private fun contains(request: UploadTask): Boolean {
        for (index in this.waitUploadQueue.indices) {
            if (request.fileKey == this.waitUploadQueue[index].fileKey) {
                return true
            }
        }
        return this.activeTasks.containsKey(request.fileKey)
    }

    // Starts at most one waiting task when there is a free slot.
    @Synchronized
    private fun startNext() {
        if (this.activeTasks.size < this.maxConcurrent && !this.waitUploadQueue.isEmpty()) {
            val topRequest: UploadTask = this.waitUploadQueue.pop()
            this.activeTasks[topRequest.fileKey] =
                UploadRecord(
                    filePath = topRequest.filePath,
                    bucket = topRequest.bucket,
                    appId = topRequest.appId,
                    fileKey = topRequest.fileKey,
                )
            OssUploadManager.startUpload(task = topRequest)
        }
    }

    @Synchronized
    fun submit(request: UploadTask): Boolean {
        if (this.contains(request)) {
            return true
        }
        this.waitUploadQueue.add(request)
        this.startNext()
        return false
    }

    /**
     * Clears the waiting and active lists without stopping uploads already started.
     */
    fun reset() {
        this.clearQueues()
    }

    fun getTask(id: String): UploadRecord? = this.activeTasks[id]

    fun isActive(id: String): Boolean = this.activeTasks.containsKey(id)

    /**
     * Returns the active record for the id, if any, after cancelling it, so its slot is freed.
     */
    fun takeTask(requestId: String): UploadRecord? {
        val record: UploadRecord? = getTask(requestId)
        this.cancel(requestId)
        return record
    }

    @Synchronized
    fun cancel(id: String) {
        this.activeTasks.remove(id)
        this.startNext()
        val iterator = this.waitUploadQueue.iterator()
        while (iterator.hasNext()) {
            if (iterator.next().fileKey == id) {
                iterator.remove()
            }
        }
    }
}
