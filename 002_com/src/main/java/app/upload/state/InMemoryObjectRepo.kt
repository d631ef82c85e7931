/*
 * Keeps upload object info in memory in a concurrent map, one entry per appId, bucket and id.
 * Saving builds the key from the object's own fields, so a later fetch or remove with the same
 * three values reaches that entry, and saving again replaces it.
 */
package app.upload.state

import com.branoro.oss.model.UploadObjectInfo
import com.branoro.oss.repo.ObjectRepo
import java.util.concurrent.ConcurrentHashMap

class InMemoryObjectRepo : ObjectRepo {
    private val uploadInfos = ConcurrentHashMap<String, UploadObjectInfo>()

    override fun fetchUploadObjectInfo(
        id: String,
        bucket: String,
        appId: String,
    ): UploadObjectInfo? = uploadInfos[joinKey(id, bucket, appId)]

    override fun removeUploadObjectInfo(
        id: String,
        bucket: String,
        appId: String,
    ) {
        uploadInfos.remove(joinKey(id, bucket, appId))
    }

    override fun saveUploadObjectInfo(uploadObjectInfo: UploadObjectInfo) {
        uploadInfos[uploadObjectInfo.idBucketKey()] = uploadObjectInfo
    }

    // Key format: "<appId>-<bucket>-<id>"
    private fun joinKey(
        fileKey: String,
        bucket: String,
        appId: String,
    ): String = listOf(appId, bucket, fileKey).joinToString("-")

    private fun UploadObjectInfo.idBucketKey(): String = joinKey(id, bucket, appId)
}
