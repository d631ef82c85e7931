/*
 * Background worker that takes requests from a blocking queue one at a time, runs each through the
 * network and posts the response or error to the delivery. It loops until requestStop sets the
 * stop flag and interrupts the blocking take.
 */
package app.upload.task2

import android.os.Process
import com.branoro.oss.internal.OssTaskDelivery
import com.branoro.oss.internal.OssTaskNetwork
import com.branoro.oss.internal.OssUploadRequest
import java.util.concurrent.BlockingQueue

class NetworkDispatchThread(
    private val network: OssTaskNetwork,
    private val queue: BlockingQueue<OssUploadRequest<*>>,
    private val delivery: OssTaskDelivery,
) : Thread() {
    @Volatile
    private var stopRequested = false

    private fun processNext() {
        process(request = this.queue.take())
    }

    private fun process(request: OssUploadRequest<*>) {
        request.reportProgress(
            flag = 1
        )
        try {
            if (request.isCancelled) {
                // Cancelled requests are detached without any network call or delivery.
                return request.detachFromQueue()
            }
            this.delivery.postResponse(
                request = request,
                response = this.network.request(
                    request = request
                )
            )
        } catch (throwable: Throwable) {
            // Errors from the network call or from posting the response both end up here.
            this.delivery.postError(
                request = request,
                error = throwable,
            )
        }
    }

    fun requestStop() {
        this.stopRequested = true
        interrupt()
    }

    override fun run() {
        // Priority 10 is Android's background thread priority.
        Process.setThreadPriority(10)
        while (true) {
            try {
                this.processNext()
            } catch (e: InterruptedException) {
                // An interrupt without a stop request is ignored and the loop waits on the queue
                // again; on stop the interrupt flag is restored before exiting.
                if (this.stopRequested) {
                    Thread.currentThread().interrupt()
                    return
                }
            }
        }
    }
}
