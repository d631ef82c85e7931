/*
 * Posts request results to an executor, wrapping each in a DeliveryTask so failing or delivering
 * happens on that executor's thread. The Handler constructor makes that the handler's thread.
 */
package app.upload.task2

import android.os.Handler
import com.branoro.oss.internal.OssTaskDelivery
import com.branoro.oss.internal.OssUploadRequest
import java.util.concurrent.Executor

class ExecutorTaskDelivery(private val executor: Executor) : OssTaskDelivery {

    constructor(handler: Handler) : this(executor = Executor { command ->
        handler.post(command)
    })

    /**
     * Wraps the throwable in an error response, so the request's fail path runs with it.
     */
    override fun postError(request: OssUploadRequest<*>, error: Throwable) {
        this.executor.execute(
            DeliveryTask(
                request = request as OssUploadRequest<Any?>,
                response = OssResponse.fromError(e = error),
                callback = null,
            )
        )
    }

    override fun postResponse(request: OssUploadRequest<*>, response: OssResponse<*>) {
        postResponse(
            request = request,
            response = response,
            runnable = null,
        )
    }

    /**
     * The runnable runs after the request is detached, and only when it was not cancelled.
     */
    override fun postResponse(
        request: OssUploadRequest<*>,
        response: OssResponse<*>,
        runnable: Runnable?,
    ) {
        this.executor.execute(
            DeliveryTask(
                request = request as OssUploadRequest<Any?>,
                response = response,
                callback = runnable,
            )
        )
    }
}
