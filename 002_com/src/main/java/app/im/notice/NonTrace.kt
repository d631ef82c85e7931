/*
 * Handles non-trace messages. It stores the first mid and send time of each such message in a
 * dedicated MMKV store, works out how many seconds of the WINDOW_MILLIS countdown remain, and,
 * when a read notice arrives, looks up the listed messages and tells each NonTraceMessageListener.
 * remainingSeconds only counts down for mids that recordNonTraceMessage has stored earlier; for
 * any other mid it returns -1.
 */
package app.im.notice

import app.eventbus.im.core.util.AppLogger
import app.eventbus.im.api.manager.MessageStore
import com.google.gson.Gson
import com.google.gson.JsonElement
import com.google.gson.reflect.TypeToken
import com.drarezo.im.api.listener.ImListener
import com.drarezo.im.api.listener.NonTraceMessageListener
import com.drarezo.im.api.manager.IMTime
import com.drarezo.im.api.manager.MmkvManager
import com.drarezo.im.api.model.IMMessage
import com.drarezo.log.MLog
import io.reactivex.functions.Consumer
import org.json.JSONObject

class NonTrace {

    companion object manager {

        fun reset() {

        }

        /**
         * The notice body must carry a "mids" array; every listener is called once for each stored
         * message found, and mids with no stored message produce no call.
         */
        fun markMessagesRead(notice: IMMessage) {
            val bodyElement = notice.getBodyElement<JsonElement?>()
            val mids = bodyElement?.asJsonObject?.getAsJsonArray("mids")
            if (mids != null && mids.size() > 0) {
                val midsArray = Gson().fromJson(mids, Array<String>::class.java)
                val messages = MessageStore.get().queryByMid(*midsArray)
                if (messages != null) {
                    messages.forEach {
                        ListenerRegistry.get().listenersOf(NonTraceMessageListener::class.java).all().forEach(NonTraceReadNotifier(it))
                        AppLogger.get().i("无痕消息被阅读 : mid:" + it.mid)
                    }
                }
            }
        }

        private class NonTraceReadNotifier(val message: IMMessage) : Consumer<ImListener> {
            override fun accept(t: ImListener) {
                (t as NonTraceMessageListener).read(message)
            }
        }

        /**
         * Only the first mid in the body is recorded, keyed by itself; a null message is ignored,
         * and a body that is not JSON makes JSONObject throw.
         */
        fun recordNonTraceMessage(message: IMMessage?) {
            message?.let {
                val time = it.timestamp
                val bodyJson = JSONObject(it.body)
                val mids = bodyJson.optJSONArray("mids")
                mids?.optString(0)?.let {
                    MLog.i("[ImNonTrace] mid:$it , time:$time , IMTime:${IMTime.currentTimeMillis()} , System:${System.currentTimeMillis()}")
                    val nonTraceString = Gson().toJson(NonTraceEntity(it, time))
                    MmkvManager.get().mmkv4NonTrace().putString(it, nonTraceString)
                }
            }
        }

        // -1 (无时限), -2 时限已过, [0-30] 的整数，为当前的剩余时间
        fun remainingSeconds(mid: String): Int {
            // Locally created messages never get a countdown.
            if (mid.startsWith("local:")) return -1
            val nonTraceString = MmkvManager.get().mmkv4NonTrace().getString(mid, null)
            nonTraceString?.let {
                val entity = Gson().fromJson<NonTraceEntity>(nonTraceString, NonTraceEntityTypeToken().type)
                // A record whose stored mid differs from the key is treated as expired.
                if (mid == entity.mid) {
                    // Example: time 1000, now 11000 gives differ 10000 and (30000-10000)/1000 =
                    // 20; differ 30000 gives 0, 30001 gives -2, and a negative differ gives -1.
                    val differ = IMTime.currentTimeMillis() - entity.time;
                    if (0 <= differ && WINDOW_MILLIS >= differ) {
                        return ((WINDOW_MILLIS - differ) / 1000).toInt()
                    } else if (differ < 0) {
                        return -1
                    }
                }
                return -2
            }
            return -1
        }

        /**
         * Gives Gson the concrete generic type to deserialize into.
         */
        private class NonTraceEntityTypeToken : TypeToken<NonTraceEntity>()
    }

    /**
     * Serialized with Gson as the MMKV value for its mid.
     */
    data class NonTraceEntity(var mid: String, var time: Long)

}
