/*
 * Adapts an IM FileStateInfo to the TransferStateInfo interface, reading path, progress, offset
 * and total size from the wrapped object on each call; getOrgStateInfo returns the wrapped object
 * itself.
 */
package app.transfer.events

import com.drarezo.im.api.model.FileStateInfo
import com.branoro.transfer.TransferStateInfo

/**
 * 说明：IM文件信息
 */
class FileTransferStateInfo(val fileStateInfo: FileStateInfo) : TransferStateInfo {

    override fun getFilePath(): String {
        return fileStateInfo.filePath
    }

    override fun getProcess(): Float {
        return fileStateInfo.processF
    }

    override fun getOffset(): Long {
        return fileStateInfo.offset
    }

    override fun getTotalSize(): Long {
        return fileStateInfo.fileSize
    }

    override fun getOrgStateInfo(): Any {
        return fileStateInfo
    }


}
