/*
 * An upload progress snapshot for a path. It takes offset, size and progress from an IMFileTask
 * when built from one, and otherwise from uploadedOffset and the file's length.
 */
package app.transfer.model

import com.drarezo.imfile.api.model.IMFileTask
import com.branoro.transfer.TransferStateInfo
import java.io.File

class UploadStateInfo(val path: String) : TransferStateInfo {

    var uploadedOffset = 0L

    var fileSize = File(path).length()

    private var fileTask: IMFileTask? = null

    constructor(fileTask: IMFileTask) : this(fileTask.filePath) {
        this.fileTask = fileTask
    }

    override fun getOrgStateInfo(): Any? = fileTask

    override fun getFilePath(): String = path

    override fun getOffset(): Long {
        return fileTask?.offset ?: uploadedOffset
    }

    override fun getTotalSize(): Long {
        return fileTask?.fileSize ?: fileSize
    }

    /**
     * Without a task, 300 of 1200 bytes gives 0.25, and a zero fileSize gives NaN or Infinity.
     */
    override fun getProcess(): Float {
        return fileTask?.process ?: (uploadedOffset * 1.0f / fileSize)
    }

}
