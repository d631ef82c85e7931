package app.base.http.client

import com.google.gson.Gson
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory

/**
 * Makes a Retrofit service for one base URL.
 */
object HttpClientFactory {
    class Builder {
        private var baseUrl: String = ""
        private var clientBuilder: OkHttpClient.Builder = OkHttpClient.Builder()
        private var gson: Gson = Gson()

        fun baseUrl(baseUrl: String) = apply { this.baseUrl = baseUrl }

        fun clientBuilder(builder: OkHttpClient.Builder) = apply { clientBuilder = builder }

        fun client(builder: OkHttpClient.Builder) = clientBuilder(builder)

        fun gson(gson: Gson) = apply { this.gson = gson }

        /** Kept for callers; this client logs nothing. */
        fun debug(@Suppress("UNUSED_PARAMETER") debug: Boolean) = this

        fun <T> build(service: Class<T>): T {
            return Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(clientBuilder.build())
                .addConverterFactory(GsonConverterFactory.create(gson))
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build()
                .create(service)
        }

        fun <T> create(service: Class<T>): T = build(service)
    }
}
