/*
 * Provides one process-wide Room database for stickers, packages, package configs and reply
 * stickers, encrypted through WCDB and stored in a separate file per user. getDatabase builds the
 * instance lazily with double-checked locking. buildDatabase needs StickerCore's userId to be set
 * first, because that id goes into both the passphrase and the file name. close clears the cached
 * instance, so the next getDatabase call opens a new one and reads userId again.
 */
package com.drarezo.sticker.database

import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import androidx.room.TypeConverters
import androidx.sqlite.db.SupportSQLiteDatabase
import app.sticker.dao.PackageDao
import app.sticker.dao.ReplyStickerDao
import app.sticker.dao.StickerDao
import app.sticker.dao.StickerLocaleMapConverter
import com.drarezo.sticker.core.StickerCore
import com.drarezo.sticker.model.PackageConfig
import com.drarezo.sticker.model.ReplySticker
import com.drarezo.sticker.model.Sticker
import com.drarezo.sticker.model.StickerPackage
import com.tencent.wcdb.database.SQLiteCipherSpec
import com.tencent.wcdb.room.db.WCDBOpenHelperFactory

@Database(entities = [Sticker::class, StickerPackage::class, PackageConfig::class, ReplySticker::class], version = 3)
@TypeConverters(StickerLocaleMapConverter::class)
abstract class StickerDatabase : RoomDatabase() {
    abstract fun getStickerDao(): StickerDao
    abstract fun getPackageDao(): PackageDao
    abstract fun getReplyStickerDao(): ReplyStickerDao

    companion object {
        /**
         * Volatile makes a thread that skips the lock see a fully published instance.
         */
        @Volatile
        private var INSTANCE: StickerDatabase? = null

        @JvmStatic
        fun getDatabase(context: Context): StickerDatabase {
            return INSTANCE ?: synchronized(this) {
                // Checks again inside the lock so that two threads that both passed the first null
                // check build only one database.
                val instance = INSTANCE
                if (instance != null) {
                    instance
                } else {
                    // Using the application context keeps the singleton from holding on to a
                    // shorter-lived context.
                    val applicationContext = context.applicationContext
                    val db = buildDatabase(applicationContext)
                    INSTANCE = db
                    db
                }
            }
        }

        private fun buildDatabase(context: Context): StickerDatabase {
            val userId = StickerCore.getInstance().userId
            // Throws instead of opening a database whose key and file name have no user part.
            if (userId.isNullOrEmpty()) {
                throw IllegalStateException("Must set userId")
            }
            val cipherSpec = SQLiteCipherSpec()
                    .setPageSize(4096)
                    .setKDFIteration(64000)
            val factory = WCDBOpenHelperFactory()
                    .passphrase("drarezo_${StickerCore.getInstance().userId}".toByteArray())
                    .cipherSpec(cipherSpec)
                    .writeAheadLoggingEnabled(true)
                    .asyncCheckpointEnabled(true)
            return Room.databaseBuilder(
                    context,
                    StickerDatabase::class.java, "mc_sticker_${StickerCore.getInstance().userId}"
            )
                    .openHelperFactory(factory)
                    .fallbackToDestructiveMigration()
                    .addCallback(object : Callback() {
                        // Runs only when this user's database file is first created, so the old
                        // shared file is deleted once; if that file is absent, delete just returns
                        // false.
                        override fun onCreate(db: SupportSQLiteDatabase) {
                            // Remove the old shared database file
                            val file = context.getDatabasePath("mc_sticker.db")
                            file.delete()
                        }
                    })

                    .addMigrations(StickerDatabaseMigrations.getMigration1To2())
                    .addMigrations(StickerDatabaseMigrations.getMigration2To3())
                    .build()
        }
    }

    /**
     * Clearing INSTANCE after closing keeps getDatabase from handing out a closed database.
     */
    override fun close() {
        super.close()
        INSTANCE = null
    }
}
