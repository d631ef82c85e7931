/*
 * Glide cache key for a sticker image that combines the sticker id with its update time, so a
 * newer updateTime produces a different disk-cache entry.
 */
package sticker.ui

import android.content.Context
import app.sticker.dao.StickerDaoProvider
import com.bumptech.glide.load.Key
import java.nio.ByteBuffer
import java.security.MessageDigest

class StickerCacheKey(val appContext: Context, val stickerId: String, var updateTime: Long = -1) : Key {

    /**
     * The context is ignored; only the id and updateTime decide equality, and hashCode uses the
     * same two fields.
     */
    override fun equals(other: Any?): Boolean {
        return other is StickerCacheKey && stickerId == other.stickerId && updateTime == other.updateTime
    }

    override fun hashCode(): Int {
        var result = stickerId.hashCode()
        // Folds the 64-bit time into 32 bits the same way Long.hashCode does.
        result = 31 * result + (updateTime xor (updateTime ushr 32)).toInt()
        return result
    }

    override fun updateDiskCacheKey(messageDigest: MessageDigest) {
        // -1 means the time is unknown. It is read from the database on the calling thread, and a
        // missing sticker gives 0.
        if (updateTime == -1L) {
            val sticker = StickerDaoProvider.getStickerDao(appContext).queryForId(stickerId)
            updateTime = sticker?.updateTime ?: 0L
        }
        // The buffer holds 12 bytes but only 8 are written, so the digest gets the time followed
        // by four zero bytes.
        messageDigest.update(ByteBuffer.allocate(java.lang.Long.SIZE / 8 + Integer.SIZE / 8).putLong(updateTime).array())
        messageDigest.update(stickerId.toByteArray(Key.CHARSET))
    }

}
