/*
 * Implements the non-trace operations by delegating to the shared NonTrace manager: a read notice
 * marks messages read, removeInvalid resets the manager, and remainingTime asks it for the seconds
 * left. notifyScreenshot builds a P2P non-trace screenshot notification from the current user and
 * sends it through MessageSender.
 */
package app.im.impl

import app.eventbus.im.api.manager.MessageSender
import app.im.notice.ListenerRegistry
import app.im.notice.NonTrace
import com.drarezo.im.api.MIMClient
import com.drarezo.im.api.listener.ImOptionListener
import com.drarezo.im.api.manager.IMTime
import com.drarezo.im.api.manager.NonTraceManager
import com.drarezo.im.api.model.IMMessage
import com.drarezo.im.api.type.MessageType
import com.drarezo.log.MLog

class NonTraceManagerImpl : NonTraceManager {

    override fun read(message: IMMessage) {

    }

    override fun handleReadResponse(notice: IMMessage) {
        NonTrace.manager.markMessagesRead(notice)
    }

    override fun removeInvalid() {
        NonTrace.manager.reset()
    }

    override fun notifyScreenshot(sid: String, toId: String) {
        // Requires at least one registered ImOptionListener to supply the nickname; with none
        // registered the cast throws.
        val optionListener = ListenerRegistry.getInstance().getListeners(ImOptionListener::class.java).firstOrNull() as ImOptionListener
        val message = IMMessage().apply {
            fId = MIMClient.getUsername()
            fName = optionListener.nickName()
            this.sId = sid
            scene = "p2p"
            timestamp = IMTime.currentTimeMillis()
            this.toId = toId
            // The type and subtype together mark this as a non-trace screenshot notice.
            type = MessageType.MESSAGE_NOTIFICATION_NORMAL.typeValue
            subType = MessageType.SubType.MESSAGE_NOTIFICATION_NORMAL_P2P_NON_TRACE_SCREENSHOT.value
            // Both app_key and fApp are set to the client's app key.
            app_key = MIMClient.getAppKey()
            setfApp(MIMClient.getAppKey())
        }
        MessageSender.getInstance().sendMsg(message)
    }


    /**
     * 获取阅后即焚消息剩余时间
     */
    override fun remainingTime(mid: String): Int {
        // The value is logged with its mid and returned unchanged.
        val r = NonTrace.manager.remainingSeconds(mid)
        MLog.d("[ImNonTrace] mid:$mid,re:$r")
        return r
    }

}
