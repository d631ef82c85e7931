/*
 * A transfer request whose endpoint and region fall back to values from OssManager.ossConfig when
 * null. buildUrl passes taskId with them to OssManager.buildObjectKey and throws if taskId is
 * null.
 */
package app.transfer.download

import app.filetransfer.TransferRequest
import app.upload.task.OssManager

class DownloadRequest(private val endpoint0: String?, private val region0: String?) : TransferRequest() {

    val endpoint: String
        get() = endpoint0 ?: OssManager.ossConfig.accessKey

    val region: String
        get() = region0 ?: OssManager.ossConfig.bucket

    fun buildUrl(): String {
        return OssManager.buildObjectKey(taskId!!, this.endpoint, this.region)
    }

}
