/*
 * Room database holding the FileInfo2 and UploadObjectInfo tables, opened through a WCDB helper
 * that encrypts the file with a passphrase taken from OssManager. obtain builds a single instance
 * under double-checked locking. The key and settings read on that first call stay in force for as
 * long as the instance lives.
 */
package com.branoro.oss.db

import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import app.common.upload.db.FileInfo2
import app.upload.task.OssManager
import com.branoro.oss.model.UploadObjectInfo
import com.tencent.wcdb.database.SQLiteCipherSpec
import com.tencent.wcdb.room.db.WCDBOpenHelperFactory

@Database(
        entities = [FileInfo2::class, UploadObjectInfo::class],
        version = 2,
        exportSchema = false
)
abstract class OssRoomDatabase : RoomDatabase() {
    /**
     * Room's generated subclass implements these DAO properties.
     */
    abstract val fileInfoDao: OssFileInfoDao
    abstract val uploadObjectInfoDao: UploadObjectInfoDao

    companion object {
        private const val DATABASE_NAME = "oss_database"

        @Volatile
        private var instance: OssRoomDatabase? = null

        @JvmStatic
        fun obtain(context: Context): OssRoomDatabase {
            if (instance == null) {
                synchronized(OssRoomDatabase::class) {
                    if (instance == null) {
                        // An existing database file has to be opened with the same page size and
                        // KDF iteration count it was created with.
                        val spec = SQLiteCipherSpec()
                                .setPageSize(4 * 1024)
                                .setKDFIteration(64000)
                        val factory = WCDBOpenHelperFactory()
                        // databaseKey is read only when the instance is first built, so a later
                        // change to it does not affect the open database.
                        val bytes = OssManager.databaseKey?.toByteArray()
                        val factory1 = factory.passphrase(bytes)
                                .cipherSpec(spec)
                                .writeAheadLoggingEnabled(true)
                                .asyncCheckpointEnabled(true)
                        // When the schema version changes and no migration is given, the tables
                        // are dropped and recreated, so stored file and upload records are lost.
                        // allowMainThreadQueries lets the synchronous DAO methods run on the main
                        // thread.
                        instance =
                                Room.databaseBuilder(context.applicationContext, OssRoomDatabase::class.java, DATABASE_NAME)
                                        .openHelperFactory(factory1)
                                        .fallbackToDestructiveMigration()
                                        .allowMainThreadQueries()
                                        .build()
                    }
                }
            }
            return instance!!
        }
    }
}
