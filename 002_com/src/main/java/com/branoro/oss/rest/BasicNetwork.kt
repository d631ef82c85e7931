/*
 * Runs upload task requests against the REST and transfer APIs, routing each request type to a
 * matching overload that returns an OssResponse. Callers drive the resumable flow: existence
 * check, saved-progress lookup, multipart init, per-part uploads, then a completion call. Part
 * uploads read file slices into per-thread reusable buffers held through weak references, so
 * memory can be reclaimed between uploads.
 */
package com.branoro.oss.rest

import app.upload.oss.format.FileSizeFormat
import app.upload.log.OssLogger
import app.upload.task.OssManager
import app.upload.task.defaultChunkSize
import app.upload.task2.MultipartCompleteRequest
import app.upload.task2.MultipartInitRequest
import app.upload.task2.OssResponse
import app.upload.task2.PartUploadRequest
import app.upload.task2.PausableUploadRequest
import app.upload.task2.SplitUploadRequest
import com.branoro.oss.internal.OssTaskNetwork
import com.branoro.oss.internal.OssUploadRequest
import com.branoro.oss.logger.Level
import com.branoro.oss.model.UploadObjectInfo
import okhttp3.MediaType
import okhttp3.RequestBody
import java.io.File
import java.io.FileInputStream
import java.lang.ref.WeakReference
import java.net.URLEncoder

internal class BasicNetwork  (val restClient: RestClient): OssTaskNetwork {
     /**
      * Buffers keyed by thread id; once the GC clears a weak reference, a new array is allocated
      * on the next part.
      */
     private val bufferThreadMap = hashMapOf<Long, WeakReference<ByteArray>>()
    /**
     * Dispatches on runtime type; any other request type throws IllegalArgumentException.
     */
    override fun request(request: OssUploadRequest<*>): OssResponse<*> {
        return when (request) {
            is PausableUploadRequest -> request(request)
            is SplitUploadRequest -> request(request)
            is MultipartInitRequest -> request(request)
            is PartUploadRequest -> request(request)
            is MultipartCompleteRequest -> request(request)
            else->{
                throw  IllegalArgumentException("Unsupported request")
            }
        }
    }

     /**
      * Asks whether the file key exists, sending "1" or "0" for resumable; a null body, a non-200
      * code or any thrown error yields false.
      */
     internal fun request(request: PausableUploadRequest): OssResponse<Boolean> {
        return try {
            with(restClient.restApi.isExist(RestApi.IsExistRequest(request.fileKey, if (request.resumable) "1" else "0"))
                .execute().body()) {
                OssResponse(this?.isSuccess ?: false)
            }
        } catch (e: Throwable) {
            OssResponse(false)
        }
    }


     /**
      * Looks up locally saved multipart progress and, when found, refreshes its parts from the
      * server; on a non-200 reply the saved parts are kept. A missing record or any exception
      * gives null.
      */
     internal fun request(request: SplitUploadRequest): OssResponse<UploadObjectInfo?> {
        return try {
            with(OssManager.objectRepo.fetchUploadObjectInfo(request.fileKey, request.bucket, request.appId)) {
                if (this != null) {
                    restClient.restApi.uploadPartList(RestApi.UploadPartListRequest(appId, bucket, `object` = id, uploadid = uploadId))
                        .execute().body().let { result ->
                        if (result?.isSuccess == true) {
                            parts = result.data.parts
                            OssResponse(this)
                        } else {
                            OssResponse(this)
                        }
                    }

                } else {
                    OssResponse(null)
                }
            }
        } catch (e: Throwable) {
            OssResponse(null)
        }
    }

     internal fun request(request: MultipartInitRequest): OssResponse<String?> {
        // URL-encoding lets non-ASCII file names travel as header values.
        val fileName = URLEncoder.encode(File(request.filePath).name, "UTF-8")
        return with(restClient.restApi.uploadInit(
                mapOf("x-amz-meta-file-size" to request.totalSize.toString(),
                        "x-amz-meta-file-md5" to request.fileKey,
                        "x-amz-meta-file-name" to fileName,
                        "x-amz-meta-platform" to "a",
                        "x-amz-meta-from-user" to URLEncoder.encode(request.toId ?: "", "UTF-8")
                ),
                RestApi.UploadInitRequest(`object` = request.fileKey))
                .executeWithBaseResult().body()?.data?.uploadid) {
            // A null body or null upload id throws here, while a non-200 code has already thrown
            // ServerException.
            OssResponse(this!!)
        }
    }

     internal fun request(request: PartUploadRequest): OssResponse<String?> {
        val threadId = Thread.currentThread().id
        val bufferReference = bufferThreadMap[threadId] ?: WeakReference(ByteArray(defaultChunkSize()))
        // Buffers are the default chunk size; a cleared reference gets a fresh array stored for
        // this thread.
        val buffer: ByteArray = bufferReference.get() ?: ByteArray(defaultChunkSize()).apply {
            bufferThreadMap[threadId] = WeakReference(this)
        }
        // Reads from the part offset into the buffer; only request.size bytes are then sent, so a
        // part cannot exceed the chunk size.
        FileInputStream(request.filePath).use { fis ->
            fis.skip(request.offset)
            fis.read(buffer)
        }
        // The ETag response header becomes the result, or null when absent.
        return with(restClient.tranApi.uploadPart(partNumber = request.partNumber.toString(), uploadId = request.uploadId, `object` = request.fileKey, byteArray = RequestBody.create(
                MediaType.parse("application/octet-stream"), buffer, 0, request.size))
                .execute().headers()["ETag"]) {
            OssLogger.log("分片上传 [${Thread.currentThread().name}] ${File(request.filePath).name} [${request.partNumber}]${FileSizeFormat.format(request.size)} ${"已使用内存"}:${(Runtime.getRuntime().totalMemory() - Runtime.getRuntime().freeMemory()) / 1024 / 1024}M", Level.VERBOSE)
            OssResponse(this)
        }
    }

     /**
      * The reply body is ignored, so success rests only on executeWithBaseResult not throwing.
      */
     internal fun request(request: MultipartCompleteRequest): OssResponse<Boolean> {
        restClient.restApi.uploadComplete(RestApi.UploadCompleteRequest(`object` = request.fileKey,
                uploadid = request.uploadId,
                parts = request.partsById.values.toList()))
                .executeWithBaseResult().body()
        return OssResponse(true)
    }
}
