/*
 * Contract for handing a request's response back to its listeners, either with an optional
 * follow-up Runnable or as an error.
 */
package com.branoro.oss.internal

import app.upload.task2.OssResponse

interface OssTaskDelivery {
    fun postResponse(request: OssUploadRequest<*>, response: OssResponse<*>)

    fun postResponse(request: OssUploadRequest<*>, response: OssResponse<*>, runnable: Runnable?)

    fun postError(request: OssUploadRequest<*>, error: Throwable)
}
