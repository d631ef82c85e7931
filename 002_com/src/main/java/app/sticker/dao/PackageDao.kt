/*
 * Room data-access interface for sticker packages and their per-package config rows. Every package
 * read except getPackageById skips rows flagged deprecated, and the LiveData variants emit again
 * whenever Room sees the table change. deprecateAll hides every package from those filtered reads
 * until rows are written again with the flag cleared.
 */
package app.sticker.dao

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update
import com.drarezo.sticker.model.PackageConfig
import com.drarezo.sticker.model.StickerPackage

@Dao
interface PackageDao {

    /**
     * Runs synchronously and returns the same non-deprecated rows that observeActivePackages
     * emits.
     */
    @Query("SELECT * FROM StickerPackage WHERE deprecated = 0")
    fun queryForAll(): List<StickerPackage>

    @Query("SELECT * FROM StickerPackage WHERE deprecated = 0")
    fun observeActivePackages(): LiveData<List<StickerPackage>>

    /**
     * Ordered by seq descending. setUserAdded sets seq to the current maximum plus one, so the
     * package added last comes first.
     */
    @Query("SELECT * FROM StickerPackage WHERE userAdd = 1 AND deprecated = 0 ORDER BY seq DESC")
    fun observeUserAddedPackages(): LiveData<List<StickerPackage>>

    /**
     * 设置用户添加
     */
    @Query("UPDATE StickerPackage SET userAdd = :add , seq = (SELECT max(seq) + 1 FROM StickerPackage) WHERE id = :id")
    fun setUserAdded(id: String, add: Boolean): Int

    /**
     * 将所有贴纸包标记为弃用
     */
    @Query("UPDATE StickerPackage SET deprecated = 1")
    fun deprecateAll(): Int

    /**
     * REPLACE overwrites an existing row that has the same key.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(sticker: StickerPackage)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertAll(stickerList: List<StickerPackage>)

    /**
     * Matches rows by primary key and returns how many rows were updated.
     */
    @Update
    fun update(packageList: List<StickerPackage>): Int

    /**
     * 根据贴纸包Id获取
     */
    @Query("SELECT * FROM StickerPackage WHERE id = :id ")
    fun getPackageById(id: String): StickerPackage

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertConfig(packageConfig: PackageConfig)

    /**
     * Returns null when no config row has this id.
     */
    @Query("SELECT * FROM PACKAGE_CONFIG WHERE id = :id ")
    fun getPackageConfig(id: String): PackageConfig?
}
