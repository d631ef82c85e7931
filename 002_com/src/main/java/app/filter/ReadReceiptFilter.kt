/*
 * Pairs read receipts with the chat messages they refer to, whichever arrives first, and marks the
 * chat message read. Both sides share one small LRU cache keyed by mid: a receipt is stored under
 * each mid it lists, a chat message under its own mid, and the later arrival finds the earlier
 * one.
 */
package app.filter

import android.util.LruCache
import app.eventbus.im.core.util.AppLogger
import com.drarezo.im.api.model.IMMessage
import com.drarezo.im.api.type.MessageType

/**
 * 已读回执过滤
 */
class ReadReceiptFilter : MessageFilter {

    /**
     * Holds at most 8 entries, so an older unmatched receipt or chat message can be evicted and
     * its pairing lost.
     */
    private val readCache = LruCache<String, IMMessage>(8)

    override fun accept(message: IMMessage): Boolean {
        // Offline messages are skipped and never enter the cache.
        if (message.isOffline) {
            return false
        }
        if (message.messageSubType == MessageType.SubType.MESSAGE_NOTIFICATION_NORMAL_P2P_MSG_READ) {
            // The body is read as the set of mids this receipt covers; a null set does nothing.
            val set = message.getBodyElement<Set<String>?>()
            // Example: a receipt listing "a" and "b" arrives while chat "a" is cached, so "a" is
            // marked read and the receipt is cached under "b".
            set?.forEach {
                val targetMsg = readCache[it]
                if (targetMsg != null) {
                    // The reader is the receipt's sender, and the cached chat message is updated
                    // in place.
                    markRead(targetMsg, message.fId, message.getfApp())
                } else {
                    readCache.put(it, message)
                }
            }
        } else if (message.messageType == MessageType.MESSAGE_CHAT) {
            val targetMsg = readCache[message.mid]
            if (targetMsg != null) {
                // Here the chat message arrived second, so the reader and app come from the cached
                // receipt.
                markRead(message, targetMsg.fId, targetMsg.getfApp())
            } else {
                readCache.put(message.mid, message)
            }
        }
        return false
    }

    /**
     * 标记消息已读
     * @param fId 已读人
     */
    private fun markRead(message: IMMessage, fId: String, fApp: String?) {
        // Adds the reader to the read ids, clears the at-me flag and sets the local-read flag.
        AppLogger.getInstance().info("MsgReadFilter @read notice mid:${message.mid}")
        message.addReadIds(fId, fApp)
        message.setIsAtMe(0)
        message.setIsLocalRead(1)
    }
}
