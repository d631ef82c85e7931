package app.upload.task

import app.upload.task2.MultipartCompleteRequest
import app.upload.task2.PartUploadRequest
import app.upload.task2.PausableUploadRequest
import com.branoro.oss.internal.OssTaskQueue
import com.branoro.oss.internal.OssTaskQueue.RequestEvent
import com.branoro.oss.internal.OssUploadRequest

/**
 * Follows one upload through the queue: every request that carries the upload's tag belongs to
 * it. The upload has started when its first request is dispatched, goes on with each part sent,
 * and is done when the file was already stored (the check answers "paused") or when the multipart
 * upload is completed. A failure or a cancel ends it too; after that the handler hears nothing.
 */
open class UploadEventHandler(private val queue: OssTaskQueue, private val upload: PausableUploadRequest) :
    OssTaskQueue.RequestEventListener {

    private val record = UploadRecord(upload.filePath, upload.computeFileKey(), upload.totalSize, 0)
    private var started = false
    private var ended = false

    override fun onRequestEvent(request: OssUploadRequest<*>, event: Int, throwable: Throwable?) {
        if (ended || request.tag !== upload.tag) {
            return
        }
        when (event) {
            RequestEvent.REQUEST_NETWORK_DISPATCH_STARTED -> if (!started) {
                started = true
                onRequestStarted(request, record)
            }
            RequestEvent.REQUEST_NETWORK_DISPATCH_SUCCESS -> when (request) {
                is PartUploadRequest -> {
                    record.uploadedBytes = minOf(record.fileSize, record.uploadedBytes + request.size)
                    onPartUploaded(request, record)
                }
                is MultipartCompleteRequest -> {
                    record.uploadedBytes = record.fileSize
                    onUploadSucceeded(request, record)
                }
                is PausableUploadRequest -> if (request.paused) {
                    record.uploadedBytes = record.fileSize
                    onUploadSucceeded(request, record)
                }
            }
            RequestEvent.REQUEST_NETWORK_DISPATCH_FAILED -> onRequestFailed(request, record, throwable)
            RequestEvent.REQUEST_FINISHED -> if (request.isCancelled) onRequestFinished(request)
        }
    }

    open fun onRequestStarted(request: OssUploadRequest<*>, uploadRecord: UploadRecord?) {
    }

    open fun onPartUploaded(request: OssUploadRequest<*>, uploadRecord: UploadRecord?) {
    }

    /** The upload was cancelled. */
    open fun onRequestFinished(request: OssUploadRequest<*>) {
        end()
    }

    open fun onUploadSucceeded(request: OssUploadRequest<*>, uploadRecord: UploadRecord?) {
        OssManager.objectRepo.removeUploadObjectInfo(request.fileKey, request.bucket, request.appId)
        end()
    }

    open fun onRequestFailed(request: OssUploadRequest<*>, uploadRecord: UploadRecord?, e: Throwable?) {
        end()
    }

    private fun end() {
        ended = true
        queue.addFinishedListener(this)
    }
}
