/*
 * Implements McPreferences by forwarding every read and write to one MMKV instance chosen at
 * construction. The object is both the preferences and its own editor: edit returns this, each put
 * or remove reaches MMKV at once, and commit just forwards to MMKV. It adds a one-time migration
 * from SharedPreferences, guarded by a flag key kept in the same store.
 */
package com.drarezo.util

import android.content.SharedPreferences
import android.os.Parcelable

import com.tencent.mmkv.MMKV

/**
 * @param mmapID   MMKV id; null or empty uses the default MMKV instance
 * @param mode     SINGLE_PROCESS_MODE 或 MULTI_PROCESS_MODE
 * @param cryptKey default :MMKV_CRYPT_KEY
 *                 if cryptKey null MMKV no encode
 */
class McPreferencesImpl constructor(
        mmapID: String?,
        val mode: Int,
        cryptKey: String? = MMKV_CRYPT_KEY
) : McPreferences {
    /**
     * Null and empty IDs both open the default MMKV for the mode; passing null as cryptKey opens
     * it unencrypted, while omitting the argument applies MMKV_CRYPT_KEY.
     */
    val mmkv: MMKV = (if (mmapID == null || mmapID.isEmpty()) {
        MMKV.defaultMMKV(mode, cryptKey)
    } else {
        MMKV.mmkvWithID(mmapID, mode, cryptKey)
    })

    override fun commit(): Boolean {
        return mmkv.commit()
    }

    override fun contains(key: String?): Boolean {
        return mmkv.contains(key)
    }

    override fun getAll(): MutableMap<String, *> {
        // Casts MMKV's map to the SharedPreferences return type without a check.
        return mmkv.all as MutableMap<String, Any>
    }

    override fun getBoolean(key: String?, defValue: Boolean): Boolean {
        return mmkv.getBoolean(key, defValue)
    }

    override fun getFloat(key: String?, defValue: Float): Float {
        return mmkv.getFloat(key, defValue)
    }

    override fun getInt(key: String?, defValue: Int): Int {
        return mmkv.getInt(key, defValue)
    }

    override fun getLong(key: String?, defValue: Long): Long {
        return mmkv.getLong(key, defValue)
    }

    override fun <T : Parcelable> getParcelable(key: String, tClass: Class<T>): T? {
        return mmkv.decodeParcelable(key, tClass)
    }

    override fun getString(key: String?, defValue: String?): String? {
        return mmkv.getString(key, defValue)
    }

    override fun getStringSet(key: String?, defValues: MutableSet<String>?): MutableSet<String>? {
        return mmkv.getStringSet(key, defValues)
    }

    override fun importFromSharedPreferences(preferences: SharedPreferences) {
        // The flag is written only after the copy and the clearing of the source finish, so an
        // exception in either leaves it unset and the next call retries. Because the flag lives in
        // this store, clear() removes it and allows another import, and size() and allKeys()
        // include it.
        if (!mmkv.getBoolean(IMPORT_FLAG, false)) {
            mmkv.importFromSharedPreferences(preferences)
            preferences.edit().clear().commit()
            mmkv.putBoolean(IMPORT_FLAG, true)
        }
    }

    override fun allKeys(): Array<String>? {
        return mmkv.allKeys()
    }

    /**
     * Stored with MMKV's encode; getParcelable reads it back with decodeParcelable for the given
     * class.
     */
    override fun putParcelable(key: String, value: Parcelable): McPreferences {
        mmkv.encode(key, value)
        return this
    }

    override fun size(): Long {
        return mmkv.count()
    }

    override fun cryptKey(): String? {
        return mmkv.cryptKey()
    }

    override fun resetCryptKeyToDefault() {
        //设置为默认密钥
        mmkv.checkReSetCryptKey(MMKV_CRYPT_KEY)
    }


    /**
     * There is no separate editor, so writes made through the returned object are already in MMKV.
     */
    override fun edit(): McPreferences {
        return this
    }

    override fun clear(): McPreferences {
        mmkv.clear()
        return this
    }

    override fun putBoolean(key: String?, value: Boolean): McPreferences {
        mmkv.putBoolean(key, value)
        return this
    }

    override fun putFloat(key: String?, value: Float): McPreferences {
        mmkv.putFloat(key, value)
        return this
    }

    override fun putInt(key: String?, value: Int): McPreferences {
        mmkv.putInt(key, value)
        return this
    }

    override fun putLong(key: String?, value: Long): McPreferences {
        mmkv.putLong(key, value)
        return this
    }

    override fun putString(key: String?, value: String?): McPreferences {
        mmkv.putString(key, value)
        return this
    }

    override fun putStringSet(key: String?, values: MutableSet<String>?): McPreferences {
        mmkv.putStringSet(key, values)
        return this
    }

    override fun remove(key: String?): McPreferences {
        mmkv.remove(key)
        return this
    }

    companion object {

        /**
         * encode key
         */
        private const val MMKV_CRYPT_KEY = "YOUR_MMKV_CRYPT_KEY"
        /**
         * 如果已从 SP 迁移过，就不迁移了
         */
        private const val IMPORT_FLAG = "importFlag"
    }
}
