/*
 * Presents a FileDownloader task with a given byte offset and total as TransferStateInfo, and
 * returns the task itself as the original state info.
 */
package app.transfer.download

import com.branoro.transfer.TransferStateInfo
import com.liulishuo.filedownloader.BaseDownloadTask

class DownloadStateInfo(private val baseDownloadTask: BaseDownloadTask,
                        private val offset: Long,
                        private val totalSize: Long) : TransferStateInfo {

    override fun getOrgStateInfo(): BaseDownloadTask = baseDownloadTask

    override fun getFilePath(): String = baseDownloadTask.targetFilePath

    override fun getOffset(): Long = offset

    /**
     * A float ratio: for example, offset 50 of total 200 gives 0.25, and a total of 0 yields NaN
     * or Infinity.
     */
    override fun getProcess(): Float = offset * 1.0f / totalSize

    override fun getTotalSize(): Long = totalSize

}
