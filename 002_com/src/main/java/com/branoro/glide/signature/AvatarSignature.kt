/*
 * Identifies one avatar image to Glide by an avatar id plus a version string held in a
 * McPreferences store that every instance shares. The version is the value stored under the id, or
 * the current time in milliseconds, written on first lookup. Equality, hash and the disk cache
 * digest all use the id and version, so a different stored version gives a different cache key.
 * updateTimestamp re-reads the stored value and writes nothing new, so the key changes only when
 * that entry has been replaced or removed.
 */
package com.branoro.glide.signature

import android.content.Context
import com.bumptech.glide.load.Key
import com.drarezo.muc.api.MucSdk
import com.drarezo.util.McPreferences
import java.security.MessageDigest

open class AvatarSignature(context: Context, id: String) : Key {
    private val avatarId: String = id
    var appContext: Context = context.applicationContext
    /**
     * Declared after avatarId so the id is already set when this initializer reads it.
     */
    var version: String = getOrCreateVersion(avatarId)

    /**
     * Returns the stored version for the id, storing the current time as a new version if none exists yet.
     */
    fun getOrCreateVersion(id: String): String {
        var version: String? = preferences.getString(id, null)
        if (version == null) {
            version = System.currentTimeMillis().toString()
            preferences.putString(id, version)
        }
        return version
    }

    override fun equals(other: Any?): Boolean {
        return if (other is AvatarSignature) {
            avatarId == other.avatarId && version == other.version
        } else false
    }

    override fun hashCode(): Int {
        var result = avatarId.hashCode()
        result = 31 * result + version.hashCode()
        return result
    }

    override fun toString(): String {
        // Leaves out the version, so two signatures that print alike may still differ in equality
        // and cache key.
        return "AvatarSignature{id=$avatarId}"
    }

    override fun updateDiskCacheKey(messageDigest: MessageDigest) {
        messageDigest.update(avatarId.toByteArray(Key.CHARSET))
        messageDigest.update(version.toByteArray(Key.CHARSET))
    }

    open fun updateTimestamp() {
        // Returns the value already stored, so the version changes only after the entry is
        // overwritten or cleared.
        version = getOrCreateVersion(avatarId)
    }

    companion object {

        private val preferences = McPreferences.newInstance("mc_profile", 2)
        val AVATAR_PREFERENCES: McPreferences
            get() = preferences
        @JvmStatic
        fun generateCacheKey(id: String, appkey: String? = MucSdk.appKey()): String {
            return "$id@$appkey"
        }
    }
}
