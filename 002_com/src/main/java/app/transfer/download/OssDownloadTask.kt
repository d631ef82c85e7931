/*
 * Runs an OSS object download through FileDownloader, adding OssManager auth headers and an
 * ImFileDownloadListener to each new task. start returns at once and restarts the stored task on
 * later calls. inputStream blocks on a latch until the listener reaches an ending callback, then
 * opens the downloaded file. cancel and cancelByTag both pause rather than delete.
 */
package app.transfer.download

import app.upload.task.OssManager
import com.drarezo.log.MLog
import com.branoro.transfer.DownloadTask
import com.branoro.transfer.TransferException
import com.liulishuo.filedownloader.BaseDownloadTask
import com.liulishuo.filedownloader.FileDownloader
import com.liulishuo.filedownloader.model.FileDownloadStatus
import java.io.FileInputStream
import java.io.InputStream
import java.net.SocketException
import java.util.concurrent.CountDownLatch

class OssDownloadTask(private val request: DownloadRequest) : DownloadTask {

    /**
     * Set once a download is created and kept afterwards; inputStream refuses to run while it is
     * set, and start reuses it.
     */
    private var task: BaseDownloadTask? = null

    override fun cancel() {
        task?.pause()
    }

    /**
     * Blocks the caller until completed, error or paused ends the download.
     */
    override fun inputStream(): InputStream {
        if (task != null) {
            throw RuntimeException("task(${request.taskId}) is running")
        }
        val downloadTask = FileDownloader.getImpl().create(request.buildUrl()).setPath(request.filePath)
        task = downloadTask
        if (downloadTask == null) {
            throw RuntimeException("task(${request.taskId}) create fail")
        }
        MLog.i("oss inputStream  url:${request.buildUrl()}")
        OssManager.buildAuthHeaders().entries.forEach {
            MLog.i("oss inputStream  header:${it.key}")
            downloadTask.addHeader(it.key, it.value)
        }
        // Released from unregisterTag, which each ending callback calls last, so pending and
        // progress never wake the waiting caller.
        val cdl = CountDownLatch(1)
        var error404 = false
        downloadTask.setListener(object : ImFileDownloadListener(request, downloadTask.id) {
            override fun error(task: BaseDownloadTask, e: Throwable) {
                // Recorded for the caller, because the base class turns the same 404 into an
                // exception only for the listeners.
                if (e is SocketException) {
                    error404 = e.message?.contains("http-state[404]") == true
                }
                super.error(task, e)
            }

            override fun unregisterTag() {
                super.unregisterTag()
                cdl.countDown()
            }
        })
        downloadTask.start()
        cdl.await()
        // A 404 is turned into its own exception; any other end than completion throws as well.
        if (error404) {
            throw TransferException(18023)
        }
        // A pause, for example one caused by cancel, also lands here.
        if (downloadTask.status != FileDownloadStatus.completed) {
            throw RuntimeException("task(${request.taskId}) download fail")
        }
        return FileInputStream(request.filePath)
    }

    /**
     * Later calls run reuse first so that the same task object can be started again.
     */
    override fun start() {
        if (task != null) {
            task?.reuse()
            task?.start()
        } else {
            val downloadTask = FileDownloader.getImpl().create(request.buildUrl()).setPath(request.filePath)
            task = downloadTask
            if (downloadTask != null) {
                MLog.i("oss download  url:${request.buildUrl()}")
                OssManager.buildAuthHeaders().entries.forEach {
                    MLog.i("oss download  header:${it.key}")
                    downloadTask.addHeader(it.key, it.value)
                }
                downloadTask.setListener(ImFileDownloadListener(request, downloadTask.id))
                downloadTask.start()
            }
        }
    }

    companion object {
        /**
         * Does nothing when the tag was never registered or its download has already ended.
         */
        fun cancelByTag(tag: Any) {
            taskIdByTag[tag]?.run {
                FileDownloader.getImpl().pause(this)
            }
        }
    }
}
