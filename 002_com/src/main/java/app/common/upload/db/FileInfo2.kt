package app.common.upload.db

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * One object download: where it goes, how far it has come and its state ("start", "progress",
 * "done", "paused", "error", "error_expire").
 */
@Entity(tableName = "FileInfo")
class FileInfo2(
    @PrimaryKey @ColumnInfo(name = "id") var id: String,
    @ColumnInfo(name = "path") var path: String
) {
    @ColumnInfo(name = "modify") var time: Long = 0
    @ColumnInfo(name = "md5") var md5: String? = null
    @ColumnInfo(name = "sofar") var soFar: Long = 0
    @ColumnInfo(name = "total") var total: Long = 0
    @ColumnInfo(name = "state") var state: String? = null
    @ColumnInfo(name = "error") var error: String? = null
}
