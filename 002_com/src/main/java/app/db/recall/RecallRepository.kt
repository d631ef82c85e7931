/*
 * Contract for storing recalled message ids; every method may throw SQLException from the backing
 * store.
 */
package app.db.recall

import java.sql.SQLException

interface RecallRepository {

    @Throws(SQLException::class)
    fun getLatestTimestamp(): Long

    @Throws(SQLException::class)
    fun saveRecall(mid: String, timestamp: Long): Int

    @Throws(SQLException::class)
    fun isMsgRecall(mid: String): Boolean

}
