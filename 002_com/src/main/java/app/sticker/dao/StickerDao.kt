/*
 * Room data-access interface for stickers grouped by packageId and ordered within a package by
 * seq. Inserts replace rows on key conflict, and replaceStickers swaps a package's whole sticker
 * set in one transaction.
 */
package app.sticker.dao

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import com.drarezo.sticker.model.Sticker

@Dao
interface StickerDao {

    @JvmSuppressWildcards
    @Query("SELECT * FROM STICKER WHERE packageId = :packageId ORDER BY seq ASC")
    fun getStickersByPackage(packageId: String): List<Sticker>

    @JvmSuppressWildcards
    @Query("SELECT * FROM STICKER WHERE packageId = :packageId ORDER BY seq DESC")
    fun observeStickersByPackage(packageId: String): LiveData<List<Sticker>>

    /**
     * Selects only the ids of stickers whose packageId is the literal '-1', highest seq first.
     */
    @Query("SELECT id FROM STICKER WHERE packageId = '-1' ORDER BY seq DESC")
    fun observeLocalStickerIds(): LiveData<List<String>>

    /**
     * max(seq) is SQL NULL when the package has no stickers.
     */
    @Query("SELECT max(seq) FROM STICKER WHERE packageId = :packageId")
    fun getMaxSeq(packageId: String): Int

    @JvmSuppressWildcards
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(stickerList: Sticker)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertAll(stickerList: List<Sticker>)

    /**
     * Deletes the rows matching each sticker's primary key and returns the number removed.
     */
    @Delete
    fun delete(stickerList: List<Sticker>): Int

    @Query("DELETE FROM STICKER WHERE packageId = :packageId")
    fun deleteByPackage(packageId: String)

    @Query("SELECT * FROM STICKER WHERE id = :id")
    fun queryForId(id: String): Sticker?

    @Transaction
    fun replaceStickers(packageId: String, stickerList: List<Sticker>) {
        // Deleting first drops stickers missing from the new list. @Transaction makes the delete
        // and insert atomic, so no reader sees the package emptied between them.
        deleteByPackage(packageId)
        insertAll(stickerList)
    }
}
