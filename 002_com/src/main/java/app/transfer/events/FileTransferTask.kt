/*
 * Bridges a TransferRequest to the IM file manager: start registers the request with
 * TransferEventDispatcher so its listeners receive file events, then sends it as an offline file,
 * while cancel pauses it by task id.
 */
package app.transfer.events

import com.drarezo.im.api.model.IMFile
import com.drarezo.im.api.model.IMMessage
import com.branoro.transfer.TransferTask
import app.eventbus.im.api.manager.FileManagerProvider
import app.filetransfer.TransferRequest

/**
 * 说明：任务，
 */
class FileTransferTask(private val request: TransferRequest) : TransferTask {

    override fun cancel() {
        FileManagerProvider.getFileManager().pause(request.taskId, request.tag as IMMessage?)
    }

    override fun start() {
        TransferEventDispatcher.register(request)
        // A null toId is sent as an empty string, and the thumbnail flag is 1 only when thumbLevel
        // is set and needThumb returns true.
        FileManagerProvider.getFileManager()
                .sendFileReq(request.toId ?: "", request.filePath, IMFile.FileType.FILE_TYPE_OFFLINE, if (request.thumbLevel?.needThumb() == true) 1 else 0, request.tag as IMMessage?)
    }

}
