/*
 * Runs one upload through the version-5 file manager of FileSDK and relays its progress to the
 * listeners attached to the BucketTask. start builds the upload from the task's file path and tag,
 * attaches a listener and starts it. Each listener callback forwards to every registered listener,
 * wrapping the reported IMFileTask in a new UploadStateInfo. onStart writes the SDK request id
 * into the task and cancel reads that id, so cancel only reaches this upload once onStart has
 * fired. On success, an IMMessage tag has its body rebuilt with the file's expiry before listeners
 * are told.
 */
package com.branoro.transfer.impl.imfile5

import com.drarezo.im.api.listener.UploadListener
import com.drarezo.im.api.model.IMMessage
import com.drarezo.im.api.utils.ImMessageFileHelper
import com.drarezo.imfile.FileSDK
import com.drarezo.imfile.api.model.IMFileTask
import com.drarezo.imfile.api.request.From
import com.drarezo.imfile.api.request.IMFileRequest
import com.branoro.transfer.TransferTask
import app.transfer.model.BucketTask
import app.transfer.model.UploadStateInfo

class IMFile5UploadTask(private val transferRequest: BucketTask) :
    TransferTask {

    override fun cancel() {
        // taskId is set in onStart; until then it holds whatever id the BucketTask was created
        // with.
        FileSDK.getImFileManagerV5().cancel(transferRequest.taskId)
    }

    override fun start() {
        val item = FileSDK.getImFileManagerV5()
            .uploadV5(From.IM, transferRequest.filePath, transferRequest.tag)
            .listener(object : UploadListener() {
                override fun onCancel(
                    requestId: String,
                    request: IMFileRequest
                ) {
                    // A null listener list means nobody is notified, here and in every callback
                    // below.
                    this@IMFile5UploadTask.transferRequest.listeners?.forEach {
                        it.onCancel(this@IMFile5UploadTask.transferRequest)
                    }
                }

                override fun onError(
                    requestId: String,
                    request: IMFileRequest,
                    throwable: Throwable?
                ) {
                    this@IMFile5UploadTask.transferRequest.listeners?.forEach {
                        it.onFail(this@IMFile5UploadTask.transferRequest,throwable)
                    }
                }

                override fun onProcess(
                    requestId: String,
                    request: IMFileRequest,
                    fileTaskInfo: IMFileTask
                ) {
                    this@IMFile5UploadTask.transferRequest.listeners?.forEach {
                        it.onProcess(this@IMFile5UploadTask.transferRequest, UploadStateInfo(fileTaskInfo))
                    }
                }

                override fun onStart(
                    requestId: String,
                    request: IMFileRequest,
                    fileTaskInfo: IMFileTask
                ) {
                    // The id is stored before listeners run, so cancel and any listener reading
                    // taskId both see the SDK's request id.
                    this@IMFile5UploadTask.transferRequest.taskId = requestId
                    this@IMFile5UploadTask.transferRequest.listeners?.forEach {
                        it.onStart(this@IMFile5UploadTask.transferRequest,UploadStateInfo(fileTaskInfo))
                    }
                }

                override fun onSuccess(
                    requestId: String,
                    request: IMFileRequest,
                    fileTaskInfo: IMFileTask
                ) {
                    val tag = request.tag

                    //消息体中增加过期时间
                    if (tag is IMMessage) {
                        val message = tag

                        // The message is changed in place before the success listeners run, so
                        // they receive it with the expiry already written into its body.
                        message.serial()

                        //根据类型创建body
                        val file = ImMessageFileHelper.elementFile(message)
                        // The expiry comes from the finished upload's task info, not from the
                        // request.
                        file.expiredDay = fileTaskInfo.expiredDay
                        message.body = file.toJson()
                    }

                    this@IMFile5UploadTask.transferRequest.listeners?.forEach {
                        it.onSuccess(this@IMFile5UploadTask.transferRequest, UploadStateInfo(fileTaskInfo))
                    }
                }

            })

        item.start()
    }
}
