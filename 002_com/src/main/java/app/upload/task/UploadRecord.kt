package app.upload.task

/**
 * How far the upload of one file has gone.
 */
data class UploadRecord(
    val filePath: String,
    val fileKey: String?,
    val fileSize: Long,
    var uploadedBytes: Long
)
