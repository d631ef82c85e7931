package com.branoro.oss.db

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.branoro.oss.model.UploadObjectInfo

@Dao
interface UploadObjectInfoDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun save(uploadObjectInfo: UploadObjectInfo)

    @Query("SELECT * FROM uploadObjectInfo WHERE id = :id")
    fun fetchUploadObjectInfo(id: String): UploadObjectInfo?

    @Query("DELETE FROM uploadObjectInfo WHERE id = :id")
    fun removeById(id: String): Int

    @Query("SELECT * FROM uploadObjectInfo")
    fun all(): List<UploadObjectInfo>
}
