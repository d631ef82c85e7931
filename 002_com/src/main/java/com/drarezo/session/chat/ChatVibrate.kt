/*
 * Limits each chat session to one vibrate message per minute and posts a local notice when the
 * other side does not answer in time. One per-session map of timestamps serves both jobs.
 * sendVibrateMsg records a time when a vibrate goes out, and received drops that entry once a
 * newer incoming visible chat message arrives in the session. On each heartbeat, beat starts a
 * background scan that turns every entry older than THRESHOLD into a local no-response notice and
 * removes it. The object registers itself with MIMClient on first access, so callbacks start only
 * after some code touches it.
 */
package com.drarezo.session.chat

import android.annotation.SuppressLint
import android.content.Context
import com.gedc.waychat.R
import com.google.gson.JsonObject
import com.drarezo.http.rx.McObserver
import com.drarezo.im.api.MIMClient
import com.drarezo.im.api.listener.HeartBeatListener
import com.drarezo.im.api.listener.MessageListener
import com.drarezo.im.api.manager.IMTime
import com.drarezo.im.api.model.IMMessage
import com.drarezo.im.api.type.MessageType
import com.drarezo.muc.api.MucSdk
import com.drarezo.util.ThreadUtils
import com.drarezo.util.ToastUtils
import com.branoro.ConnectApplication
import com.branoro.bean.ChatBean
import app.eventbus.im.api.manager.MessageStore
import io.reactivex.schedulers.Schedulers
import java.sql.SQLException
import java.util.ArrayList
import java.util.concurrent.ConcurrentHashMap
import kotlin.jvm.JvmStatic

/**
 * 抖动
 */
@SuppressLint("StaticFieldLeak")
object ChatVibrate : MessageListener, HeartBeatListener {
    /**
     * Session id to the millisecond time of the last vibrate sent there; an entry means a vibrate
     * is still inside its one-minute window or waiting for a reply.
     */
    private val frequency = ConcurrentHashMap<String, Long>()
    private var task: CheckVibrateResponseTask? = null

    init {
        MIMClient.registerListener(this)
    }

    /**
     * 发送抖一抖
     */
    @JvmStatic
    fun sendVibrateMsg(context: Context, sid: String, toId: String, toAppKey: String) {
        //1、判断是否在间隔中
        val lastTime = frequency[sid]
        val curTimeMillis = IMTime.currentTimeMillis()
        // Example: with a vibrate recorded at 1,000,000 ms, an attempt at 1,030,000 is refused
        // because 1,000,000 + 60,000 = 1,060,000 is still later.
        if (lastTime != null && lastTime + THRESHOLD > curTimeMillis) {
            ToastUtils.showShort(context,R.string.p_session_vibrate_later)
            return
        }
        // The time is stored before the send completes, so repeated taps during an in-flight send
        // are refused too.
        frequency[sid] = curTimeMillis
        //2、发送震动广播
        val message = IMMessage()
        message.fId = MucSdk.uid()
        message.fName = (ConnectApplication.getInstance()).lastName
        message.type = MessageType.SubType.MESSAGE_CHAT_VIBRATE.mainType
        message.subType = MessageType.SubType.MESSAGE_CHAT_VIBRATE.value
        message.app_key = toAppKey
        message.toId = toId
        message.sId = sid
        message.scene = "p2p"
        message.isLocalRead = 1
        message.timestamp = IMTime.currentTimeMillis()
        message.msgDeliveryState = IMMessage.DeliveryState.MSG_SENDING.state
        message.setPush(null, context.getString(R.string.message_session_type_vibrate_you), message.getFName(),false)
        ChatBean.getInstance().getSendChatMessageObservable(context, message)
            .subscribeOn(Schedulers.io())
            .subscribe(object : McObserver<Boolean>(context) {
                override fun report(context: Context, e: Throwable?) {
                }

                // A failed send clears the entry, so the user can retry at once and the scan
                // creates no notice for it.
                override fun onFailed(e: Throwable?) {
                    synchronized(frequency) {
                        frequency.remove(sid)
                    }
                }

                // Restarts the window at the successful send, so both the resend limit and the
                // no-response check count from then rather than from the tap.
                override fun onSuccess(success: Boolean) {
                    frequency[sid] = IMTime.currentTimeMillis()
                }

            })
    }

    /**
     * One minute in milliseconds, used both as the resend interval and as the wait before a
     * no-response notice.
     */
    const val THRESHOLD = (60 * 1000).toLong()

    /**
     * This and the other overrides that only call super keep the interface defaults; received and
     * beat are the only callbacks with behaviour here.
     */
    override fun avNotice(message: IMMessage) {
        super.avNotice(message)
    }

    override fun beforeSend(message: IMMessage, e: Throwable?) {
        super.beforeSend(message, e)
    }

