/*
 * Stores per-user redpack cover and emoji JSON strings in a private preferences file through a
 * lazily created singleton, where each key is a shared prefix joined to the user id.
 */
package app.redpack.prefs

import android.content.Context
import android.content.SharedPreferences

class RedpackPrefs private constructor(context: Context) {
    companion object {
        @Volatile
        private var instance: RedpackPrefs? = null
        var coverKeyPrefix = "lm_latest_used_cover"
        var emojiKeyPrefix = "lm_latest_used_emoji"

        /**
         * Double-checked locking on the volatile field creates one instance, and only the first
         * caller's context is used while later ones are ignored.
         */
        fun getInstance(context: Context): RedpackPrefs {
            if (instance == null) {
                synchronized(RedpackPrefs::class) {
                    if (instance == null) {
                        instance = RedpackPrefs(context)
                    }
                }
            }
            return instance!!
        }
    }

    private val prefs: SharedPreferences = context.getSharedPreferences("mx_redpack", Context.MODE_PRIVATE)
    /**
     * Key example: uid "42" reads "lm_latest_used_cover_42", and a missing key yields an empty
     * string.
     */
    fun loadCover(lastUid: String): String? {
        return prefs.getString(coverKeyPrefix + "_" + lastUid, "")
    }

    fun loadEmoji(lastUid: String): String? {
        return prefs.getString(emojiKeyPrefix + "_" + lastUid, "")
    }

    fun saveCover(lastUid: String, jsonStr: String) {
        prefs.edit().putString(
                coverKeyPrefix + "_" + lastUid,
                jsonStr
        ).commit()
    }

    fun saveEmoji(lastUid: String, emojiJsonStr: String) {
        prefs.edit().putString(
                emojiKeyPrefix + "_" + lastUid,
                emojiJsonStr
        ).commit()
    }
}
