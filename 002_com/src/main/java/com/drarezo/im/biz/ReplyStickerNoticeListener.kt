/*
 * Buffers incoming reply-sticker notifications in memory and flushes them on a background thread.
 * A flush saves the stickers, flags the messages and sessions, and notifies every MessageListener.
 * unhandled fills the buffers and starts a flush after each notice; a flush also runs when offline
 * sync ends. mineRead clears session flag 16 for sessions that were read. The three buffers are
 * shared across threads and guarded by a lock on the class object, so every instance shares that
 * one lock.
 */
package com.drarezo.im.biz

import app.eventbus.im.api.manager.MessageSender
import app.eventbus.im.api.manager.MessageStore
import app.eventbus.im.api.manager.SessionManager2
import app.im.notice.ListenerRegistry
import app.im.core.util.JsonHelper
import com.google.gson.JsonElement
import com.drarezo.im.api.listener.MessageListener
import com.drarezo.im.api.model.IMMessage
import com.drarezo.im.api.type.MessageType
import com.drarezo.log.MLog
import com.drarezo.muc.api.MucSdk
import com.drarezo.session.bean.V5SessionBean
import com.drarezo.sticker.core.StickerCore
import com.drarezo.sticker.model.ReplySticker
import com.drarezo.util.ThreadUtils
import com.branoro.utils.AppUtil
import io.reactivex.Observable
import java.sql.SQLException

class ReplyStickerNoticeListener : MessageListener {
    /**
     * The buffers are filled together and cleared together at the end of a flush; the list gets
     * one entry per notice, while the sets collapse repeated mids and session ids.
     */
    private val replyStickerList by lazy { mutableListOf<ReplySticker>() }
    private val midSet by lazy { mutableSetOf<String>() }
    private val sidSet by lazy { mutableSetOf<String>() }


    override fun unhandled(messages: MutableList<IMMessage>?) {
        if (messages.isNullOrEmpty()) return
        for (message in messages) {
            if (message.messageSubType == MessageType.SubType.MESSAGE_NOTIFICATION_NORMAL_REPLY_STICKER) {
                // A malformed body, such as one that is not a JSON object, is only logged, and the
                // loop moves on to the next message.
                runCatching {
                    val json = message.getBodyElement<JsonElement?>()
                    val jObject = json?.asJsonObject
                    val stickerId = JsonHelper.getString(jObject, "stickerId")
                    val mid = JsonHelper.getString(jObject, "mid")
                    val srcSenderId = JsonHelper.getString(jObject, "srcSenderId")
                    val srcSenderApp = JsonHelper.getString(jObject, "srcSenderApp")
                    // This is the same class-level lock that mineRead and the flush take, so
                    // buffer changes never interleave with a flush.
                    synchronized(ReplyStickerNoticeListener::class.java) {
                        replyStickerList += ReplySticker().also {
                            it.stickerId = stickerId
                            it.mid = mid
                            it.senderName = message.fName
                            it.setSenderAppKey(message.getfApp())
                            it.senderId = message.fId
                            it.timestamp = message.millisTimestamp
                        }
                        midSet += mid
                        // The flag is set only when someone else replied to a message the current
                        // user sent. A reply to one's own message matches uid and app key on both
                        // sides, so it adds no session.
                        if (srcSenderId == MucSdk.uid() && srcSenderApp == MucSdk.appKey()
                            && (message.fId != MucSdk.uid() || message.getfApp() != MucSdk.appKey())) {
                            // The open session is skipped, since the user is already viewing it.
                            if (message.sId != V5SessionBean.instance.getOpenSessionSid()) {
                                sidSet += message.sId
                            }
                        }
                    }
                    //判断是否要发送已读
                    if (!message.isOffline && srcSenderId == MucSdk.uid() && srcSenderApp == MucSdk.appKey()
                        && message.sId == V5SessionBean.instance.getOpenSessionSid()) {
                        Observable.fromCallable(
                            MessageSender.get().hasMineRead(setOf(message.sId),
                                MucSdk.curUserInfo().name)
                        ).subscribeOn(AppUtil.chatPool()).subscribe()
                    }
                    // A flush is scheduled after every notice; a task that finds no buffered mid
                    // does nothing.
                    flushPendingNotices()
                }.exceptionOrNull()?.run { MLog.e(this) }
            }
        }
    }

    /**
     * Delivers whatever was buffered while offline messages were syncing.
     */
    override fun syncOffMsgDone() {
        flushPendingNotices()
    }

    override fun mineRead(mids: Array<out String>?, sessionIds: Array<out String>?) {
        ThreadUtils.executeByCached(object : ThreadUtils.SimpleTask<Boolean>() {
            @Throws(SQLException::class)
            override fun doInBackground(): Boolean {
                // A null sessionIds array does nothing.
                sessionIds?.run {
                    // Example: sidSet={A}, sessionIds=[A,B]. A is still pending, so it is only
                    // removed from sidSet and the next flush will not flag it; B already carries
                    // the flag, so flag 16 is removed from it.
                    if (sidSet.isNotEmpty()) {
                        // 尚未写入的会话直接从缓存移除，其余会话清除贴回复标记
                        val callbackSids = arrayListOf<String>()
                        synchronized(ReplyStickerNoticeListener::class.java) {
                            sessionIds.forEach {
                                if (!sidSet.remove(it)) {
                                    callbackSids += it
                                }
                            }
                        }
                        callbackSids.forEach {
                            SessionManager2.get().removeSessionFlag(it, 16)
                            SessionManager2.get().notifyChanged()
                        }
                    } else {
                        // With nothing pending, every read session loses flag 16, and listeners
                        // are notified once.
                        sessionIds.forEach {
                            SessionManager2.get().removeSessionFlag(it, 16)
                        }
                        SessionManager2.get().notifyChanged()
                    }
                }
                return true
            }

            override fun onSuccess(result: Boolean) {}
        })
    }

    // 批量保存贴回复，标记消息与会话并通知监听者后清空缓存
    private fun flushPendingNotices() {
        ThreadUtils.executeByCached(object : ThreadUtils.SimpleTask<Boolean>() {
            override fun doInBackground(): Boolean {
                // Nothing runs when no mid is buffered.
                if (midSet.isNotEmpty()) {
                    synchronized(ReplyStickerNoticeListener::class.java) {
                        // A failure in any step is only logged, and the buffers are cleared
                        // anyway, so that batch is not retried.
                        runCatching {
                            StickerCore.getInstance().insertReplySticker(replyStickerList)
                            // Flag 256 is added to each buffered message before the messages are
                            // re-read by mid and handed to every registered MessageListener.
                            midSet.forEach { MessageStore.get().addMsgFlag(it, 256) }
                            val messages = MessageStore.get().queryByMid(*midSet.toTypedArray())
                            ListenerRegistry.get().listenersOf(MessageListener::class.java).all().dispatch(ReplyStickerNoticeConsumer(messages))
                            sidSet.forEach {
                                SessionManager2.get().addSessionFlag(it, 16)
                                SessionManager2.get().notifyChanged()
                            }
                        }.exceptionOrNull()?.run { MLog.e(this) }
                        // Clearing happens inside the lock, so notices arriving during a flush
                        // wait and go into the next batch.
                        replyStickerList.clear()
                        midSet.clear()
                        sidSet.clear()
                    }
                }
                return true
            }

            override fun onSuccess(result: Boolean) {}
        })
    }
}
