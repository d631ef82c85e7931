package com.drarezo.sticker.model

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * Per package: the lastUpdateTime of the package when its sticker list was last fetched.
 */
@Entity(tableName = "package_config")
class PackageConfig {
    @PrimaryKey
    @ColumnInfo(name = "id")
    var id: String = ""

    @ColumnInfo(name = "lastQueryTimestamp")
    var lastQueryTimestamp: Long = 0
}
