/*
 * Holds the Room migrations for the sticker database schema, exposed through getters so the
 * builder can register them. Each Migration names a start and an end version, and Room chains
 * them. A version 1 database reaches version 3 by running 1→2 and then 2→3.
 */
package com.drarezo.sticker.database

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

object StickerDatabaseMigrations {
    const val VERSION_1 = 1
    const val VERSION_2 = 2
    const val VERSION_3 = 3
    const val VERSION_4 = 4

    private val MIGRATION_1_2 = object : Migration(VERSION_1, VERSION_2) {
        override fun migrate(database: SupportSQLiteDatabase) {
            // The column is nullable TEXT, so existing package rows get null summarys.
            database.execSQL("ALTER TABLE `StickerPackage` ADD COLUMN `summarys` TEXT")
        }
    }

    private val MIGRATION_2_3 = object : Migration(VERSION_2, VERSION_3) {
        override fun migrate(database: SupportSQLiteDatabase) {
            // This definition has to match Room's expected schema for the ReplySticker entity, or
            // Room's schema check fails after the migration.
            database.execSQL(
                "CREATE TABLE IF NOT EXISTS " +
                        "`reply_sticker`" +
                        " (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL," +
                        " `mid` TEXT NOT NULL," +
                        " `sticker_id` TEXT NOT NULL," +
                        " `sender_name` TEXT NOT NULL," +
                        " `sender_id` TEXT NOT NULL," +
                        " `sender_appkey` TEXT NOT NULL," +
                        " `timestamp` INTEGER NOT NULL)"
            )
            // An insert that repeats the same mid, sender_id, sender_appkey and timestamp
            // conflicts with this unique index.
            database.execSQL(
                "CREATE UNIQUE INDEX IF NOT EXISTS " +
                        "`index_unique` ON " +
                        "`reply_sticker` " +
                        "(`mid`, `sender_id`, `sender_appkey`, `timestamp`)"
            )
        }
    }

    private val MIGRATION_3_4 = object : Migration(VERSION_3, VERSION_4) {
        // Moves only the version number forward and leaves all existing data in place.
        override fun migrate(database: SupportSQLiteDatabase) {
            // No schema changes
        }
    }

    fun getMigration1To2() = MIGRATION_1_2
    fun getMigration2To3() = MIGRATION_2_3
    fun getMigration3To4() = MIGRATION_3_4
}
