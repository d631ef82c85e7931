/*
 * Runs a multipart upload of one local file and reports progress and the outcome to
 * OssUploadManager. A new upload first asks the server for an upload id; a resumed upload reuses
 * the id from existPart. The file is then read chunk by chunk, and each part is sent on an IO
 * coroutine. Parts that succeed are recorded in PartCache under the task's fileKey. When all
 * coroutines have finished, the cached byte total is compared with the file size, and the upload
 * is either completed or failed.
 */
package com.branoro.oss.impl

import com.branoro.oss.model.PartsBean
import com.branoro.oss.model.UploadObjectInfo
import com.branoro.oss.rest.BaseResult
import com.branoro.oss.rest.RestApi
import com.branoro.oss.rest.RestClient
import com.branoro.oss.rest.executeWithBaseResult
import app.upload.state.OssUploadManager
import app.upload.state.PartCache
import app.upload.sdk.state.PartChunk
import app.upload.state.UploadChunkReader
import app.upload.task.UploadTask
import app.upload.sdk.log.OssLogger
import app.upload.sdk.util.FileSizeFormat
import java.io.File
import java.io.FileInputStream
import java.net.URLEncoder
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import okhttp3.MediaType
import okhttp3.RequestBody

class OssFileSender {

    /**
     * The init call sends the size, fileKey (as the md5), the URL-encoded file name and the
     * uploader as headers. If the response has no uploadid, the !! throws, and upload's catch
     * turns that into a task failure.
     */
    private fun initUpload(task: UploadTask): String {
        val fileName = URLEncoder.encode(File(task.filePath).name, "UTF-8")
        val initBody = RestApi.UploadInitRequest(
                md5 = task.fileKey
        )
        val initResult = RestClient.getInstance().restApi.uploadInit(mapOf(
                "x-amz-meta-file-size" to "${task.fileSize}",
                "x-amz-meta-file-md5" to task.fileKey,
                "x-amz-meta-file-name" to fileName,
                "x-amz-meta-platform" to "a",
                "x-amz-meta-from-user" to URLEncoder.encode(task.uploadId ?: "", "UTF-8")
        ), initBody).executeWithBaseResult().body()?.data?.uploadid
        return initResult!!
    }

    /**
     * The part list comes from PartCache, so it holds every part cached for this fileKey,
     * including parts from an earlier resumed run. notifySuccess follows as soon as the complete
     * call returns without throwing, and its body is not inspected.
     */
    private fun completeUpload(uploadId: String, task: UploadTask) {
        val completeBody = RestApi.UploadCompleteRequest(
                md5 = task.fileKey,
                uploadId = uploadId,
                list = PartCache.getParts(task.fileKey)
        )
        RestClient.getInstance().restApi.uploadComplete(completeBody).executeWithBaseResult().body()
        OssUploadManager.notifySuccess(task.fileKey)
    }

    /**
     * runBlocking returns only after every launched child coroutine ends, so upload's size check
     * sees all finished parts. The loop stops launching once the task is no longer running or the
     * reader is exhausted, but parts already launched still run.
     */
    private fun startUpload(reader: UploadChunkReader) = runBlocking {
        val tag = reader.request.fileKey
        while (OssUploadManager.isTaskRunning(tag)) {
            if (!reader.hasRemaining()) break
            val partChunk = reader.nextChunk()
            launch(Dispatchers.IO) {
                getPartCache(reader, partChunk)
                OssUploadManager.notifyProcess(reader.request.fileKey)
            }
        }
    }

