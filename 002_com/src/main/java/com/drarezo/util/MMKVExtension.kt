/*
 * Caches McPreferences instances in an LRU cache of at most 8 entries, keyed by the mode number as
 * a string followed by the mmap ID when there is one. Each getter looks up its key and only
 * creates and stores a McPreferencesImpl with the default crypt key on a miss, so calls with the
 * same key share one instance until it is evicted.
 */
package com.drarezo.util

import androidx.collection.LruCache

import kotlin.jvm.JvmStatic

class MMKVExtension {
    companion object {

        private val map = LruCache<String, McPreferences>(8)

        @JvmStatic
        fun defaultMMKV(): McPreferences {
            // Key "2", a multi-process default stored by defaultMMKV(2), wins over key "1"; with
            // neither cached, a single-process default is created.
            var result = map.get(McPreferences.MULTI_PROCESS_MODE.toString())
            if (result == null) {
                result = map.get(McPreferences.SINGLE_PROCESS_MODE.toString())
            }
            if (result == null) {
                result = McPreferencesImpl(null, McPreferences.SINGLE_PROCESS_MODE)
                map.put(McPreferences.SINGLE_PROCESS_MODE.toString(), result)
            }
            return result
        }

        @JvmStatic
        fun memoryKV(): ProcessMemoryCache {
            return ProcessMemoryCache.instance
        }

        @JvmStatic
        fun mmkvWithIDcrypt(mmapID: String): McPreferences {
            // This overload always uses multi-process mode: ID "cfg" maps to key "2cfg".
            var result = map.get(McPreferences.MULTI_PROCESS_MODE.toString() + mmapID)
            if (result == null) {
                result =
                        McPreferencesImpl(mmapID, McPreferences.MULTI_PROCESS_MODE)
                map.put(McPreferences.MULTI_PROCESS_MODE.toString() + mmapID, result)
            }
            return result
        }

        /**
         * @param mode SINGLE_PROCESS_MODE 或 MULTI_PROCESS_MODE
         * @return McPreferences MMKV
         */
        @JvmStatic
        fun mmkvWithIDcrypt(mmapID: String, mode: Int): McPreferences {
            // Asking for ID "cfg" in mode 2 removes key "1cfg", so a later single-mode request
            // builds a new instance; single-mode requests never evict the multi-process entry.
            if (mode != McPreferences.SINGLE_PROCESS_MODE) {

                //SINGLE_PROCESS_MODE 是一个全局的
                //要释放另一个模式的mmkv
                map.remove(McPreferences.SINGLE_PROCESS_MODE.toString() + mmapID)
            }
            var result = map.get(mode.toString() + mmapID)
            if (result == null) {
                result = McPreferencesImpl(mmapID, mode)
                map.put(mode.toString() + mmapID, result)
            }
            return result
        }

        /**
         * @param mode SINGLE_PROCESS_MODE 或 MULTI_PROCESS_MODE
         * @return McPreferences MMKV
         */
        @JvmStatic
        fun defaultMMKV(mode: Int): McPreferences {
            if (mode != McPreferences.SINGLE_PROCESS_MODE) {
                //SINGLE_PROCESS_MODE 是全局的
                //要释放另一个模式的mmkv
                map.remove(McPreferences.SINGLE_PROCESS_MODE.toString())
            }
            var result = map.get(mode.toString())
            if (result == null) {
                result = McPreferencesImpl(null, mode)
                map.put(mode.toString(), result)
            }
            return result
        }

    }
}
