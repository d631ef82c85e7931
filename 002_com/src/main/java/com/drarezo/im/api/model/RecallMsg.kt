/*
 * Maps a row of the OrmLite table recall_msg, pairing a mid with a timestamp.
 */
package com.drarezo.im.api.model

import com.j256.ormlite.field.DatabaseField
import com.j256.ormlite.table.DatabaseTable

@DatabaseTable(tableName = "recall_msg")
class RecallMsg {


    /**
     * The mid is the primary key, so the table holds one row per mid.
     */
    @DatabaseField(id = true)
    var mid: String=""

    @DatabaseField
    var timestamp:Long=0

    constructor()
    constructor(mid: String,timestamp: Long) {
        this.mid = mid
        this.timestamp = timestamp
    }
}