    /**
     * A part already in PartCache is skipped, which is what lets a resumed upload send only the
     * missing parts. The whole part is buffered in memory: partSize bytes taken from offset.
     */
    private fun getPartCache(reader: UploadChunkReader, partChunk: PartChunk) {
        val partTag = reader.request.fileKey
        val partNumber = partChunk.partNumber
        if (!PartCache.containsPart(partTag, partNumber)) {
            val partData = ByteArray(partChunk.partSize)
            val fileInputStream = FileInputStream(reader.request.filePath)
            fileInputStream.skip(partChunk.offset)
            fileInputStream.read(partData)
            fileInputStream.close() //控制分片大小,流一次全内存读入
            val partRequestBody: RequestBody = RequestBody.create(MediaType.parse("application/octet-stream"), partData)
            val call = RestClient.getInstance().tranApi
                    .uploadPart(key = partTag, partNumber = partNumber.toString(), uploadId = partChunk.uploadId, body = partRequestBody)
            val response = call.execute()
            val eTag = response.headers().get("ETag")
            // Only successful responses are cached. A failed part is just logged, so the cached
            // total ends up short and upload reports a size mismatch.
            if (response.isSuccessful) {
                PartCache.addPart(partTag, PartsBean(
                        partNumber = partChunk.partNumber.toString(),
                        size = partChunk.partSize,
                        eTag = eTag
                ))
            }
            OssLogger.log("分片上传 [${Thread.currentThread().name}] ${File(reader.request.filePath).name}(${FileSizeFormat.formatSize(reader.request.fileSize)}) [${partChunk.partNumber}]${FileSizeFormat.formatPartSize(partChunk.partSize)} 已使用内存:${(Runtime.getRuntime().totalMemory() - Runtime.getRuntime().freeMemory()) / 1048576}M")
        }
    }

    /**
     * Returns the parsed body, or null when there is none. HTTP errors are not mapped here.
     */
    fun listParts(uploadObjectInfo: UploadObjectInfo): BaseResult<RestApi.UploadPartListResult>? {
        val body = RestClient.getInstance().restApi.uploadPartList(RestApi.UploadPartListRequest(
                key = uploadObjectInfo.id,
                bucket = uploadObjectInfo.bucket,
                appId = uploadObjectInfo.appId,
                uploadId = uploadObjectInfo.uploadId
        )).execute().body()
        return body
    }

    /**
     * checkMD5 selects flag "1" (the id is treated as an md5) or "0" (a file path), as the request
     * field name suggests.
     */
    fun isExist(id: String, checkMD5: Boolean = false): BaseResult<RestApi.IsExistResult>? {
        val body = RestApi.IsExistRequest(
                filePath_or_md5 = id,
                flag = if (checkMD5) "1" else "0"
        )
        val response = RestClient.getInstance().restApi.isExist(body).execute().body()
        return response
    }

    fun upload(ossUploadRequest: UploadTask, existPart: UploadObjectInfo? = null) {
        var tag = ossUploadRequest.fileKey
        return try {
            var uploadId = existPart?.uploadId
            // When resuming, the reader offset is taken from existPart.partSize, and the task is
            // not registered with putTask again.
            if (existPart != null) {
                ossUploadRequest.offset = existPart.partSize.toLong()
            } else {
                uploadId = initUpload(ossUploadRequest)
                OssUploadManager.putTask(uploadId, ossUploadRequest)
            }
            OssUploadManager.notifyStart(tag)
            val uploadReader = UploadChunkReader(uploadId!!, ossUploadRequest)
            startUpload(uploadReader)
            val tranSize = PartCache.getTotalSize(tag)
            // Example: for a 10 MB file, if all parts are cached the total is 10 MB and the upload
            // completes. If one 5 MB part failed, the total is 5 MB and the task fails with this
            // RuntimeException.
            if (tranSize != uploadReader.request.fileSize) {
                OssUploadManager.fail(tag, RuntimeException("upload tranSize($tranSize) != totalSize(${uploadReader.request.fileSize}) !!"))
            } else {
                OssLogger.log("上传完成 [${Thread.currentThread().name}]  ${File(ossUploadRequest.filePath).name}(${FileSizeFormat.formatSize(ossUploadRequest.fileSize)}) ${FileSizeFormat.formatSize(tranSize)} 已使用内存:${(Runtime.getRuntime().totalMemory() - Runtime.getRuntime().freeMemory()) / 1048576}M")
                completeUpload(uploadReader.uploadId, uploadReader.request)
            }
        } catch (ex: Exception) {
            ex.printStackTrace()
            OssUploadManager.fail(tag, ex)
        }
    }

}
