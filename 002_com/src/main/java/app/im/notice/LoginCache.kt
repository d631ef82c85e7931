/*
 * Keeps a process-wide map of non-mobile login ports keyed by host, filled from the full login
 * response and updated by later login-state pushes, and tells every registered
 * OnlineStatusListener whether any such port remains. onLoginResponse first clears the map, then
 * adds the reported ports as online, stores the parsed login details and may raise the stored
 * "lastSessionSq" value. onLoginStateResponse adds or removes ports according to the pushed state.
 * All state lives in companion fields, so every caller shares it.
 */
package app.im.notice

import app.eventbus.im.core.util.AppLogger
import app.eventbus.im.api.manager.LocalCache
import app.eventbus.im.api.manager.SessionManager2
import db.observer.LoginDetails
import app.im.core.util.JsonHelper
import com.google.gson.Gson
import com.google.gson.JsonArray
import com.drarezo.im.api.listener.ImListener
import com.drarezo.im.api.listener.OnlineStatusListener
import com.drarezo.im.api.utils.ImTextUtils
import com.drarezo.im.network.ImResponse
import io.reactivex.functions.Consumer
import java.util.Locale

class LoginCache {

    companion object {

        const val STATE_ONLINE = 0
        const val STATE_OFFLINE = 1
        /**
         * Maps host to the port's raw JSON text; only whether entries exist is read, through
         * hasLoginPorts.
         */
        private var loginPortMap: MutableMap<String, String> = mutableMapOf()
        private var loginDetails: LoginDetails? = null

        @JvmStatic
        fun hasLoginPorts(): Boolean {
            return loginPortMap.size > 0
        }

        @JvmStatic
        fun getCurrentLoginDetails(): LoginDetails? {
            return loginDetails
        }

        /**
         * For STATE_OFFLINE each listed host is removed; for STATE_ONLINE it is added unless its
         * os is iOS or Android in any letter case; any other state changes nothing. An exception
         * stops the loop part-way, and ports already handled stay applied.
         */
        private fun applyLoginPorts(loginState: Int, loginPorts: JsonArray) {
            try {
                for (port in loginPorts) {
                    val host = JsonHelper.getString(port.asJsonObject, "host")
                    if (loginState == STATE_OFFLINE) {
                        loginPortMap.remove(host)
                        continue
                    }
                    if (loginState == STATE_ONLINE) {
                        val os = JsonHelper.getString(port.asJsonObject, "os")
                        // mobile logins are not tracked
                        when (os.lowercase(Locale.getDefault())) {
                            "ios", "android" -> {
                                continue
                            }
                        }
                        // A repeated host overwrites its earlier entry, so duplicates collapse
                        // into one.
                        loginPortMap[host] = port.toString()
                    }
                }
            } catch (ex: Exception) {
                AppLogger.get().e(ex)
            }
            // This sits after the catch, so listeners are told the current state even when parsing
            // failed.
            ListenerRegistry.get().listenersOf(OnlineStatusListener::class.java).all().forEach(OnlinePcNotifier.INSTANCE)
        }

        @JvmStatic
        fun onLoginResponse(response: ImResponse) {
            try {
                // Clearing first keeps ports from an earlier login from surviving; if data or
                // loginPorts is null the map stays empty and no listener is notified.
                clearLoginPorts()
                response.data?.let { data ->
                    val loginPorts = JsonHelper.getJsonArray(data, "loginPorts")
                    loginPorts?.let {
                        applyLoginPorts(STATE_ONLINE, it)
                    }
                    val loginRes = JsonHelper.getJsonObject(data, "loginRes")
                    loginRes?.let {
                        val details = JsonHelper.getJsonObject(it, "details")
                        details?.let {
                            loginDetails = Gson().fromJson(details, LoginDetails::class.java)
                        }
                    }
                    // The stored value only moves forward: with "500" stored and a last session
                    // timestamp of 600000 ms, 600 > 500 and "600" is saved. A non-numeric stored
                    // value counts as 0, and an empty one skips the update.
                    val sqn = LocalCache.get().getLocal("lastSessionSq")
                    if (!ImTextUtils.isEmpty(sqn)){
                        var timestamp = SessionManager2.get().queryLastSessionTimestamp() / 1000
                        if (timestamp > sqn.toLongOrNull() ?: 0L) {
                            LocalCache.get().saveLocal("lastSessionSq", timestamp.toString())
                        }
                    }
                }
            } catch (e: Exception) {
                // The catch covers the whole parse, so steps already done, such as the clear and
                // the port update, are kept.
                AppLogger.get().e("parseLoginResponse error pase response!")
            }
        }

        @JvmStatic
        fun onLoginStateResponse(response: ImResponse) {
            try {
                response.data?.let {
                    // A state other than STATE_ONLINE or STATE_OFFLINE leaves the map unchanged
                    // but still triggers a notification.
                    val loginState = JsonHelper.getInt(it, "state")
                    val loginPorts = JsonHelper.getJsonArray(it, "loginPorts")
                    loginPorts?.let {
                        applyLoginPorts(loginState, it)
                    }
                }
            } catch (ex: Exception) {
                AppLogger.get().e("parseLoginResponse error parse response!")
            }
        }

        @JvmStatic
        fun clearLoginPorts() {
            loginPortMap.clear()
        }

        /**
         * A single stateless instance is reused; the cast relies on listenersOf returning only
         * OnlineStatusListener instances.
         */
        private class OnlinePcNotifier : Consumer<ImListener> {

            companion object {
                val INSTANCE = OnlinePcNotifier()
            }

            @Throws(Exception::class)
            override fun accept(listener: ImListener) {
                (listener as OnlineStatusListener).pcChange(hasLoginPorts())
            }
        }
    }
}
