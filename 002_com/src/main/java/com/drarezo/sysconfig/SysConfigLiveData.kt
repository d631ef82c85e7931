/*
 * Keeps server configuration as LiveData that maps each config code to a JSON object of settings.
 * updateConfigs rebuilds the whole map, and getConfigValue reads one string from it by code and
 * key.
 */
package com.drarezo.sysconfig

import androidx.lifecycle.LiveData
import com.google.gson.JsonObject
import java.util.HashMap

class SysConfigLiveData(value: Map<String, JsonObject>) : LiveData<Map<String, JsonObject>>(value) {

    fun getConfigValue(code: String, key: String): String? {
        value?.apply {
            val configObject = get(code)
            configObject?.apply {
                val jsonElement = get(key)
                jsonElement?.apply {
                    return asString
                }
            }
        }
        return null
    }

    fun updateConfigs(data: List<ServerInfoResult>) {
        val configs: MutableMap<String, JsonObject> = HashMap()
        for (config in data) {
            //maybe pass a null JsonObject,because of some reason
            if (config.value?.isJsonObject == true) {
                configs[config.code] = config.value.asJsonObject
            }
        }
        // postValue delivers the new map on the main thread later, so a getConfigValue call made
        // right after may still read the old map. Codes absent from data disappear; for a
        // duplicate code, the last entry wins.
        postValue(configs)
    }
}
