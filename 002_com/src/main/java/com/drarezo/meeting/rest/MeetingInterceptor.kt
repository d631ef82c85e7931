/*
 * Adds an accessToken header to every request passing through this OkHttp interceptor. The value
 * is read from MucSdk.accessToken() for each request.
 */
package com.drarezo.meeting.rest

import com.drarezo.muc.api.MucSdk
import okhttp3.Interceptor
import okhttp3.Response
import java.io.IOException

class MeetingInterceptor() : Interceptor {
    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        val oldRequest = chain.request()
        val original = oldRequest.newBuilder()
          original.addHeader("accessToken", MucSdk.accessToken())
        val request = original.build()
        return chain.proceed(request)

    }

}
