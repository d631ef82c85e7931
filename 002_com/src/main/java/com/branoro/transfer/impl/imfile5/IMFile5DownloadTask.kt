/*
 * Downloads an IM file, or a thumbnail of it at a size level, through the FileSDK v5 manager and
 * returns it as an InputStream. start() launches a download without waiting, and it forwards
 * callbacks to the BucketTask's listeners only for full-size files. inputStream() first reuses a
 * finished file or thumbnail. Otherwise it blocks on a BlockingFirstObserver until the first
 * IMFileEvent arrives. downloadWithFallback retries at lower thumbnail levels after an ERROR
 * event. cancel() cancels the SDK download and releases the observer that inputStream() may be
 * blocked on.
 */
package com.branoro.transfer.impl.imfile5

import android.text.TextUtils
import app.file.transfer.FilePathBuilder
import app.transfer.task.SizeThumbLevel
import app.transfer.model.BucketTask
import app.transfer.model.UploadStateInfo
import com.drarezo.im.api.listener.DownloadListener
import com.drarezo.im.api.manager.IMTime
import com.drarezo.im.api.model.IMMessage
import com.drarezo.im.api.utils.ImMessageFileHelper
import com.drarezo.imfile.FileSDK
import com.drarezo.imfile.api.IMFileEvent
import com.drarezo.imfile.api.ThumLevel
import com.drarezo.imfile.api.model.IMFileTask
import com.drarezo.imfile.api.request.From
import com.drarezo.imfile.api.request.IMFileRequest
import com.branoro.transfer.DownloadTask
import com.branoro.transfer.TransferException
import io.reactivex.Observable
import io.reactivex.functions.Function
import io.reactivex.internal.observers.BlockingFirstObserver
import java.io.File
import java.io.FileInputStream
import java.io.InputStream
import java.util.concurrent.TimeUnit

class IMFile5DownloadTask(transferRequest: BucketTask) : DownloadTask {

    private val transferRequest: BucketTask
    /**
     * Set to the current IM time on each inputStream() call. downloadWithFallback compares it with
     * the message timestamp to decide whether to delay.
     */
    private var startTime: Long = 0
    /**
     * Holds the size from a SizeThumbLevel, or 0 for the full file, including when the request has
     * no thumb level.
     */
    private var thumbLevel: Int
    /**
     * Kept in a field so cancel() on another thread can reach the observer that is currently
     * blocking.
     */
    private var observer: BlockingFirstObserver<IMFileEvent>? = null
    private var inputStream: InputStream? = null

    init {
        this.transferRequest = transferRequest
        val level = transferRequest.thumbLevel as SizeThumbLevel?
        thumbLevel = level?.size ?: 0
    }

    override fun inputStream(): InputStream {
        // Nothing is cached here: every call opens a new stream and overwrites the inputStream
        // field.
        startTime = IMTime.currentTimeMillis()
        return openInputStream()
    }

    override fun start() {
        val requestId = transferRequest.taskId
        if (thumbLevel > 0) {
            // Thumbnail downloads use the suffixed request id and attach no listener, so the
            // request's listeners hear nothing about them.
            val thumbRequestId = FilePathBuilder.appendThumbSuffix(requestId, thumbLevel)
            FileSDK.getImFileManagerV5()
                .downloadV5(From.IM, thumbRequestId, null, transferRequest.tag)
                .bucket(transferRequest.bucket)
                .thum(thumbLevel)
                .start()
        } else {
            FileSDK.getImFileManagerV5()
                .downloadV5(From.IM, requestId, null, transferRequest.tag)
                .bucket(transferRequest.bucket)
                .listener(object : DownloadListener() {
                    override fun onStart(
                        requestId: String,
                        request: IMFileRequest,
                        fileTaskInfo: IMFileTask
                    ) {
                        if (transferRequest.listeners != null) {
                            for (listener in transferRequest.listeners!!) {
                                listener.onStart(
                                    transferRequest,
                                    UploadStateInfo(fileTaskInfo)
                                )
                            }
                        }
                    }

                    override fun onCancel(requestId: String, request: IMFileRequest) {
                        if (transferRequest.listeners != null) {
                            for (listener in transferRequest.listeners!!) {
                                listener.onCancel(transferRequest)
                            }
                        }
                    }

                    override fun onError(
                        requestId: String,
                        request: IMFileRequest,
                        throwable: Throwable
                    ) {
                        if (transferRequest.listeners != null) {
                            for (listener in transferRequest.listeners!!) {
                                listener.onFail(transferRequest, throwable)
                            }
                        }
                    }

                    override fun onProcess(
                        requestId: String,
                        request: IMFileRequest,
                        fileTaskInfo: IMFileTask
                    ) {
                        if (transferRequest.listeners != null) {
                            for (listener in transferRequest.listeners!!) {
                                listener.onProcess(
                                    transferRequest,
                                    UploadStateInfo(fileTaskInfo)
                                )
                            }
                        }
                    }

                    override fun onSuccess(
                        requestId: String,
                        request: IMFileRequest,
                        fileTaskInfo: IMFileTask
                    ) {
                        if (transferRequest.listeners != null) {
                            for (listener in transferRequest.listeners!!) {
                                listener.onSuccess(
                                    transferRequest,
                                    UploadStateInfo(fileTaskInfo)
                                )
                            }
                        }
                    }

                })
                .start()
        }
    }

