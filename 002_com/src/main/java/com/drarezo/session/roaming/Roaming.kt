/*
 * Creates, reads and updates local notification messages that record the outcome of syncing
 * roaming history for a session. The status is stored as a small JSON body, is written when a
 * notification is created and rewritten when it is updated, and is turned back into display text
 * with a clickable span. syncRecent30 starts the remote sync and, when it finishes, updates the
 * notification, tells message listeners and refreshes the session's latest message.
 */
package com.drarezo.session.roaming

import android.content.Context
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ClickableSpan

import androidx.annotation.IntDef
import androidx.annotation.WorkerThread

import com.gedc.waychat.R
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.drarezo.http.rx.McObserver
import com.drarezo.im.api.MIMClient
import com.drarezo.im.api.exception.RemoteMsgSyncDoneException
import com.drarezo.im.api.listener.MessageListener
import com.drarezo.im.api.model.IMMessage
import com.drarezo.im.api.model.ImBizMessage
import com.drarezo.im.api.type.MessageType
import com.drarezo.im.rest.ImResult
import com.drarezo.log.MLog
import com.drarezo.muc.api.MucSdk

import app.eventbus.provider.ChatProvider
import app.eventbus.im.api.manager.MessageSender
import app.eventbus.im.api.manager.MessageStore
import app.eventbus.im.api.manager.SessionManager2

import io.reactivex.Flowable
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers

import java.sql.SQLException

object Roaming {

    /**
     * Values stored under the "status" key of a notification body; automatic sync and manual sync
     * each have a failed and a done value.
     */
    const val STATUS_AUTO_SYNC_FAILED = 0
    const val STATUS_AUTO_SYNC_DONE = 1
    const val STATUS_SYNC_FAILED = 2
    const val STATUS_SYNC_DONE = 3

    /** 自动同步 recent30条漫游消息是否成功 通知  */
    @IntDef(STATUS_AUTO_SYNC_FAILED, STATUS_AUTO_SYNC_DONE, STATUS_SYNC_FAILED, STATUS_SYNC_DONE)
    @Retention(AnnotationRetention.SOURCE)
    annotation class SyncStatus

    const val EXTRA_UID = "uid"
    const val EXTRA_SID = "sid"
    const val EXTRA_NAME = "name"
    const val EXTRA_SEARCH = "search"

    @JvmStatic
    @WorkerThread
    fun addLocalSyncNotification(sid: String, @SyncStatus status: Int) {
        val chatManager = MessageSender.chatManager()
        val imMessage = IMMessage()
        imMessage.sId = sid
        imMessage.type = MessageType.SubType.MESSAGE_NOTIFICATION_NORMAL_SYNC_MSG.mainType
        imMessage.subType = MessageType.SubType.MESSAGE_NOTIFICATION_NORMAL_SYNC_MSG.value
        imMessage.body = generateStatusBody(status)
        imMessage.fId = MucSdk.uid()
        imMessage.setfApp(MucSdk.appKey())
        imMessage.toId = MucSdk.uid()
        imMessage.app_key = MucSdk.appKey()
        imMessage.timestamp = System.currentTimeMillis()
        chatManager.prepareSendMsg(imMessage, false)
    }

    /**
     * For example, status 3 produces {"status":3}.
     */
    private fun generateStatusBody(@SyncStatus status: Int): String {
        val json = JsonObject()
        json.addProperty("status", status)
        return json.toString()
    }

    @JvmStatic
    fun getFilterSubType(): IntArray {
        return intArrayOf(
                MessageType.SubType.MESSAGE_CHAT_ZOOM_CONFERENCE.value,
                MessageType.SubType.MESSAGE_CHAT_ZOOM_CONFERENCE_END.value,
                MessageType.SubType.MESSAGE_CHAT_ZOOM_MEETING_END.value,
                MessageType.SubType.MESSAGE_CHAT_NON_TRACE_IMAGE.value,
                MessageType.SubType.MESSAGE_CHAT_NON_TRACE_TEXT.value,
                MessageType.SubType.MESSAGE_CHAT_NON_TRACE_STICKER.value)
    }

