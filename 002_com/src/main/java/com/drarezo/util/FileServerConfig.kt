/*
 * Fetches the server-scope config list for the android platform, this app key and a fixed version,
 * and maps it to the updatePsw string found in it.
 */
package com.drarezo.util

import android.text.TextUtils

import app.eventbus.config.ConfigManager

import com.google.gson.JsonParser
import com.drarezo.session.bean.V5SessionBean

import io.reactivex.Observable

object FileServerConfig {
    private val mainVersion = "2.0.8"
    fun updatePsw(): Observable<String> {
        return ConfigManager.client().getServersScope("android", BuildConfigHelper.appKey(), mainVersion)
            .map {
                if (it.data == null) return@map null
                val data = it.data!!

                // the last "updatepsw" entry decides the result
                var updateUrl: String? = null
                for (result in data) {
                    result.value ?: continue
                    // Each value is serialized with Gson and parsed again, so only values that
                    // serialize to a JSON object are inspected; the code match ignores case.
                    var json = JsonParser().parse(V5SessionBean.gson.toJson(result.value))
                    if (json.isJsonObject) {
                        if (TextUtils.equals("updatepsw", result.code.toLowerCase())) {
                            val psw = json.asJsonObject["updatePsw"]
                            // A matching entry without an updatePsw member sets updateUrl back to
                            // null.
                            updateUrl = psw?.asString
                        }
                    }
                }
                return@map updateUrl
            }
    }

}
