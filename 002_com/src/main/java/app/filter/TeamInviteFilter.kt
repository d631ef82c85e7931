/*
 * Collapses repeated group invite-apply notifications from the same sender for the same team into
 * one message. The first one is cached in a process-wide map under a "teamId:fId&fApp" key. A
 * later one copies its id, mid, body and timestamps onto the cached message and returns true, and
 * evict removes a key so that the next notification is cached again.
 */
package app.filter

import app.im.core.util.JsonHelper
import com.google.gson.JsonParser
import com.drarezo.im.api.model.IMMessage
import com.drarezo.im.api.type.MessageType
import java.util.concurrent.ConcurrentHashMap

class TeamInviteFilter : MessageFilter {

    companion object {
        private val messageCache = ConcurrentHashMap<String, IMMessage>()

        /**
         * Builds the same key shape as accept, so a removal matches only when tId equals the fApp
         * used there.
         */
        fun evict(teamId: String, fId: String?, tId: String?) {
            messageCache.remove("$teamId:$fId&$tId")
        }
    }

    override fun accept(message: IMMessage): Boolean {
        if (message.messageSubType == MessageType.SubType.MESSAGE_NOTIFICATION_GROUP_MEMBER_APPLY_INVITE) {
            try {
                // A body that is not a JSON object throws here and reaches the catch, which
                // returns false.
                val jsonElement = JsonParser().parse(message.body)
                val jsonObject = jsonElement.asJsonObject
                // Example: team_id "t1", fId "u2" and fApp "k" give the key "t1:u2&k".
                val teamId = JsonHelper.getString(jsonObject, "team_id") + ":" + message.fId + "&" + message.getfApp()
                if (messageCache.containsKey(teamId)) {
                    messageCache[teamId]?.let {
                        it.id = message.id
                        it.mid = message.mid
                        it.body = message.body
                        it.timestamp = message.timestamp
                        it.timestamp_u = message.timestamp_u
                    }
                    return true
                } else {
                    messageCache[teamId] = message
                }
            } catch (e: Throwable) {
                // an unparsable body is not filtered
            }
        }
        return false
    }

}
