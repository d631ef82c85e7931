package app.transfer.download

import com.branoro.transfer.TransferStateInfo
import d.r.a.a

class DownloadStateInfo(private val baseDownloadTask: a,
                        private val offset: Long,
                        private val totalSize: Long) : TransferStateInfo {

    override fun getOrgStateInfo(): a = baseDownloadTask

    override fun getFilePath(): String = baseDownloadTask.M()

    override fun getOffset(): Long = offset

    /**
     * Progress is a fraction of the size fixed at construction, e.g. 300 of 1200 gives 0.25.
     */
    override fun getProcess(): Float = offset * 1.0f / totalSize

    override fun getTotalSize(): Long = totalSize

}