    @Throws(Exception::class)
    private fun openInputStream(): InputStream {
        val taskId = transferRequest.taskId!!
        val filePath = ImMessageFileHelper.filePath(taskId)
        // A completed full file is returned even when a thumbnail was requested.
        if (ImMessageFileHelper.isOk(taskId) && !TextUtils.isEmpty(filePath)) {
            // 文件已经下载，直接返回
            inputStream = FileInputStream(File(filePath!!))
        } else {
            // 先查询一下是否已经下载了相同大小的缩略图
            if (thumbLevel > 0) {
                val thumbRequestId = FilePathBuilder.appendThumbSuffix(taskId, thumbLevel)
                val thumbPath = ImMessageFileHelper.filePath(thumbRequestId)
                if (ImMessageFileHelper.isOk(thumbRequestId) && !TextUtils.isEmpty(thumbPath)) {
                    // 缩略图已经下载，直接返回
                    val thumbFileStream: InputStream = FileInputStream(File(thumbPath!!))
                    inputStream = thumbFileStream
                    return thumbFileStream
                }
            }
            // A tag that is not an IMMessage fails here with a ClassCastException.
            val message = transferRequest.tag as IMMessage
            val downloadV5Observable = downloadWithFallback(
                message,
                taskId,
                thumbLevel
            )
            // A null result means every level tried failed, or no lower level existed. The error
            // code is read back from the message.
            if (downloadV5Observable == null || downloadV5Observable.state != IMFileEvent.STATE.DONE) {
                val errorCode = ImMessageFileHelper.getError(message)
                throw TransferException(errorCode)
            }
            inputStream = FileInputStream(downloadV5Observable.imFileTask.filePath)
        }
        return inputStream!!
    }

    private fun downloadWithFallback(
        message: IMMessage,
        taskId: String,
        thumbLevel: Int
    ): IMFileEvent? {
        var downloadV5Observable: IMFileEvent? = null
        try {
            val requestId = FilePathBuilder.appendThumbSuffix(taskId, thumbLevel)

            var observable: Observable<IMFileEvent> = FileSDK.getImFileManagerV5()
                .downloadV5(From.IM, requestId, null, message)
                .bucket(ImMessageFileHelper.getBucket(message))
                .thum(thumbLevel)
                .get()
            // 消息刚收到不久时，延迟一秒再下载
            if (startTime - message.millisTimestamp < 1000) {
                startTime = 0
                observable = Observable.timer(1000, TimeUnit.MILLISECONDS)
                    .concatMap(DelayedObservable(observable))
                observable.toFuture()
            }
            observer = BlockingFirstObserver()
            // Thumbnails get a 15-second timeout, while full files wait indefinitely. A timeout
            // makes blockingGet throw rather than return an ERROR event, so it skips the fallback
            // below.
            if (thumbLevel != 0) {
                observable.timeout(15_000, TimeUnit.MILLISECONDS).subscribe(observer!!)
            } else {
                observable.subscribe(observer!!)
            }
            val event = observer!!.blockingGet()
            if (event?.state == IMFileEvent.STATE.ERROR) {
                // 下载失败时降一档缩略图重试
                val downLevel = ThumLevel.getSecondaryLevel(thumbLevel - 1)
                if (downLevel != thumbLevel) {
                    downloadV5Observable = downloadWithFallback(message, taskId, downLevel)
                }
            } else {
                downloadV5Observable = event
            }
        } finally {
            // Runs on every exit, including exceptions, and disposes whichever observer the field
            // holds at that point.
            observer?.dispose()
        }
        return downloadV5Observable
    }

    /**
     * Ignores the timer tick and returns the wrapped download, so concatMap subscribes to it only
     * after the delay.
     */
    class DelayedObservable(private val observable: Observable<IMFileEvent>) :
        Function<Long, Observable<IMFileEvent>> {
        @Throws(Throwable::class)
        override fun apply(aLong: Long): Observable<IMFileEvent> {
            return observable
        }
    }

    override fun cancel() {
        FileSDK.getImFileManagerV5().cancelDownload(transferRequest.taskId)
        // Both calls act on one local copy. onComplete releases a thread waiting in blockingGet,
        // which then gets null, so openInputStream throws a TransferException.
        val observer = this.observer
        observer?.dispose()
        observer?.onComplete()
    }
}
