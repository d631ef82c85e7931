/*
 * Coordinates uploads of local files keyed by fileKey. enqueue checks the file exists, records the
 * task in the request registry and hands it to the scheduler. submit then works on an IO thread:
 * it tries an instant upload, then a resume from saved upload info and the server's part list, and
 * otherwise sends the whole file. Each notify method or terminal call passes its event to every
 * listener of every task registered under the same fileKey, guarding each call with try/catch.
 * cancel, fail and notifySuccess end with cleanup, which clears the registry, scheduler and
 * PartCache entries for that id.
 */
package app.upload.state

import app.upload.log.OssLogger
import app.upload.task.OssManager
import app.upload.task.UploadRecord
import app.upload.task.UploadTask
import app.upload.task.defaultAppId
import app.upload.task.defaultBucket
import app.upload.task2.MultipartInitRequest
import app.upload.util.FileSizeFormat
import com.branoro.oss.api.OssUploadListener
import com.branoro.oss.impl.OssFileSender
import com.branoro.oss.model.UploadObjectInfo
import com.branoro.oss.repo.ObjectRepo
import io.reactivex.Observable
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers
import java.io.File
import java.io.FileNotFoundException

object OssUploadManager {
    /**
     * Maps a fileKey to every UploadTask enqueued for it, so duplicate requests for one file all
     * receive events.
     */
    private val requestStore = UploadRequestRegistry()
    /**
     * Scheduler whose UploadRecord for a fileKey carries progress and completion state passed to
     * listeners.
     */
    private val taskStore = UploadScheduler()
    private val fileSender = OssFileSender()

    /**
     * Stores upload info under fileKey, bucket and appId so tryResume can continue an earlier
     * upload; public so it can be replaced.
     */
    var objectRepo: ObjectRepo =
        InMemoryObjectRepo()

    private fun forEachListener(
        id: String,
        block: (OssUploadListener, UploadTask, UploadRecord?) -> Unit
    ) {
        requestStore.get(id)?.forEach { request ->
            request.listeners?.forEach { listener ->
                try {
                    block(
                        listener,
                        request,
                        taskStore.getTask(request.fileKey)
                    )
                } catch (e: Throwable) {
                    e.printStackTrace()
                }
            }
        }
    }

    fun isTaskRunning(id: String): Boolean {
        return taskStore.isActive(id)
    }

    fun enqueue(request: UploadTask) {
        // A missing file is reported to the task's own listeners via onFail with a null record,
        // and nothing is registered or scheduled.
        if (!checkFileExists(request)) {
            return
        }
        // Registering before scheduling means any notification for this fileKey can already find
        // the task's listeners.
        requestStore.add(request)
        taskStore.submit(request)
    }

    private fun checkFileExists(request: UploadTask): Boolean {
        if (!File(request.filePath).exists()) {
            request.listeners?.forEach { listener ->
                try {
                    // The exception is swallowed so one throwing listener neither stops the others
                    // nor escapes enqueue.
                    listener.onFail(request, null, FileNotFoundException(request.filePath))
                } catch (e: Exception) {
                }
            }
            return false
        }
        return true
    }

    /**
     * 取消，并从sdk接口处登记的集合中移除
     */
    fun cancel(id: String) {
        requestStore.get(id)?.forEach { request ->
            request.listeners?.forEach { listener ->
                try {
                    val record: UploadRecord? = taskStore.getTask(request.fileKey)
                    listener.onCancel(request)
                } catch (e: Throwable) {
                    e.printStackTrace()
                }
            }
        }
        // cleanup must run after the loop, because it removes the registry entry the loop reads.
        cleanup(id)
    }

    /**
     * 从sdk接口处登记的集合中移除
     */
    fun fail(id: String, e: Throwable) {
        requestStore.get(id)?.forEach { request ->
            request.listeners?.forEach { listener ->
                try {
                    val record: UploadRecord? = taskStore.getTask(request.fileKey)
                    // The record may be null if the scheduler holds no record for this fileKey.
                    listener.onFail(request, record, e)
                } catch (e: Throwable) {
                    e.printStackTrace()
                }
            }
        }
        cleanup(id)
    }

    /**
     * Non-terminal event: the task stays registered and no cleanup runs.
     */
    fun notifyStart(id: String) {
        requestStore.get(id)?.forEach { request ->
            request.listeners?.forEach { listener ->
                try {
                    val record: UploadRecord? = taskStore.getTask(request.fileKey)
                    listener.onStart(request, record)
                } catch (e: Throwable) {
                    e.printStackTrace()
                }
            }
        }

    }

