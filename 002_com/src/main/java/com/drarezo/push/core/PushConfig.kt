/*
 * Holds the settings a push client is set up with: the required server url and secret, optional
 * per-vendor keys, notification channel and icon, an IM host and port, and an optional OkHttp
 * builder. Builder collects values through chained setters and then build copies them onto a new
 * PushConfig. build does not set model, account or imToken, which stay mutable on the config
 * itself.
 */
package com.drarezo.push.core

import okhttp3.OkHttpClient

class PushConfig(
    val url: String,
    val secret: String
) {
    var xiaomiAppId: String? = null
    var xiaomiAppKey: String? = null
    var oppoAppKey: String? = null
    var oppoAppSecret: String? = null
    var appKey: String? = null
    var channelId: String? = null
    var icon: String? = null
    var jpushAppKey: String? = null
    var model: String? = null
    var imHost: String? = null
    /**
     * Defaults to 80 when no port is given, the same default the Builder uses.
     */
    var imPort = 80
    var account: String? = null
    var imToken: String? = null
    /**
     * Optional HTTP client builder; it is null when the caller supplies none.
     */
    var okHttpClientBuilder: OkHttpClient.Builder? = null

    class Builder {
        var mUrl: String? = null
        var mSecret: String? = null
        var mOkHttpClientBuilder: OkHttpClient.Builder? = null
        var mXiaomiAppId: String? = null
        var mXiaomiAppKey: String? = null
        var mOppoAppKey: String? = null
        var mOppoAppSecret: String? = null
        var mAppKey: String? = null
        var mChannelId: String? = null
        var mIcon: String? = null
        var mJpushAppKey: String? = null
        var mImHost: String? = null
        var mImPort = 80
        /**
         * Throws a NullPointerException if setUrl or setSecret was never called, because both
         * values are forced with !!. Every other value is copied as it is, including nulls, and
         * model, account and imToken are left unset.
         */
        fun build(): PushConfig {
            val config = PushConfig(mUrl!!, mSecret!!)
            config.channelId = mChannelId
            config.icon = mIcon
            config.okHttpClientBuilder = mOkHttpClientBuilder
            config.oppoAppKey = mOppoAppKey
            config.oppoAppSecret = mOppoAppSecret
            config.xiaomiAppId = mXiaomiAppId
            config.xiaomiAppKey = mXiaomiAppKey
            config.jpushAppKey = mJpushAppKey
            config.imHost = mImHost
            config.imPort = mImPort
            config.appKey = mAppKey
            return config
        }

        /**
         * Each setter stores one value and returns this so calls chain, for example
         * Builder().setUrl(u).setSecret(s).build().
         */
        fun setOkHttpClientBuilder(okHttpClientBuilder: OkHttpClient.Builder): Builder {
            mOkHttpClientBuilder = okHttpClientBuilder
            return this
        }

        fun setUrl(url: String): Builder {
            mUrl = url
            return this
        }

        fun setSecret(secret: String): Builder {
            mSecret = secret
            return this
        }

        fun setXiaomiAppId(xiaomiAppId: String): Builder {
            mXiaomiAppId = xiaomiAppId
            return this
        }

        fun setXiaomiAppKey(xiaomiAppKey: String): Builder {
            mXiaomiAppKey = xiaomiAppKey
            return this
        }

        fun setOppoAppKey(oppoAppKey: String): Builder {
            mOppoAppKey = oppoAppKey
            return this
        }

        fun setOppoAppSecret(oppoAppSecret: String): Builder {
            mOppoAppSecret = oppoAppSecret
            return this
        }

        fun setAppKey(appkey: String): Builder {
            mAppKey = appkey
            return this
        }

        fun setChannelId(channelId: String): Builder {
            mChannelId = channelId
            return this
        }

        fun setIcon(icon: String): Builder {
            mIcon = icon
            return this
        }

        fun setJpushAppKey(jpushAppKey: String): Builder {
            mJpushAppKey = jpushAppKey
            return this
        }

        fun setImHost(host: String): Builder {
            mImHost = host
            return this
        }

        fun setImPort(port: Int): Builder {
            mImPort = port
            return this
        }
    }
}
