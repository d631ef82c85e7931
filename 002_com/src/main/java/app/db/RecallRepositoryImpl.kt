/*
 * Stores recalled message ids with their timestamps through an ORMLite DAO keyed by mid, and
 * answers whether a message was recalled and what the newest recall time is.
 */
package app.db

import app.db.recall.RecallRepository
import com.j256.ormlite.dao.Dao
import com.drarezo.im.api.model.RecallMsg
import java.sql.SQLException

class RecallRepositoryImpl(private val innerDao: Dao<RecallMsg, String>) : RecallRepository {

    @Throws(SQLException::class)
    override fun getLatestTimestamp(): Long {
        // Sorts rows by timestamp, newest first, and takes the first one; an empty table yields 0.
        val msg = innerDao.queryBuilder().orderBy("timestamp", false).queryForFirst()
        return msg?.timestamp ?: 0
    }

    @Throws(SQLException::class)
    override fun saveRecall(mid: String, timestamp: Long): Int {
        // A mid that is already stored returns 0 without writing, so the same recall is never
        // inserted twice; otherwise the count from create is returned.
        if (innerDao.queryBuilder().where().eq("mid", mid).countOf() > 0) {
            return 0
        } else {
            return innerDao.create(RecallMsg(mid, timestamp))
        }
    }

    @Throws(SQLException::class)
    override fun isMsgRecall(mid: String): Boolean {
        return innerDao.queryForId(mid) != null
    }

}
