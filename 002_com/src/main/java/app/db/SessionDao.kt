/*
 * Room queries over the Session table that return every row, or the row whose sid matches.
 */
package app.db

import androidx.room.Dao
import androidx.room.Query
import com.drarezo.im.api.model.IMSession as Session

@Dao
interface SessionDao {

    @Query("SELECT * FROM Session")
    fun queryAll(): List<Session>


    @Query("SELECT * FROM Session WHERE sid = :sid")
    fun findSession(sid: String): Session
}