    /**
     * 从sdk接口处登记的集合中移除
     */
    fun notifySuccess(id: String) {
        // Completion is marked before listeners run, so the record they receive reports
        // isCompleted as true.
        markCompleted(id)
        val record = taskStore.getTask(id)
        // Dropping the saved upload info means a later submit of the same fileKey finds nothing to
        // resume.
        if (record != null) objectRepo.removeUploadObjectInfo(id, record.bucket, record.appId)
        requestStore.get(id)?.forEach { request ->
            request.listeners?.forEach { listener ->
                try {
                    val record: UploadRecord? = taskStore.getTask(request.fileKey)
                    listener.onSuccess(request, record)
                } catch (e: Throwable) {
                    e.printStackTrace()
                }
            }
        }
        cleanup(id)
    }

    fun notifyProcess(id: String) {
        // Progress is recomputed before listeners read the record; for example, cached parts of 5
        // MB and 3 MB give uploadedBytes of 8 MB.
        updateProgress(id)
        requestStore.get(id)?.forEach { request ->
            request.listeners?.forEach { listener ->
                try {
                    val record: UploadRecord? = taskStore.getTask(request.fileKey)
                    listener.onProcess(request, record)
                } catch (e: Throwable) {
                    e.printStackTrace()
                }
            }
        }
    }

    /**
     * A null task is ignored.
     */
    fun submit(request: UploadTask?) {
        if (request == null) return

        // instant upload first, then resume, otherwise send the whole file
        Observable.fromCallable {
            // Short-circuit order: resume is tried only if the instant upload returned false, and
            // sendFile only if both returned false.
            if (!tryInstantUpload(request) && !tryResume(request)) fileSender.sendFile(request)
        }
            .subscribeOn(Schedulers.io())
            .subscribe(NoOpConsumer) { throwable ->
                fail(request.fileKey, throwable)
            }
    }

    fun saveUploadInfo(uploadId: String, request: UploadTask) {
        // computeFileKey()!! throws if it returns null, so this save needs a computable key.
        objectRepo.saveUploadObjectInfo(
            UploadObjectInfo(
                uploadId, request.fileKey, request.bucket,
                request.appId, request.computeFileKey()!!,
                request.filePath,
                request.offset,
            )
        )
    }

    fun saveUploadInfo(uploadId: String, request: MultipartInitRequest) {
        // Same record as the UploadTask overload, built from a multipart init request.
        objectRepo.saveUploadObjectInfo(
            UploadObjectInfo(
                uploadId, request.fileKey, request.bucket,
                request.appId, request.computeFileKey()!!,
                request.filePath,
                request.offset,
            )
        )
    }

    private fun tryInstantUpload(request: UploadTask): Boolean {
        try {
            val res = fileSender.isExist(request.fileKey, true)
            // A successful existence check counts as a finished upload. notifySuccess also runs
            // cleanup, so no send follows.
            if (res?.isSuccess == true) {
                notifyStart(request.fileKey)
                notifySuccess(request.fileKey)
                val s = File(request.filePath).name + "(" + FileSizeFormat.format(request.fileSize).toString() + ")"
                OssLogger.log("秒传完成:$s")
                return true
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return false
    }

    private fun tryResume(request: UploadTask): Boolean {
        try {
            // Resume needs both saved info for this fileKey, bucket and appId and a non-empty part
            // list from the server; otherwise this returns false and the whole file is sent.
            val oldInfo = objectRepo.fetchUploadObjectInfo(request.fileKey, request.bucket, request.appId)
            oldInfo?.let { it ->
                val parts = fileSender.listParts(it)
                if (parts?.isSuccess == true && parts.data?.parts?.isNotEmpty() == true) {
                    // Listed parts are cached before uploading, so progress totals include bytes
                    // the server already holds.
                    PartCache.addParts(request.fileKey, parts.data.parts!!)
                    fileSender.upload(request, it)
                    val s = File(request.filePath).name + "(" + FileSizeFormat.format(request.fileSize).toString() + ")"
                    OssLogger.log("开始续传:$s")
                    return true
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return false
    }

    /**
     * The callable's Unit result carries no data, so the success consumer does nothing.
     */
    private object NoOpConsumer : Consumer<Unit> {
        override fun accept(t: Unit) {
            // nothing
        }
    }

    private fun markCompleted(id: String) {
        val record = taskStore.getTask(id)
        if (record != null) record.isCompleted = true
    }

    /**
     * Runs after the terminal listener calls, so later lookups for this id find no tasks, record
     * or parts.
     */
    private fun cleanup(id: String) {
        requestStore.remove(id)
        taskStore.cancel(id)
        PartCache.remove(id)
    }

    private fun updateProgress(id: String) {
        taskStore.getTask(id)?.let {
            it.uploadedBytes = PartCache.getTotalSize(id)
        }
    }

    /**
     * 构建下载地址
     */
    fun buildDownloadUrl(id: String, appId: String, bucket: String): String {
        // The URL is the configured server URL plus appId, bucket and id as path segments,
        // inserted without escaping.
        return "${OssManager.getInstance().getOssConfig().serverUrl}/v1/oss/object/download/$appId/$bucket/$id"
    }

}
