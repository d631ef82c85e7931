/*
 * Room DAO over the FileInfo table keyed by id. It offers lookup, an insert that replaces any
 * existing row, and deletion by entity or by id.
 */
package com.branoro.oss.db

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import app.common.upload.db.FileInfo2

@Dao
interface OssFileInfoDao {
    /**
     * Returns null when no row has this id.
     */
    @Query("SELECT * FROM FileInfo WHERE id = :id")
    fun query(id: String): FileInfo2?

    /**
     * 插入记录，当有相同的数据则覆盖
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(fileInfo: FileInfo2): Long

    /**
     * Entities are matched by primary key, and the count of removed rows is returned.
     */
    @Delete
    fun delete(vararg fileInfo: FileInfo2): Int

    @Query("DELETE FROM FileInfo WHERE id = :id")
    fun delete(id: String): Int
}
