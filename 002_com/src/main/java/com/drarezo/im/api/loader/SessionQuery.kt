/*
 * Builds the ORMLite query for the session list and turns stored rows into IMSession objects ready
 * to show. createQuery always filters by aid type and adds one set of conditions per filter. It
 * sorts pinned sessions first, then by weight, then by last time. decorate rebuilds the last
 * message from JSON in the extra map through a shared LRU cache and applies mute state.
 * parseCursor applies the same mute step to rows read straight from a cursor.
 */
package com.drarezo.im.api.loader

import com.j256.ormlite.stmt.PreparedQuery
import com.drarezo.im.api.model.IMMessage
import com.drarezo.im.api.model.IMSession
import com.drarezo.im.api.type.SessionFilterType
import com.drarezo.im.api.utils.LruCache
import com.tencent.wcdb.Cursor
import app.eventbus.im.core.util.AppLogger
import app.eventbus.im.api.manager.SessionManager2
import app.im.notice.AidConfig
import app.db.DatabaseManager

class SessionQuery {

    companion object {

        /**
         * Holds parsed messages keyed by mid, at most 64 entries, shared by every decorate call.
         */
        private val lruCache: LruCache<String, IMMessage> = LruCache(64)

        @JvmStatic
        fun createQuery(filterType: SessionFilterType, aidType: Int): PreparedQuery<IMSession> {
            val session = DatabaseManager.getDatabase().sessionDao
            val sessionQueryBuilder = session.queryBuilder()
            val where = sessionQueryBuilder.where()
            //aid过滤
            where.eq("aid_type", aidType)
            when (filterType) {
                // UNREAD keeps only sessions with a positive unread count, ANDed with the aid
                // match.
                SessionFilterType.UNREAD -> where.and().gt("unread", 0)
                // GROUP excludes service-number sids and any sid containing the current aid. In
                // SQL LIKE the underscore matches exactly one character, so service_no_% needs at
                // least one character after service_no.
                SessionFilterType.GROUP -> where.and().not().like("sid", "service_no_%").and().not().like("sid","%${AidConfig.getAid()}%").and().not().like("sid","sn_aid%")
                SessionFilterType.SERVICE_NO -> {
                    where.or(where.like("sid", "service_no_%"),where.like("sid","sn_aid%")).and(2);
                }
                else -> {}
            }
            // false means descending, so pinned rows come first and, within the same weight, newer
            // last times come first.
            sessionQueryBuilder.orderBy("isTop", false)
                    .orderBy("weight", false)
                    .orderBy("last", false)
            return sessionQueryBuilder.prepare()
        }


        @JvmStatic
        fun decorate(session: IMSession): IMSession {
            val extra = session.extraMap[IMMessage::class.java.simpleName] as String?
            if (extra != null) {
                try {
                    val mid = session.extraMap["mid"] as String? ?: ""
                    // A cache hit skips JSON parsing. On a miss the message is parsed, serial is
                    // called on it, and it is cached under mid.
                    var message = lruCache[mid]
                    if (message == null) {
                        message = IMMessage.getGson().fromJson(extra, IMMessage::class.java).apply {
                            serial()
                            lruCache.put(mid, this)
                        }
                    }
                    session.message = message
                } catch (e: Exception) {
                    // Malformed JSON is only logged and the session keeps whatever message it had.
                    // The mute step below still runs.
                    AppLogger.getInstance().e(e)
                }
            }
            //消息免打扰处理
            SessionManager2.getInstance().decorateMute(session)
            return session
        }

        /**
         * 从数据库游标直接解析会话
         */
        @JvmStatic
        fun parseCursor(cursor: Cursor):IMSession{
            // Columns are looked up by name, and integer flags become true only when equal to 1.
            // For example, an isTop value of 2 reads as false.
            val session= IMSession.builder().id(cursor.getInt(cursor.getColumnIndex("id")))
                    .sid(cursor.getString(cursor.getColumnIndex("sid")))
                    .name(cursor.getString(cursor.getColumnIndex("name")))
                    .uid(cursor.getString(cursor.getColumnIndex("uid")))
                    .last(cursor.getLong(cursor.getColumnIndex("last")))
                    .serviceNo(cursor.getString(cursor.getColumnIndex("serviceNo")))
                    .groupId(cursor.getString(cursor.getColumnIndex("groupId")))
                    .isShown(cursor.getInt(cursor.getColumnIndex("isShown")) == 1)
                    .extra(cursor.getString(cursor.getColumnIndex("extra")))
                    .isTop(cursor.getInt(cursor.getColumnIndex("isTop")) == 1)
                    .unread(cursor.getInt(cursor.getColumnIndex("unread")))
                    .hasAt(cursor.getInt(cursor.getColumnIndex("hasAt")) == 1)
                    .aidType(cursor.getInt(cursor.getColumnIndex("aid_type")))
                    .mute(cursor.getInt(cursor.getColumnIndex("mute")) == 1)
                    .weight(cursor.getInt(cursor.getColumnIndex("weight")))
                    .subTitle(cursor.getString(cursor.getColumnIndex("subTitle")))
                    .draft(cursor.getString(cursor.getColumnIndex("draft")))
                    .icon(cursor.getString(cursor.getColumnIndex("icon")))
                    .msgId(cursor.getInt(cursor.getColumnIndex("msgId")))
                    .msgSendState(cursor.getInt(cursor.getColumnIndex("msgSendState")))
                    .flags(cursor.getInt(cursor.getColumnIndex("flags")))
                    .sidType(cursor.getInt(cursor.getColumnIndex("sidType")))
                    .appkey(cursor.getString(cursor.getColumnIndex("appkey")))
                    .build()
            //消息免打扰处理
            SessionManager2.getInstance().decorateMute(session)
            return session
        }
    }

}
