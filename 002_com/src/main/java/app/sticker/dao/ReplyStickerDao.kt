/*
 * Room data-access interface for reply stickers, read per mid value with the newest timestamp
 * first.
 */
package app.sticker.dao

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.drarezo.sticker.model.ReplySticker

@Dao
interface ReplyStickerDao {
    @Query("SELECT * FROM reply_sticker WHERE mid = :mid ORDER BY timestamp DESC")
    @JvmSuppressWildcards
    fun getReplyStickerList(mid: String): LiveData<List<ReplySticker>>

    /**
     * IGNORE keeps the existing row on a key conflict, so a duplicate insert is dropped without an
     * error.
     */
    @Insert(onConflict = OnConflictStrategy.IGNORE)
    fun insert(sticker: ReplySticker)

    @Insert(onConflict = OnConflictStrategy.IGNORE)
    fun insertAll(stickers: List<ReplySticker>)
}
