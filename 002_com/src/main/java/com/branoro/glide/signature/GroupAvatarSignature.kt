/*
 * Extends the avatar signature of a team with the avatar version of one uid. The uid's version is
 * stored under generateCacheKey(uid). It joins equality, hash and digest only when
 * topAccountArrStr contains the uid. A version change for that account then produces a new key for
 * the group image. updateTimestamp refreshes the team version and the uid version together.
 */
package com.branoro.glide.signature

import android.content.Context
import android.text.TextUtils
import com.bumptech.glide.load.Key
import java.security.MessageDigest

class GroupAvatarSignature(context: Context, teamId: String, private var topAccountArrStr: String?, val uid: String? = null) : AvatarSignature(context, teamId) {

    /**
     * Stays "" when there is no uid; otherwise the lookup also stores a new time-based version if
     * the uid has none.
     */
    private var uidCacheKey: String = if (uid == null) "" else getOrCreateVersion(generateCacheKey(uid))
    override fun updateTimestamp() {
        super.updateTimestamp()
        uidCacheKey = if (uid == null) "" else getOrCreateVersion(generateCacheKey(uid))
    }

    /**
     * The uid's own avatar version only counts when the uid is among the top accounts.
     */
    private fun containsUid(): Boolean {
        val topAccount = this.topAccountArrStr
        val targetUid = this.uid
        // The null checks repeat isEmpty but let Kotlin treat both values as non-null below.
        if (TextUtils.isEmpty(topAccount) || TextUtils.isEmpty(targetUid) || topAccount == null || targetUid == null) {
            return false
        }
        // A plain substring test, so uid "u1" also matches a string holding "u10".
        return topAccount.contains(targetUid)
    }

    override fun equals(other: Any?): Boolean {
        return if (other is GroupAvatarSignature) {
            // Only this object's top-account list decides whether the uid version is compared.
            if (containsUid()) {
                super.equals(other) && uidCacheKey == other.uidCacheKey
            } else {
                super.equals(other)
            }
        } else false
    }

    override fun hashCode(): Int {
        return if (containsUid()) {
            super.hashCode() * 31 + uidCacheKey.hashCode()
        } else {
            super.hashCode()
        }
    }

    override fun updateDiskCacheKey(messageDigest: MessageDigest) {
        super.updateDiskCacheKey(messageDigest)
        if (containsUid()) {
            messageDigest.update(uidCacheKey.toByteArray(Key.CHARSET))
        }
    }
}
