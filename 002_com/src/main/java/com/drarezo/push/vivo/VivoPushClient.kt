/*
 * Adapts the vivo push SDK to the IPushClient contract. initContext stores the application context
 * and initializes the SDK; every later call is skipped while that context is null. Each operation
 * passes a small listener whose onStateChanged dispatches a command result. The codes are 2021 for
 * turning push on, 2022 for off, 2023 and 2024 for adding and deleting tags, and 2025 and 2026 for
 * binding and unbinding aliases. Status is 200 when state is 0 and 400 otherwise. The on and off
 * listeners also update UnifiedPush.bind.
 */
package com.drarezo.push.vivo

import android.content.Context
import com.drarezo.push.core.IPushClient
import com.drarezo.push.core.PushConfig
import com.drarezo.push.core.UnifiedPush
import com.drarezo.push.core.UnifiedPushDispatcher
import com.vivo.push.IPushActionListener
import com.vivo.push.PushClient

class VivoPushClient : IPushClient {

    private var mContext: Context? = null
    private var mAccount: String? = null

    override val name: String?
        get() = "VIVO"

    override val isOem: Boolean
        get() = true

    override fun isSupport(context: Context): Boolean {
        return PushClient.getInstance(context).isSupport
    }

    override fun initContext(context: Context, config: PushConfig) {
        mContext = context.applicationContext
        PushClient.getInstance(context).initialize()
    }

    override fun bindAlias(alias: String) {
        mContext?.let { context ->
            PushClient.getInstance(context).bindAlias(alias, BindAliasListener(context, alias))
        }
    }

    override val account: String?
        get() = mAccount

    /**
     * Returns null before initContext; afterwards it reads the SDK's current regId on each access.
     */
    override val token: String?
        get() = mContext?.let { PushClient.getInstance(it).regId }

    override fun unBindAlias(alias: String) {
        mContext?.let { context ->
            PushClient.getInstance(context).unBindAlias(alias, UnbindAliasListener(context, alias))
        }
    }

    override fun deleteTag(tag: String) {
        mContext?.let { context ->
            PushClient.getInstance(context).delTopic(tag, DeleteTagListener(context, tag))
        }
    }

    override fun addTag(tag: String) {
        mContext?.let { context ->
            PushClient.getInstance(context).setTopic(tag, AddTagListener(context, tag))
        }
    }

    /**
     * Stores the account even when mContext is null, though the SDK call is then skipped; token
     * and lang are not used.
     */
    override fun register(account: String, token: String?, lang: String?) {
        mAccount = account
        mContext?.let { context ->
            PushClient.getInstance(context).turnOnPush(TurnOnPushListener(context, this))
        }
    }

    override fun unRegister() {
        mContext?.let { context ->
            PushClient.getInstance(context).turnOffPush(TurnOffPushListener(context))
        }
    }


    /**
     * Sends "errorCode:$state" as the message in every case, including state 0, and always clears
     * the binding afterwards.
     */
    class TurnOffPushListener(private val context: Context) : IPushActionListener {
        override fun onStateChanged(state: Int) {
            UnifiedPushDispatcher.dispatchCommandResult(
                context,
                2022,
                if (state == 0) 200 else 400,
                null,
                null,
                "errorCode:$state"
            )
            UnifiedPush.bind(null)
        }

    }


    /**
     * Receives the client itself so the callback can reach its private mContext.
     */
    class TurnOnPushListener(
        private val context: Context,
        private val client: VivoPushClient
    ) :
        IPushActionListener {
        override fun onStateChanged(state: Int) {
            // The regId is read when the callback fires, not when register was called, so it
            // reflects the SDK state after the turn-on attempt; it is dispatched and bound
            // whatever the state.
            val pushClient = PushClient.getInstance(client.mContext)
            val regId = pushClient.regId
            UnifiedPushDispatcher.dispatchCommandResult(
                context,
                2021,
                if (state == 0) 200 else 400,
                regId,
                null,
                "errorCode:$state"
            )
            UnifiedPush.bind(regId)
        }
    }


    /**
     * Alias and tag listeners share one shape: they pass the alias or tag back as the value and
     * "errorCode:$state" as the message, and never touch the binding.
     */
    class BindAliasListener(
        private val context: Context,
        private val alias: String
    ) : IPushActionListener {

        override fun onStateChanged(state: Int) {
            UnifiedPushDispatcher.dispatchCommandResult(
                context, 2025,
                if (state == 0) 200 else 400, alias, null, "errorCode:$state"
            )
        }
    }

    class UnbindAliasListener(
        private val context: Context,
        private val alias: String
    ) : IPushActionListener {

        override fun onStateChanged(state: Int) {
            UnifiedPushDispatcher.dispatchCommandResult(
                context, 2026,
                if (state == 0) 200 else 400, alias, null, "errorCode:$state"
            )
        }
    }

    class AddTagListener(private val context: Context, private val tag: String) :
        IPushActionListener {
        override fun onStateChanged(state: Int) {
            UnifiedPushDispatcher.dispatchCommandResult(
                context, 2023,
                if (state == 0) 200 else 400, tag, null, "errorCode:$state"
            )
        }
    }

    class DeleteTagListener(private val context: Context, private val tag: String) :
        IPushActionListener {

        override fun onStateChanged(state: Int) {
            UnifiedPushDispatcher.dispatchCommandResult(
                context, 2024,
                if (state == 0) 200 else 400, tag, null, "errorCode:$state"
            )
        }
    }
}
