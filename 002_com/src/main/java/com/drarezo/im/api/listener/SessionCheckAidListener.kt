/*
 * Default methods that answer per-session display questions from the settings cached in
 * SettingManager. A team or session counts as placed in an aid only when its cached map value
 * equals "a", and as sticky when its id is in the cached sticky set. A missing map or set yields
 * false.
 */
package com.drarezo.im.api.listener

import android.text.TextUtils
import com.drarezo.im.api.manager.SettingManager
import java.util.Locale

interface SessionCheckAidListener: ImListener {
    /**
     * 会话是否投放到群助手
     */
    fun inGroupAid(teamId: String): Boolean {
        val cacheInfo = SettingManager.get().cacheInfo
        return if (null != cacheInfo.group_id) {
            TextUtils.equals(cacheInfo.group_id[teamId], "a")
        } else false
    }

    /**
     * 会话是否投放到服务号助手
     */
    fun inSNAid(sessionId: String): Boolean {
        val cacheInfo = SettingManager.get().cacheInfo
        return if (null != cacheInfo.service_id) {
            // The session id is lowercased with the default locale before lookup, so a cached key
            // with upper-case letters never matches.
            TextUtils.equals(cacheInfo.service_id[sessionId.toLowerCase(Locale.getDefault())], "a")
        } else false
    }

    /**
     * 会话是否置顶
     */
    fun isSticky(sessionId: String): Boolean {
        val cacheInfo = SettingManager.get().cacheInfo
        return null != cacheInfo.stickySids && cacheInfo.stickySids.contains(sessionId)
    }

}
