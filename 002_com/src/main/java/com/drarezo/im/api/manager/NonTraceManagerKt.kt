/*
 * Top-level helpers that check a message against the three non-trace subtypes and turn a
 * remaining-time value into a read state. getReadState(mid) asks NonTraceManager.get() for the
 * time, and the Int overload maps it.
 */
@file:JvmName("NonTraceManagerKt")

package com.drarezo.im.api.manager

import app.im.notice.NonTrace
import com.drarezo.im.api.model.IMMessage
import com.drarezo.im.api.type.MessageType

val NON_TRACE_SUBTYPE = arrayOf(
        MessageType.SubType.MESSAGE_CHAT_NON_TRACE_TEXT,
        MessageType.SubType.MESSAGE_CHAT_NON_TRACE_IMAGE,
        MessageType.SubType.MESSAGE_CHAT_NON_TRACE_STICKER
)

const val NON_TRACE_STATE_UNREAD = 0;
const val NON_TRACE_STATE_READING = 1;
const val NON_TRACE_STATE_READ = 2;

fun getReadState(mid: String): Int {
    return getReadState(NonTraceManager.get().remainingTime(mid))
}

fun isNonTrackMsg(msg: IMMessage?): Boolean {
    if (msg == null) {
        return false
    }
    return isNonTrackSubType(msg.messageSubType)
}

fun isNonTrackSubType(subType: MessageType.SubType) = NON_TRACE_SUBTYPE.contains(subType)

fun needHide(msg: IMMessage): Boolean {
    // A message is hidden only if it is non-trace, was received rather than sent, and is not being
    // read; the time here comes from NonTrace.remainingSeconds, not from the manager.
    return isNonTrackMsg(msg) && !msg.isSender && getReadState(NonTrace.remainingSeconds(msg.mid)) != NON_TRACE_STATE_READING
}

/**
 * 返回阅读状态
 */
fun getReadState(remainingTime: Int): Int {
    // Example: 0 or 30 gives READING, -1 gives UNREAD, and -2 or any other negative gives READ.
    return when {
        remainingTime >= 0 -> NON_TRACE_STATE_READING //阅后即焚读取中
        remainingTime == -1 -> NON_TRACE_STATE_UNREAD //未读的
        else -> NON_TRACE_STATE_READ //已销毁的
    }
}
