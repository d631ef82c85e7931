/*
 * Holds the auth-failure code and a call helper that turns unsuccessful BaseResult bodies into
 * ServerException.
 */
@file:JvmName("OssErrorCodeKt")

package com.branoro.oss.rest

import retrofit2.Call
import retrofit2.Response

const val AUTH_ERROR = "401"
internal fun <T> Call<T>.executeWithBaseResult(): Response<T> {
    return execute().apply {
        val body = body();
        // Null or non-BaseResult bodies pass through unchecked.
        if (body is BaseResult<*>) {
            if (!body.isSuccess) {
                throw ServerException(body)
            }
        }
    }
}
