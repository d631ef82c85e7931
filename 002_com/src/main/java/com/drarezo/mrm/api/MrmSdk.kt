/*
 * Holds process-wide settings for a REST service. init stores the application context and base
 * URL, the two key getters read named string resources through that context, and getRestClient
 * builds one client on first use and caches it. init must run before any other member is used.
 */
package com.drarezo.mrm.api

import android.content.Context
import app.eventbus.network.rest.client.RestClientBuilder
import com.drarezo.http.core.UnsafeOkHttpClient
import com.drarezo.http.interceptor.McLanguageInterceptor
import com.drarezo.mrm.api.rest.MrmRestClient
import com.drarezo.muc.api.interceptor.MucRestInterceptor
import com.drarezo.util.StringUtils
import kotlin.LazyThreadSafetyMode

class MrmSdk private constructor() {

    lateinit var mContext: Context
    var mrmBaseUrl: String? = null

    var restClient: MrmRestClient? = null

    fun getGroupAssistantAppKey(): String {
        // mContext is lateinit, so calling this before init throws
        // UninitializedPropertyAccessException.
        return StringUtils.getStringByName(mContext, "group_assistant_app_key")
    }

    fun getPersonAssistantAppKey(): String {
        return StringUtils.getStringByName(mContext, "person_assistant_app_key")
    }

    fun init(context: Context, mrmBaseUrl: String) {
        mContext = context.applicationContext
        this.mrmBaseUrl = mrmBaseUrl
    }

    fun getRestClient(context: Context): MrmRestClient {
        if (restClient == null) {
            // The client is built only once. Later calls return the cached client and ignore their
            // context, so both interceptors keep the first caller's context.
            var builder = UnsafeOkHttpClient.getUnsafeOkHttpClientBuilder(context)

            // The interceptors run in the order they are added: the Muc one first, then the
            // language one.
            builder.addInterceptor(MucRestInterceptor())
            builder.addInterceptor(McLanguageInterceptor(context))

            val clientService = RestClientBuilder().setClientBuilder(builder).setEnabled(false).let {
                // The !! throws NullPointerException if init has not set the base URL.
                it.setBaseUrl(mrmBaseUrl!!).create(MrmRestClient::class.java)
            }

            restClient = clientService
        }

        return restClient!!
    }

    companion object {
        /**
         * The SYNCHRONIZED lazy gives exactly one instance across threads. instance and
         * getLazyInstance both return that same object.
         */
        private val lazyInstance: Lazy<MrmSdk> = lazy(LazyThreadSafetyMode.SYNCHRONIZED) { MrmSdk() }
        val instance:MrmSdk get() = lazyInstance.value
        fun getLazyInstance(): MrmSdk = lazyInstance.value
    }
}
