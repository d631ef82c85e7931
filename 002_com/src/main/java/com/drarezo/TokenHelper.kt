/*
 * Keeps the IM login fresh. init records the start time and registers a heartbeat listener, and
 * each beat passes through a time gate that allows an auto-login at most once per 30-minute
 * interval. The login runs on the app thread pool, and its outcome is only logged by two shared
 * consumer instances.
 */
package com.drarezo

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.OnLifecycleEvent
import com.drarezo.http.result.Result
import com.drarezo.im.api.MIMClient
import com.drarezo.im.api.listener.HeartBeatListener
import com.drarezo.log.MLog
import com.drarezo.muc.api.MucSdk
import com.drarezo.muc.api.model.LoginInfo
import com.branoro.utils.AppUtil
import io.reactivex.functions.Consumer

class TokenHelper private constructor() {
    // Triggered by IM heartbeats; refreshes the login at most once per check interval
    private fun onHeartBeat() {
        // Example: with init at 0 ms, a beat at 1,700,000 ms gives a diff below 1,800,000 and is
        // skipped, while a beat at 1,860,000 ms passes. A diff of exactly 1,800,000 does not pass,
        // because the test is strict.
        val diff = System.currentTimeMillis() - lastCheckTime
        val canCheck = diff > checkIntervalMillis

        MLog.d("TokenHelper start check( diff[$diff] > $checkIntervalMillis = canCheck[$canCheck] )")

        if (canCheck) {
            // The timestamp moves before the login starts, so a failed refresh still waits a full
            // interval before the next try.
            lastCheckTime = System.currentTimeMillis()
            refreshLogin()
        }
    }

    private fun refreshLogin() {
        val username = MucSdk.uid()
        val password = MucSdk.getInstance().lastPassword()
        // Auto-login is attempted only when both a stored user id and a last password are
        // non-empty.
        if (username.isNotEmpty() && password.isNotEmpty()) {
            MucSdk.getInstance().autoLogin()
                    .subscribeOn(AppUtil.appPool())
                    .subscribe(AccessTokenSuccessConsumer.instance, AccessTokenErrorConsumer.instance)
        }
    }

    fun init() {
        lastCheckTime = System.currentTimeMillis()
        MIMClient.registerListener(object : HeartBeatListener {
            // The interval argument is ignored; timing comes only from lastCheckTime.
            override fun beat(interval: Int) {
                instance.onHeartBeat()
            }

            @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
            override fun remove() {
                super.remove()
            }
        })
    }

    class AccessTokenSuccessConsumer : Consumer<Result<LoginInfo>> {
        override fun accept(t: Result<LoginInfo>?) {
            MLog.d("TokenHelper checkAccessToken update success " + t?.data?.accessToken + " ~ " + MucSdk.accessToken())
        }

        companion object {
            val instance = AccessTokenSuccessConsumer()
        }
    }

    class AccessTokenErrorConsumer : Consumer<Throwable> {
        override fun accept(t: Throwable) {
            MLog.e("TokenHelper checkAccessToken update failed")
            MLog.e(t)
        }

        companion object {
            val instance = AccessTokenErrorConsumer()
        }
    }

    companion object {
        @JvmField
        val instance = TokenHelper()
        const val tokenUpdateAction = "token_update_action"
        const val checkIntervalMillis = 30 * 60 * 1000
        @JvmField
        var lastCheckTime = 0L
    }
}
