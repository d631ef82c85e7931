/*
 * Table and column names for the reply_sticker table. The mid and timestamp names match the
 * columns that ReplyStickerDao queries.
 */
package sticker.data.reply

object ReplyStickerColumns {

    const val TABLE_NAME = "reply_sticker"

    /**
     * Column that ReplyStickerDao filters by when loading replies.
     */
    const val COLUMN_MID = "mid"

    /**
     * 被回复贴纸的Id
     */
    const val COLUMN_STICKER_ID = "sticker_id"

    /**
     * 发送人名字
     */
    const val COLUMN_SENDER_NAME = "sender_name"

    /**
     * 发送人uid
     */
    const val COLUMN_SENDER_ID = "sender_id"

    /**
     * 发送人appkey
     */
    const val COLUMN_SENDER_APPKEY = "sender_appkey"
    /**
     * 收到时间
     */
    const val COLUMN_TIMESTAMP = "timestamp"

}
