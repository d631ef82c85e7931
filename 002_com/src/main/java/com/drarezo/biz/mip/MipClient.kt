/*
 * Retrofit service for a single calendar sync endpoint, with a holder object that builds one
 * shared client the first time it is accessed.
 */
package com.drarezo.biz.mip

import com.drarezo.base.BaseApplication
import com.drarezo.http.core.UnsafeOkHttpClient
import com.drarezo.http.interceptor.McLanguageInterceptor
import com.drarezo.http.result.Result
import com.branoro.job.SyncCalendarResult

import app.eventbus.network.rest.client.RestClientBuilder

import io.reactivex.Observable

import retrofit2.http.Body
import retrofit2.http.POST

interface MipClient {

    @POST("syncalendar/synCalendar/getCalendar")
    fun getUserSync(@Body params: Map<String, String>): Observable<Result<SyncCalendarResult>>

    object MipClientHolder {
        // Both interceptors are added as network interceptors and the response cache is turned
        // off; the trailing !! throws if the builder returns null.
        val client: MipClient = RestClientBuilder().client(UnsafeOkHttpClient.getUnsafeOkHttpClientBuilder().addNetworkInterceptor(MipRestInterceptor())
                        .addNetworkInterceptor(McLanguageInterceptor(BaseApplication.getInstance())).cache(null))
                .baseUrl("https://mapi.test-host.example/mtp/").enabled(false).create(MipClient::class.java)!!

    }
}
