/*
 * Decides whether a service-number session counts as inside the aid set. A cached per-id mode from
 * SettingManager wins, and the service-number bean's client flag is checked only when that mode
 * gives no answer.
 */
package com.drarezo.biz

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.OnLifecycleEvent

import com.drarezo.im.api.listener.SessionCheckAidListener
import com.drarezo.im.api.manager.SettingManager
import com.drarezo.util.McPreferences
import com.branoro.serviceno.bean.ServiceBean

import java.util.Locale

class McSessionCheckAidListener : SessionCheckAidListener {

    override fun inSNAid(sessionId: String): Boolean {
        val info = SettingManager.get().cacheInfo
        // An id without the "service_no_" prefix, such as a team id, is never in the aid set.
        if (!sessionId.startsWith("service_no_")) return false
        val sessionIdWithoutPrefix = sessionId.replace("service_no_", "")

        val map = info.service_id
        // The cache key is the full id lowercased with its prefix, so "service_no_ABC" looks up
        // "service_no_abc".
        val mode = if (map != null) map[sessionId.lowercase(Locale.getDefault())] else null
        val idStatus = if (mode != null) mode else null
        if (idStatus != null) {
            // Only "a" and "s" decide the result here, and any other mode value falls through to
            // the bean lookup.
            when (idStatus) {
                "a" -> {
                    return true
                }
                "s" -> {
                    return false
                }
            }
        }

        val bean = ServiceBean.getInstance().getServiceNo(sessionIdWithoutPrefix)
        // The bean lookup uses the id with the prefix removed and its original case, and a missing
        // bean or any flag other than "0" yields false.
        return if (bean != null && bean.clientFlag == "0") true else false
    }

    override fun inGroupAid(teamId: String): Boolean {
        return super.inGroupAid(teamId)
    }

    override fun isSticky(sessionId: String): Boolean {
        return super.isSticky(sessionId)
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    override fun remove() {
        super.remove()
    }

    companion object {
        private const val OUT_AID_SERVICES_KEY = "outAidServices"
        private val preferences = McPreferences.getDefault()
        @Deprecated("outOfAidSet多个用户缓存问题，弃用")
        private val outAidServices: MutableSet<String>? = preferences.getStringSet(OUT_AID_SERVICES_KEY, HashSet())

        @Deprecated("")
        @JvmStatic
        fun updateOutAidService(serviceNoId: String, state: Int) {
            // Bit 0 of state picks the action, so state 3 adds the id and state 2 removes it, and
            // the whole set is then written back.
            if ((state and 0x01) == 0x1)
                outAidServices?.add(serviceNoId)
            else
                outAidServices?.remove(serviceNoId)
            preferences.putStringSet(OUT_AID_SERVICES_KEY, outAidServices)
        }
    }
}
