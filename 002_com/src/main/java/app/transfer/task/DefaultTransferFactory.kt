/*
 * Maps IM messages and local files to transfer requests for the MideaOSS, IMFileV4 and IMFileV5
 * protocols, and maps built requests to concrete task objects. buildDownloadRequest and
 * createUploadBuilder pick the protocol, fill a TransferRequest.Builder and, for OSS and V5,
 * attach a request subclass through setRequest. createTask later switches on protocol and method
 * and casts the request back to that subclass. Any other protocol falls through to the base
 * factory, which returns null.
 */
package app.transfer.task

import app.filetransfer.TransferFactory
import app.filetransfer.TransferRequest
import app.filetransfer.transferProtocol
import app.transfer.download.DownloadRequest
import app.transfer.download.OssDownloadTask
import app.transfer.download.OssUploadTransfer
import app.transfer.events.FileTransferTask
import app.transfer.model.BucketTask
import app.upload.task.OssManager
import com.drarezo.im.api.model.IMMessage
import com.drarezo.im.api.utils.ImMessageFileHelper
import com.drarezo.imfile.FileSDK
import com.drarezo.imfile.api.request.From
import com.branoro.commonui.util.MD5Util
import com.branoro.transfer.Transfer
import com.branoro.transfer.TransferMethod
import com.branoro.transfer.TransferProtocol
import com.branoro.transfer.TransferTask
import com.branoro.transfer.impl.imfile4.IMFile4DownloadTask
import com.branoro.transfer.impl.imfile5.IMFile5DownloadTask
import com.branoro.transfer.impl.imfile5.IMFile5UploadTask
import java.io.File

class DefaultTransferFactory : TransferFactory() {
    override fun buildDownloadRequest(
        message: IMMessage,
        taskId: String?
    ): TransferRequest.Builder? {

        // The protocol is read from the message itself, so a download uses the protocol recorded
        // on that message.
        val transferProtocol: TransferProtocol = message.transferProtocol
        var builder: TransferRequest.Builder? = null
        val elementFile = ImMessageFileHelper.elementFile(message)
        // An explicit taskId wins; otherwise IMFileV4 uses the file's taskId and every other
        // protocol uses its fileKey.
        val id: String = taskId ?: when(transferProtocol){
            TransferProtocol.MideaOSS ->  elementFile.fileKey
            TransferProtocol.IMFileV4 -> elementFile.taskId
            TransferProtocol.IMFileV5 -> elementFile.fileKey
            else -> elementFile.fileKey
        }
        // The cache file is named by the MD5 of the id, so the same id always maps to the same
        // path under Transfer.cachePath.
        val filePath: String = Transfer.cachePath + File.separator + MD5Util.getMd5(id)
        builder = when (transferProtocol) {
            // OSS downloads carry appId and bucketId in a DownloadRequest, which createTask casts
            // back to when making OssDownloadTask.
            TransferProtocol.MideaOSS -> TransferRequest.Builder()
                .setTaskId(id)
                .setTransferProtocol(TransferProtocol.MideaOSS)
                .setTransferMethod(TransferMethod.DOWNLOAD)
                .setTag(message)
                .setFilePath(filePath)
                .setRequest(DownloadRequest(elementFile.appId, elementFile.bucketId))

            // V4 sets no request subclass, so build() yields a plain TransferRequest, which
            // IMFile4DownloadTask takes without a cast.
            TransferProtocol.IMFileV4 -> TransferRequest.Builder()
                .setTaskId(id)
                .setTransferProtocol(TransferProtocol.IMFileV4)
                .setTransferMethod(TransferMethod.DOWNLOAD)
                .setFilePath(filePath)
                .setTag(message)

            // V5 wraps the bucket looked up from the message's bucketId in a BucketTask, which
            // IMFile5DownloadTask requires.
            TransferProtocol.IMFileV5 -> TransferRequest.Builder()
                .setTaskId(id)
                .setTransferProtocol(TransferProtocol.IMFileV5)
                .setTransferMethod(TransferMethod.DOWNLOAD)
                .setFilePath(filePath)
                .setTag(message)
                .setRequest(
                    BucketTask(
                        ImMessageFileHelper.getBucket(
                            elementFile.bucketId
                        )
                    )
                )

            else -> super.buildDownloadRequest(message, taskId)
        }
        return builder
    }