    override fun sending(message: IMMessage) {
        super.sending(message)
    }

    override fun recall(list: List<IMMessage>) {
        super.recall(list)
    }

    override fun sendSuccess(message: IMMessage) {
        super.sendSuccess(message)
    }

    override fun sendFailed(message: IMMessage, pkgId: String, code: String) {
        super.sendFailed(message, pkgId, code)
    }

    override fun received(list: List<IMMessage>) {
        val lastList = ArrayList<IMMessage>()
        //只保留可见的聊天消息
        for (msg in list) {
            if (msg.type == MessageType.MESSAGE_CHAT.typeValue && msg.visible == 1) {
                lastList.add(msg)
            }
        }
        if (lastList.isEmpty()) {
            return
        }
        synchronized(frequency) {
            for (msg in lastList) {
                // Messages sent by the current user are skipped so they do not count as a reply.
                if (!msg.isSender) {
                    val timestamp = msg.millisTimestamp
                    // A reply counts only if it is newer than the recorded vibrate; a missing
                    // entry reads as 0, and remove then has nothing to drop.
                    val lastTime = frequency.getOrElse(msg.sId) { 0L }
                    if (timestamp > lastTime) {
                        frequency.remove(msg.sId)
                    }
                }
            }
        }
    }

    override fun readStatusChange(message: IMMessage) {
        super.readStatusChange(message)
    }

    override fun hasRead(vararg mIds: String) {
        super.hasRead(*mIds)
    }

    override fun readStatusChange4Session(list: List<IMMessage>) {
        super.readStatusChange4Session(list)
    }

    override fun notify(message: IMMessage) {
        super.notify(message)
    }

    override fun onReceiveTodoMsgNotice(msg: IMMessage, list: List<IMMessage>?) {
        super.onReceiveTodoMsgNotice(msg, list)
    }

    override fun onReceiveReplyStickerNotice(msg: IMMessage) {
        super.onReceiveReplyStickerNotice(msg)
    }

    override fun roamingSyncDone() {
        super.roamingSyncDone()
    }

    override fun syncOffMsgDone() {
        super.syncOffMsgDone()
    }

    override fun serviceNo(list: List<IMMessage>) {
        super.serviceNo(list)
    }

    override fun mineRead(appkeys: Array<String>?, mSIds: Array<String>?) {
        // 此处无需监听
        super.mineRead(appkeys, mSIds)
    }

    override fun unhandled(list: List<IMMessage>) {
        // 此处无需监听
        super.unhandled(list)
    }

    override fun clear(sid: String?) {
        super.clear(sid)
    }

    override fun beat(interval: Int) {
        // A new scan starts only when none exists or the previous one has finished, so heartbeats
        // do not start a second scan while one runs.
        if (task == null || task!!.isDone) {
            task = CheckVibrateResponseTask()
            ThreadUtils.executeByCached(task!!)
        }
    }

    override fun delete(message: IMMessage?) {
        super.delete(message)
    }

    override fun remove() {
        super<MessageListener>.remove()
    }

    class CheckVibrateResponseTask : ThreadUtils.SimpleTask<Boolean>() {
        @Throws(SQLException::class)
        override fun doInBackground(): Boolean {
            val now = IMTime.currentTimeMillis()
            // The explicit iterator lets expired entries be removed during the loop, under the
            // same lock that received and onFailed take.
            synchronized(frequency) {
                val iterator = frequency.entries.iterator()
                while (iterator.hasNext()) {
                    val entry = iterator.next()
                    // An entry recorded at 1,000,000 ms expires once now exceeds 1,060,000.
                    if (now > entry.value + THRESHOLD) {
                        val message = IMMessage()
                        message.fId = MucSdk.uid()
                        message.fName = (ConnectApplication.getInstance()).lastName
                        message.sId = entry.key
                        // The notice is addressed to the current user and written through
                        // MessageStore rather than sent to the other side.
                        message.toId = message.fId
                        message.app_key = message.getfApp()
                        message.isLocalRead = 1
                        message.type = MessageType.SubType.MESSAGE_NOTIFICATION_NORMAL_LOCAL.mainType
                        message.subType = MessageType.SubType.MESSAGE_NOTIFICATION_NORMAL_LOCAL.value
                        val json = JsonObject()
                        // The body carries the resource id of the no-response text, not the text
                        // itself.
                        json.addProperty("stringRes", R.string.p_session_vibrate_no_response)
                        message.setBody(json.toString())
                        message.timestamp = now
                        //create message.
                        MessageStore.getInstance().createOrUpdateForNotify(message)
                        // Removing the entry limits each vibrate to one notice and lifts the send
                        // limit for that session.
                        iterator.remove()
                    }
                }
            }
            return true
        }

        override fun onSuccess(result: Boolean) {

        }

    }
}
