/*
 * Contract for running one upload request synchronously and returning its response; server errors
 * and IO errors are thrown.
 */
package com.branoro.oss.internal

import app.upload.task2.OssResponse
import com.branoro.oss.rest.ServerException
import java.io.IOException

interface OssTaskNetwork {
    @Throws(ServerException::class, IOException::class)
    fun request(request: OssUploadRequest<*>): OssResponse<*>
}