    @JvmStatic
    fun getLocalSyncNotificationSpan(context: Context, message: IMMessage, clickSpan: ClickableSpan): CharSequence? {
        val body = message.getBodyElement<JsonElement?>()
        val status = body?.asJsonObject?.get("status")?.asInt
        return when (status) {
            STATUS_AUTO_SYNC_FAILED -> highlight(context.getString(R.string.p_session_auto_sync_failed_tip), context.getString(R.string.p_session_auto_sync_failed_tip_highlight), clickSpan)
            // The manual-failed and auto-done statuses share the same tip and highlight text.
            STATUS_SYNC_FAILED,
            STATUS_AUTO_SYNC_DONE -> highlight(context.getString(R.string.p_session_auto_sync_success_tip), context.getString(R.string.p_session_auto_sync_failed_tip_highlight), clickSpan)
            STATUS_SYNC_DONE -> context.getString(R.string.p_session_sync_recent30_done_tip)
            else -> null
        }
    }

    private fun highlight(tip: String, highlight: String, span: ClickableSpan): CharSequence {
        val builder = SpannableStringBuilder(tip)
        // Marks the first occurrence of the highlight text inside the tip, so the span covers
        // exactly that substring.
        val start = builder.indexOf(highlight)
        builder.setSpan(span, start, start + highlight.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        return builder
    }

    @JvmStatic
    @JvmOverloads
    fun syncRecent30(context: ChatProvider, msg: IMMessage, onSuccess: Consumer<IMMessage>? = null, onError: Consumer<Throwable>? = null) {
        // The sync runs on the io scheduler and is tied to the provider's lifecycle.
        MessageStore.messageManager()
            .syncRoamingMessage(msg.sId, *getFilterSubType())
            .subscribeOn(Schedulers.io())
            .compose(context.bindToLifecycle())
            .subscribe(object : McObserver<ImResult<List<ImBizMessage>>>(context.getContext()) {
                // A normal result does nothing here; completion is handled in onFailed.
                override fun onSuccess(result: ImResult<List<ImBizMessage>>) {
                }

                override fun onFailed(e: Throwable) {
                    // A RemoteMsgSyncDoneException marks a finished sync, so it updates the
                    // notification to done, notifies listeners and calls onSuccess; any other
                    // error is recorded as a failed sync and passed to onError.
                    if (e is RemoteMsgSyncDoneException) {
                        //远程会话同步recent30成功通知
                        updateLocalSyncNotification(msg, Roaming.STATUS_SYNC_DONE)
                        // Only listeners that implement MessageListener are told that the roaming
                        // sync is done.
                        Flowable.fromIterable(MIMClient.getListeners())
                            .filter { t -> t is MessageListener }
                            .subscribe { imListener -> (imListener as MessageListener).roamingSyncDone() }
                        onSuccess?.accept(msg)
                    } else {
                        updateLocalSyncNotification(msg, Roaming.STATUS_SYNC_FAILED)

                        onError?.accept(e)
                    }
                    // This runs in both cases, because the sync may have stored messages newer
                    // than the session's saved last time.
                    runCatching {
                        val session = SessionManager2.instance().query(msg.sId)
                        val last = MessageStore.messageManager().queryLast(msg.sId)
                        // The session is notified only when the stored last message is strictly
                        // newer, so an unchanged session causes no update.
                        if (last.millisTimestamp > session.getLast()) {
                            SessionManager2.instance().notifyChanged(last)
                        }
                    }.onFailure {
                        // Any query failure is logged and swallowed, so it never reaches the
                        // callbacks.
                        MLog.e("restorePreMessage error:${it.message}")
                    }

                }

                // Empty, so no extra error reporting is done for this request.
                override fun report(context: Context, e: Throwable) {

                }
            })
    }

    @JvmStatic
    @WorkerThread
    @Throws(SQLException::class)
    fun updateLocalSyncNotification(message: IMMessage, @SyncStatus status: Int) {
        // The message's body is changed in memory first, and then only the "body" column of the
        // row with this mid is written.
        message.body = generateStatusBody(status)
        MessageStore.messageManager().updateMessage(message.mid, arrayOf("body"), arrayOf(message.body))
    }

}
