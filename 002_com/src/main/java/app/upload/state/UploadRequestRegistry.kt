/*
 * Groups UploadTasks by fileKey so every task for the same file can be found and notified
 * together. Each group is a HashSet, so an equal task added twice is kept once.
 */
package app.upload.state

import app.upload.task.UploadTask

class UploadRequestRegistry {
    private val uploadMap = HashMap<String, HashSet<UploadTask>>(20)
    @Synchronized
    fun add(uploadRequest: UploadTask) {
        if (uploadMap.containsKey(uploadRequest.fileKey)) {
            uploadMap[uploadRequest.fileKey]?.add(uploadRequest)
        } else {
            val set = HashSet<UploadTask>(5)
            set.add(uploadRequest)
            uploadMap[uploadRequest.fileKey] = set
        }
    }

    fun get(requestId: String): Set<UploadTask>? {
        return uploadMap[requestId]
    }

    /**
     * Returns every task from all groups in one set, then empties the map.
     */
    @Synchronized
    fun removeAll(): Set<UploadTask> {
        val requests = HashSet<UploadTask>()
        uploadMap.values.forEach {
            requests.addAll(it)
        }
        uploadMap.clear()
        return requests
    }

    @Synchronized
    fun remove(requestId: String): Set<UploadTask>? {
        val requests = uploadMap[requestId]
        uploadMap.remove(requestId)
        return requests
    }

}
