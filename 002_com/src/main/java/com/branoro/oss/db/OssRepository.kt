/*
 * Process-wide facade that forwards file-record and upload-object calls to the DAOs of the shared
 * OssRoomDatabase. obtain creates a single instance with double-checked locking and binds it to
 * the application context. Every method passes its call straight through to a DAO.
 */
package com.branoro.oss.db

import android.content.Context
import app.common.upload.db.FileInfo2
import com.branoro.oss.model.UploadObjectInfo
import com.branoro.oss.repo.ObjectRepo

/**
 * OssRoomDatabase包括表FileInfo,可以用此类对表进行操作
 * 内部使用wcdb数据库加密插件
 */
class OssRepository(context: Context) : OssFileInfoDao, ObjectRepo {
    /**
     * Gets the shared database instance when the repository is constructed, so the first obtain
     * call also sets up the database.
     */
    private val database = OssRoomDatabase.obtain(context)

    companion object {
        @Volatile
        private var instance: OssRepository? = null

        @JvmStatic
        fun obtain(context: Context): OssRepository {
            if (instance == null) {
                // The second null check inside the lock stops two threads that both saw null from
                // each creating an instance. @Volatile makes the assigned instance visible to
                // other threads.
                synchronized(OssRepository::class) {
                    if (instance == null) {
                        instance = OssRepository(context.applicationContext)
                    }
                }
            }
            return instance!!
        }
    }

    override fun query(id: String): FileInfo2? {
        return database.fileInfoDao.query(id)
    }

    override fun insert(fileInfo: FileInfo2): Long {
        return database.fileInfoDao.insert(fileInfo)
    }

    override fun delete(vararg fileInfo: FileInfo2): Int {
        return database.fileInfoDao.delete(*fileInfo)
    }

    override fun delete(id: String): Int {
        return database.fileInfoDao.delete(id)
    }

    override fun saveUploadObjectInfo(uploadObjectInfo: UploadObjectInfo) {
        database.uploadObjectInfoDao.save(uploadObjectInfo)
    }

    /**
     * Only id is passed to the DAO, so bucket and appId do not affect which record is returned or
     * removed.
     */
    override fun fetchUploadObjectInfo(id: String, bucket: String, appId: String): UploadObjectInfo? {
        return database.uploadObjectInfoDao.fetchUploadObjectInfo(id)
    }

    override fun removeUploadObjectInfo(id: String, bucket: String, appId: String) {
        database.uploadObjectInfoDao.removeById(id)
    }
}