    override fun createUploadBuilder(
        filePath: String,
        tag: Any
    ): TransferRequest.Builder? {
        // Only an IMMessage tag contributes its messageSubType; any other tag passes null, leaving
        // the choice to Transfer.sendTransferProtocol.
        val transferProtocol: TransferProtocol = Transfer.sendTransferProtocol(if (tag is IMMessage) tag.messageSubType else null)
        var builder: TransferRequest.Builder? = null
        builder = when (transferProtocol) {
            TransferProtocol.MideaOSS -> {
                // OSS uploads also use DownloadRequest, filled from OssManager's access key and
                // bucket, because createTask casts OSS uploads to that type too.
                TransferRequest.Builder()
                    .setTransferProtocol(TransferProtocol.MideaOSS)
                    .setFilePath(filePath)
                    .setTag(tag)
                    .setTransferMethod(TransferMethod.UPLOAD)
                    .setRequest(DownloadRequest(OssManager.ossConfig.accessKey, OssManager.ossConfig.bucket))

            }
            TransferProtocol.IMFileV4 -> {
                TransferRequest.Builder()
                    .setTransferProtocol(TransferProtocol.IMFileV4)
                    .setFilePath(filePath) //上传的文件路径
                    .setTag(tag) //上传文件内容的信息，或者是一个entity等用于区分不同任务类型的依据
                    .setTransferMethod(TransferMethod.UPLOAD)
            }
            TransferProtocol.IMFileV5 -> {
                // V5 uploads use the IM bucket from FileSDK, wrapped in a BucketTask for
                // IMFile5UploadTask.
                TransferRequest.Builder()
                    .setTransferProtocol(TransferProtocol.IMFileV5)
                    .setFilePath(filePath) //上传的文件路径
                    .setTag(tag) //上传文件内容的信息，或者是一个entity等用于区分不同任务类型的依据
                    .setTransferMethod(TransferMethod.UPLOAD)
                    .setRequest(BucketTask(FileSDK.getBucket(From.IM)))
            }
            else -> super.createUploadBuilder(filePath, tag)
        }
        return builder
    }


    override fun createTask(request: TransferRequest): TransferTask? {
        // Each protocol and method pair yields one task type. The casts hold only for requests
        // built with the matching subclass; a MideaOSS or IMFileV5 request that is a plain
        // TransferRequest throws ClassCastException. A null protocol or method reaches the base
        // factory and yields null.
        when {
            request.transferProtocol == TransferProtocol.MideaOSS&& request.transferMethod == TransferMethod.DOWNLOAD -> {
                return OssDownloadTask(request as DownloadRequest)
            }
            request.transferProtocol == TransferProtocol.MideaOSS && request.transferMethod == TransferMethod.UPLOAD -> {
                return OssUploadTransfer(request as DownloadRequest)
            }
            request.transferProtocol == TransferProtocol.IMFileV5 && request.transferMethod == TransferMethod.DOWNLOAD -> {
                return IMFile5DownloadTask(request as BucketTask)
            }
            request.transferProtocol == TransferProtocol.IMFileV5 && request.transferMethod == TransferMethod.UPLOAD -> {
                return IMFile5UploadTask(request as BucketTask)
            }
            // V4 needs no subclass in either direction; downloads go to IMFile4DownloadTask and
            // uploads to FileTransferTask.
            request.transferProtocol == TransferProtocol.IMFileV4 && request.transferMethod == TransferMethod.DOWNLOAD -> {
                return IMFile4DownloadTask(request)
            }
            request.transferProtocol == TransferProtocol.IMFileV4 && request.transferMethod == TransferMethod.UPLOAD -> {
                return FileTransferTask(request)
            }
            else -> {
                return super.createTask(request)
            }
        }
    }

}
