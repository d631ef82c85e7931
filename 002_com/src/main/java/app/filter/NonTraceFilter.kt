/*
 * Hands each P2P non-trace notification to the shared NonTrace manager for recording, and returns
 * false for every message, recorded or not.
 */
package app.filter

import app.im.notice.NonTrace
import com.drarezo.im.api.model.IMMessage
import com.drarezo.im.api.type.MessageType

class NonTraceFilter : MessageFilter {

    override fun accept(message: IMMessage): Boolean {
        if (message.messageSubType == MessageType.SubType.MESSAGE_NOTIFICATION_NORMAL_P2P_NON_TRACE) {
            NonTrace.manager.recordNonTraceMessage(message)
        }
        return false
    }
}
