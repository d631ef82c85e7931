package com.drarezo.sticker.model

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * A sticker someone sent as a reply to a message (mid).
 */
@Entity(tableName = "reply_sticker")
class ReplySticker {
    @PrimaryKey(autoGenerate = true)
    @ColumnInfo(name = "id")
    var id: Long = 0

    @ColumnInfo(name = "mid")
    var mid: String = ""

    @ColumnInfo(name = "sticker_id")
    var stickerId: String = ""

    @ColumnInfo(name = "sender_name")
    var senderName: String = ""

    @ColumnInfo(name = "sender_id")
    var senderId: String = ""

    @ColumnInfo(name = "sender_appkey")
    private var senderAppKey: String = ""

    fun getSenderAppKey(): String = senderAppKey

    fun setSenderAppKey(appKey: String?) {
        senderAppKey = appKey ?: ""
    }

    @ColumnInfo(name = "timestamp")
    var timestamp: Long = 0
}
