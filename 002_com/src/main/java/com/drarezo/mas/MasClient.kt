/*
 * Declares the Retrofit endpoints of the MAS service, each returning raw JSON as an Observable,
 * and provides one shared instance that is built lazily with the request interceptor.
 */
package com.drarezo.mas

import app.eventbus.network.retrofit.builder.RetrofitBuilder
import com.google.gson.JsonElement
import com.drarezo.muc.api.interceptor.MucRestInterceptor
import com.drarezo.util.BuildConfigHelper
import io.reactivex.Observable
import okhttp3.OkHttpClient
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.QueryMap
import retrofit2.http.Url

interface MasClient {

    @GET
    fun proxy(@Url url: String, @QueryMap queryMap: MutableMap<String, String>): Observable<JsonElement>

    @GET("proxy")
    fun proxy( @QueryMap queryMap: MutableMap<String, String>): Observable<JsonElement>

    /**
     * encoded = true keeps slashes as they are, so path "a/b" requests restful/a/b.
     */
    @GET("restful/{path}")
    fun restful(@Path("path", encoded = true) path: String, @QueryMap queryMap: MutableMap<String, String>): Observable<JsonElement>

    companion object {
        // SYNCHRONIZED makes concurrent first callers share a single built client.
        private val MAS by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            val okHttpClient = OkHttpClient.Builder()
                    .addInterceptor(MucRestInterceptor())
            RetrofitBuilder()
                    .baseUrl(BuildConfigHelper.masApi())
                    .client(okHttpClient)
                    .create(MasClient::class.java)
        }

        fun getMas(): MasClient {
            return MAS
        }
    }
}
