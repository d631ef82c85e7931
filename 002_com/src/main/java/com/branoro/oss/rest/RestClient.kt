/*
 * Lazily creates a single client that exposes two API instances with the same settings: restApi
 * for control calls against the base URL and tranApi for part transfers against the transfer URL.
 */
package com.branoro.oss.rest

import app.base.http.client.HttpClientFactory
import app.upload.task.OssManager
import com.drarezo.base.BaseApplication
import com.google.gson.Gson
import com.drarezo.http.core.UnsafeOkHttpClient
import kotlin.LazyThreadSafetyMode

internal class RestClient {

    companion object {
        val instance by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { RestClient() }
    }

    private var _restApi: RestApi? = null
    private  var _tranApi: RestApi? = null

    val restApi: RestApi
        get() {
        // Each read builds from OssManager.baseUrl() at that moment, so a changed URL takes effect
        // on the next access.
        return _restApi ?: run {
            HttpClientFactory.Builder()
                    .baseUrl(OssManager.baseUrl())
                    .clientBuilder(UnsafeOkHttpClient.getUnsafeOkHttpClientBuilder(BaseApplication.getInstance()))
                    .gson(Gson())
                    .debug(false)
                    .build(RestApi::class.java)
        }
    }

    val tranApi: RestApi
        get() {
        // Same construction, pointed at the transfer URL instead.
        return _tranApi ?: run {
            HttpClientFactory.Builder()
                    .baseUrl(OssManager.tranUrl())
                    .clientBuilder(UnsafeOkHttpClient.getUnsafeOkHttpClientBuilder(BaseApplication.getInstance()))
                    .gson(Gson())
                    .debug(false)
                    .build(RestApi::class.java)
        }
    }
}
