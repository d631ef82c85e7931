/*
 * Retrofit service that posts a PushBindRequest to the relative bind path and gets back a
 * PushResult.
 */
package com.drarezo.push.core

import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.POST

interface PushRestClient {

    @POST("bind")
    fun bind(@Body request: PushBindRequest): Call<PushResult>
}
