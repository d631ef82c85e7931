package com.drarezo.push.core

import android.content.Context
import android.os.Build
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import java.io.IOException

/**
 * The one push entry of the app: picks the phone maker's push client that this phone supports,
 * registers the account with it, and binds the token that client reports to the account on the
 * push server.
 */
class UnifiedPush private constructor() {
    var context: Context? = null
    var config: PushConfig? = null
    var client: IPushClient? = null
    var account: String? = null
    var lang: String? = null
    var token: String? = null
    private var restClient: PushRestClient? = null

    fun initContext(context: Context, config: PushConfig) {
        val app = context.applicationContext
        this.context = app
        this.config = config
        val http = (config.okHttpClientBuilder ?: OkHttpClient.Builder())
            .addInterceptor { chain ->
                chain.proceed(chain.request().newBuilder().header("secret", config.secret).build())
            }
            .build()
        restClient = Retrofit.Builder()
            .baseUrl(if (config.url.endsWith("/")) config.url else config.url + "/")
            .client(http)
            .addConverterFactory(GsonConverterFactory.create())
            .build()
            .create(PushRestClient::class.java)
        client = CLIENTS.mapNotNull { load(it) }.firstOrNull { it.isSupport(app) }
        client?.initContext(app, config)
    }

    fun register(account: String, token: String?, lang: String?) {
        this.account = account
        this.lang = lang
        client?.register(account, token, lang)
    }

    fun unRegister() {
        client?.unRegister()
    }

    /**
     * Binds token (null unbinds) to the registered account on the push server. Returns the
     * server's answer, or null when the push server was not set up or could not be reached.
     */
    fun bindToken(token: String?): PushResult? {
        val rest = restClient ?: return null
        val previous = this.token
        this.token = token
        val android = PushBindRequest.Android(token, config?.model ?: Build.MODEL).apply {
            channel_id = config?.channelId
            icon = config?.icon
            cur_token = previous
        }
        return try {
            rest.bind(PushBindRequest(account, lang, android)).execute().body()
        } catch (e: IOException) {
            null
        }
    }

    companion object {
        /** The phone makers' clients, in the order they are tried. */
        private val CLIENTS = listOf(
            "com.drarezo.push.hms.HmsPushClient",
            "com.drarezo.push.oppo.OppoPushClient",
            "com.drarezo.push.vivo.VivoPushClient"
        )

        private val INSTANCE = UnifiedPush()

        @JvmStatic
        fun getInstance(): UnifiedPush = INSTANCE

        /** Binds off the caller's thread, since the push clients report tokens on any thread. */
        @JvmStatic
        fun bind(token: String?) {
            Thread { INSTANCE.bindToken(token) }.start()
        }

        private fun load(name: String): IPushClient? = try {
            Class.forName(name).newInstance() as IPushClient
        } catch (e: ReflectiveOperationException) {
            null
        } catch (e: LinkageError) {
            null
        }
    }
}
