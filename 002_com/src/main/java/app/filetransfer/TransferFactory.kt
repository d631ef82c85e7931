/*
 * Base factory with three overridable hooks: build a download or upload request builder, and turn
 * a request into a task; each returns null here.
 */
package app.filetransfer

import com.drarezo.im.api.model.IMMessage
import com.branoro.transfer.TransferTask

abstract class TransferFactory {
    open fun buildDownloadRequest(message: IMMessage, taskId: String? = null): TransferRequest.Builder? {
        return null
    }

    open fun createUploadBuilder(filePath: String, tag: Any): TransferRequest.Builder? {
        return null
    }

    open fun createTask(request: TransferRequest): TransferTask? {
        return  null
    }
}
