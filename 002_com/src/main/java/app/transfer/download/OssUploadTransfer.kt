/*
 * Runs a file upload as a transfer task by wrapping the request in a pausable upload request on a
 * shared task queue and relaying queue events to the request's listeners. start derives a file
 * key, builds the upload request, registers an event handler, then queues the request, and cancel
 * removes work by the same tag. Each callback converts the upload record, when present, into
 * transfer state before notifying listeners.
 */
package app.transfer.download

import com.drarezo.log.MLog
import com.branoro.oss.internal.OssTaskQueue
import com.branoro.oss.internal.OssUploadRequest
import com.branoro.transfer.TransferTask
import app.filetransfer.toTransferStateInfo
import app.upload.key.FileKeyCalculator
import app.upload.task.OssManager
import app.upload.task.UploadEventHandler
import app.upload.task.UploadRecord
import app.upload.task2.PausableUploadRequest

class OssUploadTransfer(private val transferRequest: DownloadRequest) : TransferTask {
    companion object {
        /**
         * One queue from OssManager is shared by every instance, so listeners and tags from all
         * transfers meet here.
         */
        private val taskQueue: OssTaskQueue = OssManager.getTaskQueue()
    }
    override fun start() {
        // The task id is overwritten on each start with the key computed from the file path.
        transferRequest.taskId = FileKeyCalculator.calculate(transferRequest.filePath)
        // Without a tag the path's hash code is used, and cancel applies the same fallback, so the
        // two must stay in step; a missing toId becomes an empty string.
        val uploadRequest = PausableUploadRequest(
                transferRequest.filePath,
                transferRequest.tag ?: transferRequest.filePath.hashCode(),
                transferRequest.metaData,
                transferRequest.region,
                transferRequest.endpoint,
                transferRequest.toId?:"")
        // The handler is registered before the request is added, and each start call registers
        // another one.
        taskQueue.addListener(object : UploadEventHandler(taskQueue, uploadRequest) {
            override fun onRequestStarted(request: OssUploadRequest<*>, uploadRecord: UploadRecord?) {
                val state = uploadRecord?.let {
                    it.toTransferStateInfo()
                }
                this@OssUploadTransfer.transferRequest.listeners?.forEach {
                    it.onStart(this@OssUploadTransfer.transferRequest, state)
                }
            }

            // A finished request is reported to listeners as a cancel, not a success.
            override fun onRequestFinished(request: OssUploadRequest<*>) {
                super.onRequestFinished(request)
                this@OssUploadTransfer.transferRequest.listeners?.forEach {
                    it.onCancel(this@OssUploadTransfer.transferRequest)
                }
            }

            override fun onUploadSucceeded(request: OssUploadRequest<*>, uploadRecord: UploadRecord?) {
                super.onUploadSucceeded(request, uploadRecord)
                MLog.i("文件上传成功,Transfer onSuccess()")
                val state = uploadRecord?.let {
                    it.toTransferStateInfo()
                }
                this@OssUploadTransfer.transferRequest.listeners?.forEach {
                    it.onSuccess(this@OssUploadTransfer.transferRequest, state)
                }
            }

            // Listeners receive only the throwable here, not the upload state.
            override fun onRequestFailed(request: OssUploadRequest<*>, uploadRecord: UploadRecord?, e: Throwable?) {
                super.onRequestFailed(request, uploadRecord, e)
                MLog.e("文件上传失败,Transfer onFail()")
                val state = uploadRecord?.let {
                    it.toTransferStateInfo()
                }
                this@OssUploadTransfer.transferRequest.listeners?.forEach {
                    it.onFail(this@OssUploadTransfer.transferRequest, e)
                }
            }

            override fun onPartUploaded(request: OssUploadRequest<*>, uploadRecord: UploadRecord?) {
                val state = uploadRecord?.let {
                    it.toTransferStateInfo()
                }
                this@OssUploadTransfer.transferRequest.listeners?.forEach {
                    it.onProcess(this@OssUploadTransfer.transferRequest, state)
                }
            }
        });
        taskQueue.add(uploadRequest);

    }

    override fun cancel() {
        taskQueue.cancelByTag(transferRequest.tag?:transferRequest.filePath.hashCode())
    }
}
