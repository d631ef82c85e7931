/*
 * Reports the active network's type to JavaScript, either once through getNetworkInfo or on each
 * connectivity broadcast through a ConnectivityChangeReceiver. Both paths put
 * ConnectivityManager's type under "type", or -1 when there is no active network. The receiver
 * field holds at most one registered receiver: registering replaces it, and unregistering or
 * onDestroy removes it.
 */
package com.drarezo.plugin

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.ConnectivityManager
import androidx.fragment.app.FragmentManager
import app.eventbus.callback.JsCallbackAdapter
import org.json.JSONObject

class NetworkPluginImpl : PluginFragment() {
    fun getNetworkInfo(pluginCallback: JsCallbackAdapter) {
        post {
            // context!! throws if the fragment is detached when the posted block runs.
            val systemService =
                this.context!!.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            val jsonObject = JSONObject()
            val activeNetworkInfo =
                systemService.activeNetworkInfo

            if (activeNetworkInfo == null) {
                jsonObject.put("type", -1)
            } else {
                // The value is a ConnectivityManager type constant, such as TYPE_WIFI or
                // TYPE_MOBILE.
                jsonObject.put("type", activeNetworkInfo.type)
            }
            pluginCallback.success(jsonObject)
        }
    }

    private var receiver: BroadcastReceiver? = null

    companion object {
        @JvmStatic
        fun obtain(manager: FragmentManager): NetworkPluginImpl {
            val tag = "NetworkPluginImpl"
            var fragment = manager.findFragmentByTag(tag)
            if (fragment == null) {
                fragment = NetworkPluginImpl()
                manager.beginTransaction().add(fragment, tag).commitAllowingStateLoss();
            }
            return fragment as NetworkPluginImpl
        }

        const val TAG = "NetworkPluginImpl"
    }

    override fun onDestroy() {
        super.onDestroy()
        // Called without a callback, so it only removes the receiver and completes nothing.
        unregisterNetworkChangeListener()
    }

    fun registerNetworkChangeListener(pluginCallback: JsCallbackAdapter) {
        post {
            // The old receiver is unregistered first, so a second registration replaces the
            // earlier pluginCallback rather than adding another listener.
            receiver?.let { context?.unregisterReceiver(it) }
            context?.registerReceiver(
                ConnectivityChangeReceiver(pluginCallback).also { receiver = it },
                IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION)
            )
        }
    }

    fun unregisterNetworkChangeListener(pluginCallback: JsCallbackAdapter? = null) {
        post {
            // Nulling the field makes a repeated call a no-op, because unregistering a receiver
            // that is already removed throws IllegalArgumentException.
            receiver?.let {
                context?.unregisterReceiver(it)
                receiver = null
            }
            pluginCallback?.complete()
        }
    }


    inner class ConnectivityChangeReceiver(val pluginCallback: JsCallbackAdapter) :
        BroadcastReceiver() {

        /**
         * Uses the broadcast's context rather than the fragment's and pushes each change with
         * update, so one callback receives many results.
         */
        override fun onReceive(context: Context?, intent: Intent?) {
            if (ConnectivityManager.CONNECTIVITY_ACTION == intent?.action) {
                val systemService =
                    context!!.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
                val jsonObject = JSONObject()
                val activeNetworkInfo =
                    systemService.activeNetworkInfo

                if (activeNetworkInfo == null) {
                    jsonObject.put("type", -1)
                } else {
                    jsonObject.put("type", activeNetworkInfo.type)
                }
                pluginCallback.update(jsonObject)
            }
        }
    }
}
