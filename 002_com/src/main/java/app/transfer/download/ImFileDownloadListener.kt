/*
 * Forwards FileDownloader callbacks for one DownloadRequest to three consumers: the task
 * repository, the request's own listeners and IM file events posted on EventBus2. Construction
 * registers the request tag in taskIdByTag and builds adapter IMFileRequest and IMFileTask objects
 * for the events. pending and progress store offset and totalSize, which the adapter task reads
 * live, so later events carry current numbers. completed, error and paused end the download: each
 * persists a final state, notifies listeners with their exceptions caught, posts an event and then
 * calls unregisterTag, which subclasses may extend.
 */
package app.transfer.download

import app.file.EventBus2
import app.filetransfer.toTransferStateInfo
import com.drarezo.imfile.api.IMFileEvent
import com.drarezo.imfile.api.model.IMFileTask
import com.drarezo.imfile.api.request.IMFileRequest
import com.drarezo.imfile.type.TranMethod
import com.drarezo.log.MLog
import com.branoro.transfer.TransferException
import com.liulishuo.filedownloader.BaseDownloadTask
import com.liulishuo.filedownloader.FileDownloadListener
import java.io.File
import java.net.SocketException

open class ImFileDownloadListener(val request: DownloadRequest, taskId: Int) : FileDownloadListener() {

    /**
     * Wraps the request for IMFileEvent builders and reads id, tag and path from it on each call.
     */
    private lateinit var mockIMRequest: IMFileRequest

    /**
     * Reports progress from this listener's offset and totalSize, so it reflects whatever the last
     * callback stored.
     */
    private lateinit var mockIMFileTask: IMFileTask

    private var offset: Long = 0L

    /**
     * Starts at 1 so that the adapter's progress ratio is 0 rather than NaN before pending or
     * progress sets a real size.
     */
    private var totalSize: Long = 1L

    init {
        // Lets OssDownloadTask.cancelByTag find this download's id; untagged requests are not
        // registered.
        request.tag?.let {
            taskIdByTag[it] = taskId
        }
        createImObjects()
    }

    private fun createImObjects() {
        mockIMRequest = object : IMFileRequest {
            override fun getId(): String? = request.taskId

            override fun getDoneTimestamp(): Long = 0

            override fun getTag(): Any? = request.tag

            override fun getFilePath(): String? = request.filePath

            override fun setDoneTimestamp(l: Long) {}
        }
        mockIMFileTask = object : IMFileTask(request.taskId, request.filePath) {
            override fun getExpiredDay(): Long = 0

            override fun getProcess(): Float = getOffset() * 1.0f / this@ImFileDownloadListener.totalSize

            override fun getOffset(): Long = this@ImFileDownloadListener.offset

            override fun getFileSize(): Long = this@ImFileDownloadListener.totalSize

            override fun getFilePath(): String? = request.filePath

            override fun getRequestId(): String? = request.taskId
        }
    }

    /**
     * Records the file's length on disk as both bytes done and total, then reports the task's own
     * byte counts to listeners.
     */
    override fun completed(task: BaseDownloadTask) {
        val file = File(task.targetFilePath)
        repo.saveTask(id = request.taskId!!,
            md5 = request.taskId ?: "",
            path = task.targetFilePath,
            soFar = file.length(),
            total = file.length(),
            state = STATE_DONE)
        val stateInfo = task.toTransferStateInfo(task.largeFileSoFarBytes, task.largeFileTotalBytes)
        request.listeners?.forEach {
            try {
                it.onSuccess(request, stateInfo)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        // Makes the adapter task report a ratio of 1 in the done event, for example 4096 of 4096.
        offset = totalSize
        val event = IMFileEvent.Builder()
            .buildDoneEvent(mockIMRequest, TranMethod.DOWNLOAD, mockIMFileTask).build()
        EventBus2.getDefault().post(event)
        unregisterTag()
    }

    override fun error(task: BaseDownloadTask, e: Throwable) {
        repo.saveTask(id = request.taskId!!,
            md5 = request.taskId ?: "",
            path = task.targetFilePath,
            soFar = task.largeFileSoFarBytes,
            total = task.largeFileTotalBytes,
            state = STATE_ERROR)
        var exception = e
        // A SocketException whose message contains the 404 marker becomes
        // TransferException(18023); every other error passes through unchanged.
        if (e is SocketException) {
            val is404 = e.message?.contains("http-state[404]") == true
            if (is404) {
                exception = TransferException(18023)
            }
        }
        task.toTransferStateInfo(task.largeFileSoFarBytes, task.largeFileTotalBytes)
        request.listeners?.forEach {
            try {
                it.onFail(request, exception)
            } catch (e1: Exception) {
                MLog.e(e1)
            }
        }
        val event = IMFileEvent.Builder()
            .buildErrorEvent(mockIMRequest, TranMethod.DOWNLOAD, exception).build()
        EventBus2.getDefault().post(event)
        unregisterTag()
    }

    /**
     * Called last by completed, error and paused. Subclasses hook the end of a download here, as
     * OssDownloadTask does to release its latch.
     */
    open fun unregisterTag() {
        request.tag?.let {
            taskIdByTag.remove(it)
        }
    }

    override fun paused(task: BaseDownloadTask, soFarBytes: Int, totalBytes: Int) {
        repo.saveTask(id = request.taskId!!,
            md5 = request.taskId ?: "",
            path = task.targetFilePath,
            soFar = soFarBytes.toLong(),
            total = totalBytes.toLong(),
            state = STATE_PAUSED)
        // A pause is reported to listeners as a cancel.
        request.listeners?.forEach {
            try {
                it.onCancel(request)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        val event = IMFileEvent.Builder()
            .buildCancelEvent(mockIMRequest, TranMethod.DOWNLOAD).build()
        EventBus2.getDefault().post(event)
        unregisterTag()
    }

    /**
     * Persists the starting counts as in progress and seeds offset and totalSize before the start
     * event. Listener exceptions are not caught here or in progress.
     */
    override fun pending(task: BaseDownloadTask, soFarBytes: Int, totalBytes: Int) {
        MLog.i("pending:${task.targetFilePath}")
        repo.saveTask(id = request.taskId!!,
            md5 = request.taskId ?: "",
            path = task.targetFilePath,
            soFar = soFarBytes.toLong(),
            total = totalBytes.toLong(),
            state = STATE_PROGRESS)
        val stateInfo = task.toTransferStateInfo(soFarBytes.toLong(), totalBytes.toLong())
        request.listeners?.forEach {
            it.onStart(request, stateInfo)
        }
        offset = soFarBytes.toLong()
        totalSize = totalBytes.toLong()
        val event = IMFileEvent.Builder()
            .buildStartEvent(mockIMRequest, TranMethod.DOWNLOAD)
            .build()
        EventBus2.getDefault().post(event)
    }

    /**
     * Updates only the listeners and the event bus; nothing is written to the repository until the
     * download ends.
     */
    override fun progress(task: BaseDownloadTask, soFarBytes: Int, totalBytes: Int) {
        val stateInfo = task.toTransferStateInfo(soFarBytes.toLong(), totalBytes.toLong())
        request.listeners?.forEach {
            it.onProcess(request, stateInfo)
        }
        offset = soFarBytes.toLong()
        totalSize = totalBytes.toLong()
        val event = IMFileEvent.Builder()
            .buildProcessEvent(mockIMRequest, TranMethod.DOWNLOAD, mockIMFileTask).build()
        EventBus2.getDefault().post(event)
    }

    override fun warn(task: BaseDownloadTask) {}

}
