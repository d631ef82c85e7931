/*
 * Bridges Weex network requests onto OkHttp. sendRequest reports start and 0% progress to the
 * listener, turns the WXRequest into an OkHttp Request through buildRequest, and enqueues it
 * asynchronously. The WXResponse held by the anonymous Callback is filled on one of two paths,
 * failure (status and error code "-1" plus the exception message) or response (HTTP code, then
 * body bytes on success or the status message otherwise), and is then passed to onHttpFinish. Each
 * call builds its own client, so requests share no state.
 */
package com.drarezo.weex.adapter

import android.content.Context
import android.text.TextUtils

import com.facebook.stetho.okhttp3.StethoInterceptor
import com.taobao.weex.adapter.IWXHttpAdapter
import com.taobao.weex.common.WXRequest

import java.io.IOException

import com.taobao.weex.common.WXResponse

import okhttp3.Call
import okhttp3.Callback
import okhttp3.Headers
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody
import okhttp3.Response
import okhttp3.internal.http.HttpMethod

class WXOkHttpAdapter (private val context: Context) : IWXHttpAdapter {
    override fun sendRequest(request: WXRequest, listener: IWXHttpAdapter.OnHttpListener?) {
        listener?.onHttpStart()
        // A new client is built for every request, and the Stetho interceptor is added as a
        // network interceptor.
        var client :OkHttpClient= OkHttpClient.Builder()
                .addNetworkInterceptor(StethoInterceptor()) // 日志调试工具
                .build()

        val request = buildRequest(request, listener)// 构建okhttp Request对象
        listener?.onHttpResponseProgress(0) // 0%

        client.newCall(request)
                .enqueue(object : Callback {
                    // The response object belongs to this callback instance, and OkHttp calls only
                    // one of onFailure or onResponse for a call.
                    val response = WXResponse()
                    override fun onFailure(call: Call?, e: IOException) {
                        response.statusCode = "-1"
                        response.errorCode = "-1"
                        response.errorMsg = e.message
                        listener?.onHttpFinish(response)
                    }

                    // Headers reach the listener before the body is read. A non-2xx code leaves
                    // originalData unset and puts the HTTP reason phrase into errorMsg.
                    override fun onResponse(call: Call?, okResponse: Response) {
                        listener?.onHttpUploadProgress(100)
                        listener?.onHeadersReceived(okResponse.code(), okResponse.headers().toMultimap())
                        response.statusCode = okResponse.code().toString()
                        if (okResponse.isSuccessful) {
                            // bytes() reads the whole body into memory, and a null body leaves
                            // originalData null.
                            response.originalData = okResponse.body()?.bytes()
                        } else {
                            response.errorMsg = okResponse.message()
                        }
                        listener?.onHttpFinish(response)
                    }
                })
    }

    private fun buildRequest(request: WXRequest, listener: IWXHttpAdapter.OnHttpListener?): Request? {
        val builder = Headers.Builder()
        // paramMap entries are sent as request headers, not as query or form fields.
        // Headers.Builder.add keeps repeated names instead of replacing them.
        if(request.paramMap != null){
            for ((key, value) in request.paramMap!!){
                builder.add(key,value)
            }
        }
        var reqBuilder = Request.Builder()
                .url(request.url)
                .headers(builder.build())

        // With a null or empty method, the builder keeps OkHttp's default method, GET.
        if (!TextUtils.isEmpty(request.method)) {
            val method = request.method
            val requestBody: RequestBody?
            val body = request.body
            requestBody = when {
                // A string body is sent as its UTF-8 bytes with no content type. For example, a
                // POST with no body gets an empty body, while a GET with no body gets null.
                body != null -> RequestBody.create(null, body.toByteArray())
                HttpMethod.permitsRequestBody(method) -> // methods that may carry a body get an empty one
                    RequestBody.create(null, "")
                else -> null
            }
            // Request.Builder.method checks that the method and the body fit together, for example
            // a body with GET or HEAD makes it throw IllegalArgumentException.
            reqBuilder.method(method, requestBody)
        }
        return reqBuilder.build()
    }

}
