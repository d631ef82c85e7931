/*
 * Declares a manager that hands out three McPreferences stores and an import step; get() looks up
 * its implementation through MIMClient.getManager.
 */
package com.drarezo.im.api.manager

import com.drarezo.im.api.MIMClient
import com.drarezo.util.McPreferences

interface MmkvManager {

    fun mmkv(): McPreferences
    fun mmkv4NonTrace(): McPreferences
    fun myMmkv(): McPreferences
    fun importSharedPreferences()

    companion object {
        fun get(): MmkvManager {
            return MIMClient.getManager(MmkvManager::class.java)
        }
    }
}
