/*
 * Downloads the file or thumbnail attached to an IMMessage through FileManagerProvider and exposes
 * it as an InputStream. start() only fires the download request, while inputStream() blocks the
 * calling thread on a CountDownLatch. A TaskEventListener subscribed to the default EventBus
 * releases that latch when it sees a success or error event for the same task id. Once a stream
 * has been opened it is cached, so later calls reuse it. cancel() may run on another thread; it
 * releases the latch and drops the event subscription.
 */
package com.branoro.transfer.impl.imfile4

import android.text.TextUtils
import app.eventbus.im.api.manager.FileManagerProvider
import app.filetransfer.TransferRequest
import app.transfer.events.TransferEventDispatcher
import com.drarezo.im.api.events.FileErrorEvent
import com.drarezo.im.api.events.FileTransDoneEvent
import com.drarezo.im.api.events.FileTransProcessEvent
import com.drarezo.im.api.model.FileStateInfo
import com.drarezo.im.api.model.IMMessage
import com.branoro.transfer.DownloadTask
import com.branoro.transfer.TransferException
import com.branoro.utils.AppUtil
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import java.io.File
import java.io.FileInputStream
import java.io.InputStream
import java.util.concurrent.CountDownLatch

class IMFile4DownloadTask(private val request: TransferRequest) : DownloadTask {
    private var inputStream: InputStream? = null
    private var latch: CountDownLatch? = null
    private var eventListener: TaskEventListener? = null
    private var fileState: FileStateInfo? = null
    /**
     * Set by the error callback, and only for codes 18008 and 18016. openInputStream turns it into
     * TransferException(18023).
     */
    private var aborted = false
    @Volatile
    private var cancelled = false
    /**
     * Starts from the request's thumb level. openInputStream may switch it to false, which also
     * makes later start() calls download the original file.
     */
    private var useThumb: Boolean

    init {
        useThumb = request.thumbLevel?.needThumb() ?: false
    }

    /**
     * A message whose local extras mention extra_file_path is not paused on cancel.
     */
    private fun hasLocalFilePath(message: IMMessage): Boolean {
        return message.msgLocalExt != null && message.msgLocalExt.contains("extra_file_path")
    }

    override fun inputStream(): InputStream {
        inputStream?.let { return it }
        val inputStream = openInputStream()
        this.inputStream = inputStream
        return inputStream
    }

    override fun start() {
        val taskId = request.taskId!!
        // The request is registered with the dispatcher before the download is issued.
        TransferEventDispatcher.register(request)
        if (useThumb) {
            FileManagerProvider.getInstance().downloadThum(request.tag as IMMessage, taskId)
        } else {
            FileManagerProvider.getInstance().downloadFile(request.tag as IMMessage, taskId)
        }
    }

    override fun cancel() {
        // The flag is set before the latch is released, so a woken openInputStream sees it and
        // does not fall back to the original file.
        cancelled = true
        AppUtil.getAppThreadPool().submit(Runnable {
            val tag = request.tag
            if (tag is IMMessage) {
                if (!hasLocalFilePath(tag)) {
                    FileManagerProvider.getInstance().pause(request.taskId, tag)
                }
            }
        })
        // Wakes a thread waiting in openInputStream. It then resumes with whatever fileState it
        // holds and normally ends in an exception.
        latch?.countDown()
        eventListener?.unregister()
    }

    @Throws(Exception::class)
    private fun openInputStream(): InputStream {
        val taskId = request.taskId!!
        var needDownload = true
        // Each call, including the recursive fallback call, gets a fresh latch.
        latch = CountDownLatch(1)
        fileState = FileManagerProvider.getInstance().fetchFileInfoByTaskId(taskId)
        // For a task already DONE, the download is skipped when the path is empty or the file
        // exists. Otherwise the download runs again.
        if (fileState?.getTransState() == FileStateInfo.TRANS_STATE.DONE) {
            val filePath = fileState?.getFilePath()
            if (TextUtils.isEmpty(filePath) || File(filePath!!).exists()) {
                needDownload = false
            }
        }
        if (needDownload) {
            aborted = false
            val callback = object : Callback {
                override fun onSuccess(fileStateInfo: FileStateInfo) {
                    fileState = fileStateInfo
                    latch?.countDown()
                }

                override fun onError(errorCode: Int, fileStateInfo: FileStateInfo?) {
                    fileState = fileStateInfo
                    aborted = ((errorCode == 18008) || (errorCode == 18016))
                    latch?.countDown()
                }
            }

            // The listener subscribes in its init, before the download call, so events posted
            // after the request starts reach it.
            eventListener = TaskEventListener(taskId, callback)
            if (useThumb) {
                FileManagerProvider.getInstance().downloadThum(request.tag as IMMessage, taskId)
            } else {
                FileManagerProvider.getInstance().downloadFile(request.tag as IMMessage, taskId)
            }
            // There is no timeout here. Only a matching event or cancel() releases this wait.
            latch?.await()
        }
        if (aborted) throw TransferException(18023)
        if (fileState != null && !TextUtils.isEmpty(fileState?.getFilePath())) {
            val file = File(fileState?.getFilePath()!!)
            if (file.exists()) {
                return FileInputStream(file)
            }
            throw IllegalStateException("File does not exists :$file")
        }
        // 缩略图没有拿到文件信息时,改为下载源文件.
        if (useThumb && !cancelled) {
            // Recursion happens at most once, because useThumb is now false.
            useThumb = false
            return openInputStream()
        }
        throw IllegalStateException("FileStateInfo error:$fileState")
    }

    interface Callback {
        fun onSuccess(fileStateInfo: FileStateInfo)
        fun onError(errorCode: Int, fileStateInfo: FileStateInfo?)
    }

    /**
     * Ignores events for other task ids and unsubscribes itself after the first success or error
     * it forwards.
     */
    class TaskEventListener(private val taskId: String, private val callback: Callback) {
        init {
            EventBus.getDefault().register(this)
        }

        @Subscribe
        fun onEvent(event: FileErrorEvent) {
            if (!TextUtils.equals(event.taskId, taskId)) {
                return
            }
            callback.onError(event.code, event.fileStateInfo)
            EventBus.getDefault().unregister(this)
        }

        @Subscribe
        fun onEvent(event: FileTransProcessEvent) {
            if (!TextUtils.equals(event.taskId, taskId)) {
                return
            }
            // Progress events count as success only once their state reaches DONE.
            if (event.fileStateInfo.getTransState() === FileStateInfo.TRANS_STATE.DONE) {
                callback.onSuccess(event.fileStateInfo)
                EventBus.getDefault().unregister(this)

            }
        }

        @Subscribe
        fun onEvent(event: FileTransDoneEvent) {
            if (!TextUtils.equals(event.taskId, taskId)) {
                return
            }
            callback.onSuccess(event.fileStateInfo)
            EventBus.getDefault().unregister(this)
        }

        fun unregister() {
            EventBus.getDefault().unregister(this)
        }

    }
}
