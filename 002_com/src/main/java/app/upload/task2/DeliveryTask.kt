/*
 * Runs on the delivery executor to hand one network result back to its request: fail or deliver,
 * or nothing if cancelled, then detach and run the optional callback.
 */
package app.upload.task2

import com.branoro.oss.internal.OssUploadRequest

class DeliveryTask(
    private val request: OssUploadRequest<Any?>,
    private val response: OssResponse<*>,
    private val callback: Runnable?,
) : Runnable {

    override fun run() {
        if (this.request.isCancelled) {
            return this.request.detachFromQueue()
        }
        if (!this.response.isSuccess()) {
            this.request.fail(
                exception = this.response.error!!
            )
        } else {
            this.request.deliver(
                obj = this.response.data
            )
        }
        this.request.detachFromQueue()
        this.callback?.run()
    }
}
