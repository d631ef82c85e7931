/*
 * Adapts the OPPO push SDK to the shared IPushClient contract. initContext must run first: it
 * stores the application context and config, then takes the app key and secret from the config or,
 * failing that, from manifest meta-data. register hands those credentials to the SDK with a
 * RegisterCallback. That callback turns register and unregister responses into dispatcher results
 * (2021 and 2022, status 200 on response code 0, otherwise 400) and then updates UnifiedPush.bind.
 * Tag and alias calls go straight to the SDK singleton without callbacks.
 */
package com.drarezo.push.oppo

import android.content.Context
import android.content.pm.PackageManager
import android.text.TextUtils
import com.drarezo.push.core.IPushClient
import com.drarezo.push.core.PushConfig
import com.drarezo.push.core.PushLog
import com.drarezo.push.core.UnifiedPush
import com.drarezo.push.core.UnifiedPushDispatcher
import com.heytap.mcssdk.PushManager
import com.heytap.mcssdk.callback.PushCallback
import com.heytap.mcssdk.mode.SubscribeResult

class OppoPushClient : IPushClient {

    private var mConfig: PushConfig? = null
    private var mAppKey: String? = null
    private var mAppSecret: String? = null
    private var mContext: Context? = null
    private var mAccount: String? = null

    override val name: String?
        get() = "OPPO"

    override fun initContext(context: Context, config: PushConfig) {
        mContext = context.applicationContext
        mConfig = config
        try {
            mAppKey = config.oppoAppKey
            mAppSecret = config.oppoAppSecret
            // If either value is empty, both are replaced from the manifest, so a config holding
            // only a key still ends up with the manifest's key as well.
            if (TextUtils.isEmpty(mAppKey) || TextUtils.isEmpty(mAppSecret)) {
                // Fall back to the manifest meta-data, whose values carry an "OP-" prefix
                val bundle = context.packageManager.getApplicationInfo(
                    context.packageName,
                    PackageManager.GET_META_DATA
                ).metaData

                // removePrefix runs before trim, so "OP-abc " becomes "abc", but " OP-abc" keeps
                // its prefix and becomes "OP-abc"; a missing entry leaves the value null.
                mAppSecret = bundle.getString(OPPO_PUSH_APP_SECRET)
                    ?.removePrefix("OP-")
                    ?.trim()
                mAppKey = bundle.getString(OPPO_PUSH_APP_KEY)
                    ?.removePrefix("OP-")
                    ?.trim()
            }
        } catch (e: Exception) {
            // A missing package or a null metaData bundle lands here; the error is only logged,
            // and the key and secret keep whatever they held when it was thrown.
            PushLog.i("OppoPushClient", "can't find $OPPO_PUSH_APP_KEY or $OPPO_PUSH_APP_SECRET in AndroidManifest.xml")
        }

    }

    override val isOem: Boolean
        get() = true

    override fun isSupport(context: Context): Boolean {
        return PushManager.getInstance().isSupportPush(context)
    }

    override val token: String?
        get() = PushManager.getInstance().registerID

    /**
     * Does nothing until initContext has set mContext; the key and secret are passed as resolved,
     * even if still null, and token and lang are not used.
     */
    override fun register(account: String, token: String?, lang: String?) {
        mAccount = account
        // Writes into the shared config object, so any other holder of the same PushConfig sees
        // this model value.
        mConfig?.model = "OPPO"
        mContext?.let { context ->
            PushManager.getInstance().register(context, mAppKey, mAppSecret, RegisterCallback(context))
        }
    }

    /**
     * Alias and tag calls wrap the single value in a one-element list where the SDK takes a list,
     * need no context and dispatch no result, unlike the Vivo client.
     */
    override fun bindAlias(alias: String) {
        PushManager.getInstance().setAliases(listOf(alias))
    }

    override val account: String?
        get() = mAccount

    /**
     * No callback is given here; in this class the 2022 result is dispatched from
     * RegisterCallback.onUnRegister.
     */
    override fun unRegister() {
        if (mContext != null) {
            PushManager.getInstance().unRegister()
        }
    }

    override fun addTag(tag: String) {
        PushManager.getInstance().setTags(listOf(tag))
    }

    override fun deleteTag(tag: String) {
        PushManager.getInstance().unsetTags(listOf(tag))
    }

    override fun unBindAlias(alias: String) {
        PushManager.getInstance().unsetAlias(alias)
    }

    /**
     * Holds the application context captured at register so results can be dispatched from SDK
     * callbacks; only onRegister and onUnRegister act, and the other overrides are empty.
     */
    class RegisterCallback(private val context: Context) : PushCallback {

        override fun a(responseCode: Int, switchStatus: List<SubscribeResult>?) {
        }

        override fun onUnRegister(responseCode: Int) {
            if (responseCode == 0) {
                UnifiedPushDispatcher.dispatchCommandResult(
                    context, 2022, 200, null, null, null
                )
            } else {
                UnifiedPushDispatcher.dispatchCommandResult(
                    context, 2022, 400, null, null, "error:$responseCode"
                )
            }
            // Runs after the dispatch whatever the response code, clearing the binding with null.
            UnifiedPush.bind(null)
        }

        override fun c(responseCode: Int, alarmTime: Int) {
        }

        override fun d(responseCode: Int, alarmTime: Int) {
        }

        override fun e(responseCode: Int, appMessages: List<SubscribeResult>?) {
        }

        override fun f(responseCode: Int, beanList: List<SubscribeResult>?) {
        }

        override fun g(responseCode: Int, beanList: List<SubscribeResult>?) {
        }

        override fun h(responseCode: Int, beanList: List<SubscribeResult>?) {
        }

        override fun i(responseCode: Int, beanList: List<SubscribeResult>?) {
        }

        override fun j(responseCode: Int, beanList: List<SubscribeResult>?) {
        }

        override fun k(responseCode: Int, beanList: List<SubscribeResult>?) {
        }

        override fun onSetPushTime(responseCode: Int, pushTime: String?) {
        }

        override fun m(responseCode: Int, beanList: List<SubscribeResult>?) {
        }

        /**
         * Response code 0 counts as success: status 200 carries registerId as the value; any other
         * code sends status 400 with registerId in the last argument instead.
         */
        override fun onRegister(responseCode: Int, registerId: String?) {
            if (responseCode == 0) {
                UnifiedPushDispatcher.dispatchCommandResult(
                    context, 2021, 200, registerId, null, null
                )
            } else {
                UnifiedPushDispatcher.dispatchCommandResult(
                    context, 2021, 400, null, null, registerId
                )
            }
            // Binds registerId after dispatching, for success and failure alike.
            UnifiedPush.bind(registerId)
        }
    }

    companion object {
        /**
         * Manifest meta-data names read by initContext when the config lacks a key or secret.
         */
        const val OPPO_PUSH_APP_KEY = "OPPO_PUSH_APP_KEY"
        const val OPPO_PUSH_APP_SECRET = "OPPO_PUSH_APP_SECRET"
    }
}
