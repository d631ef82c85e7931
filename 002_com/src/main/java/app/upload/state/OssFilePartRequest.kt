/*
 * Mutable data class holding one part's number, size, offset, stream and target identifiers for a
 * part upload.
 */
package app.upload.state

import java.io.InputStream

data class OssFilePartRequest(
    var partNumber: Int,
    var partSize: Int,
    var uploadId: String,
    var offset: Long,
    var inputStream: InputStream,
    var appId: String,
    var bucket: String,
    var mainUploadId: String? = null,
    var isLastPart: Boolean = false,
)
