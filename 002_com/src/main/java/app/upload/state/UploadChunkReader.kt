/*
 * Cuts the file at a task's path into consecutive parts for upload, handing out one part request
 * per call while one stream over the file stays open. Callers loop on hasRemaining and nextChunk,
 * then close the reader; both calls are synchronized so parts keep their order and byte ranges
 * across threads.
 */
package app.upload.state

import app.upload.stream.FilePartInputStream
import app.upload.task.UploadTask
import app.upload.task.defaultAppId
import app.upload.task.defaultBucket
import java.io.Closeable
import java.io.File
import java.io.FileInputStream
import java.io.InputStream
import java.util.concurrent.atomic.AtomicInteger
import java.util.concurrent.atomic.AtomicLong

class UploadChunkReader(
    val uploadId: String,
    val request: UploadTask,
) : Closeable {

    private var partNumber: AtomicInteger = AtomicInteger(1)
    /**
     * Starts at the file's length when the reader is built; each nextChunk subtracts the part it
     * hands out.
     */
    private var remainingBytes: AtomicLong = AtomicLong(File(this.request.filePath).length())
    private var offset: AtomicLong = AtomicLong(0)
    private var fileStream: InputStream

    init {
        this.fileStream = FileInputStream(this.request.filePath)
    }

    /**
     * Rethrows unchecked exceptions but drops checked ones such as an IOException from close.
     */
    private fun closeQuietly(closeable: Closeable?) {
        if (closeable != null) {
            try {
                closeable.close()
            } catch (e: RuntimeException) {
                throw e
            } catch (ignored: Exception) {
            }
        }
    }

    override fun close() {
        this.closeQuietly(this.fileStream)
    }

    @Synchronized
    fun hasRemaining(): Boolean {
        return this.remainingBytes.get() > 0
    }

    @Synchronized
    fun nextChunk(): OssFilePartRequest {
        // Part length is the smaller of request.offset and what is left, so with 2500 bytes and
        // request.offset 1000 the parts come out as 1000, 1000 and 500, the last one flagged
        // isLast.
        val chunkLength: Long = minOf(this.request.offset, this.remainingBytes.get())
        val isLast: Boolean = this.remainingBytes.get() - chunkLength <= 0
        val partInfo =
            OssFilePartRequest(
                partNumber = this.partNumber.get(),
                partLen = chunkLength.toInt(),
                uploadId = this.uploadId,
                offset = this.offset.get(),
                filePartStream = FilePartInputStream(this.fileStream, this.offset.get(), chunkLength, isLast),
                appId = this.request.appId ?: defaultAppId(),
                bucket = this.request.bucket ?: defaultBucket(),
                isLastFilePart = isLast,
            )
        this.remainingBytes.addAndGet(-chunkLength)
        this.offset.addAndGet(chunkLength)
        this.partNumber.incrementAndGet()
        return partInfo
    }
}
