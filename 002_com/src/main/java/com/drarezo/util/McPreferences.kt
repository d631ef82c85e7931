package com.drarezo.util

import android.content.Context
import android.content.SharedPreferences
import android.content.SharedPreferences.OnSharedPreferenceChangeListener
import android.os.Parcelable
import android.text.TextUtils

import com.tencent.mmkv.MMKV

import kotlin.jvm.JvmStatic

/**
 * SharedPreferences and Editor backed by MMKV.
 */
interface McPreferences : SharedPreferences, SharedPreferences.Editor {

    /**
     * Listeners are ignored and never told of changes.
     */
    override fun registerOnSharedPreferenceChangeListener(listener: OnSharedPreferenceChangeListener?) {

    }

    override fun unregisterOnSharedPreferenceChangeListener(listener: OnSharedPreferenceChangeListener?) {
    }

    /**
     * apply is synchronous here, exactly the same as commit.
     */
    override fun apply() {
        commit()
    }

    override fun clear(): McPreferences

    override fun putBoolean(key: String?, value: Boolean): McPreferences

    override fun putFloat(key: String?, value: Float): McPreferences

    override fun putInt(key: String?, value: Int): McPreferences

    override fun putLong(key: String?, value: Long): McPreferences

    /**
     * Read the value back with getParcelable using the same class.
     */
    fun putParcelable(key: String, value: Parcelable): McPreferences

    override fun putString(key: String?, value: String?): McPreferences

    override fun putStringSet(key: String?, values: MutableSet<String>?): McPreferences

    fun <T : Parcelable> getParcelable(key: String, tClass: Class<T>): T?

    override fun remove(key: String?): McPreferences

    fun importFromSharedPreferences(preferences: SharedPreferences)

    /**
     * @return num of kvs stored
     */
    fun size(): Long

    /**
     * @return the crypt key, or null if the MMKV instance is not encrypted
     */
    fun cryptKey(): String?

    /**
     * Resets the crypt key to the default key.
     */
    fun resetCryptKeyToDefault()


    /**
     * return null if no key found.
     */
    fun allKeys(): Array<String>?

    companion object {

        // MMKVExtension uses the decimal forms of these, "1" and "2", as cache key prefixes.
        const val SINGLE_PROCESS_MODE = 0x1
        const val MULTI_PROCESS_MODE = 0x2

        /**
         * @param context
         * @see [MMKV.initialize]
         */
        @JvmStatic
        fun init(context: Context) {
            //init MMKV NOTE:must be called before use
            if (TextUtils.isEmpty(MMKV.getRootDir())) {
                // Only initializes when no root dir is set, so repeated calls do nothing.
                MMKV.initialize(context)
            }
        }


        /**
         * @return Gets the root dir of MMKV
         */
        @JvmStatic
        fun getRootDir(): String? {
            return MMKV.getRootDir()
        }

        /**
         * Get default MMKV
         *
         * @return McPreferences MMKV
         */
        @JvmStatic
        fun getDefault(): McPreferences {
            // Builds a new wrapper on every call, whereas MMKVExtension.defaultMMKV caches one.
            return McPreferencesImpl(null, SINGLE_PROCESS_MODE)
        }

        /**
         * @param cryptKey MMKV with encodes cKey
         * @param mode     SINGLE_PROCESS_MODE Or MULTI_PROCESS_MODE
         * @return McPreferences MMKV
         */
        @Deprecated(message = "Custom cryptKey is deprecated", replaceWith = ReplaceWith("McPreferences.newInstance(mmapID, mode)", imports = ["com.drarezo.util.McPreferences.Companion"]))
        @JvmStatic
        fun newInstance(mmapID: String?, mode: Int = SINGLE_PROCESS_MODE, cryptKey: String? = null): McPreferences {
            // cryptKey is passed through as given, so the default null gives an unencrypted store
            // rather than the default key.
            return McPreferencesImpl(mmapID, mode, cryptKey)
        }

        /**
         * @param mode     SINGLE_PROCESS_MODE Or MULTI_PROCESS_MODE
         * @return McPreferences MMKV with the default crypt key
         */
        @JvmStatic
        fun newInstance(mmapID: String?, mode: Int = SINGLE_PROCESS_MODE): McPreferences {
            // Uses McPreferencesImpl's default crypt key.
            return McPreferencesImpl(mmapID, mode)
        }
    }

}
