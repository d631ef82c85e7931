/*
 * Turns sticker library events into a hidden sticker-change notice that the local user sends to
 * their own session. Each listener callback maps its event to added stickers, removed stickers and
 * a favorites-package flag. notifyStickerChange then hands these to a StickerNoticeTask on
 * ThreadUtils' cached executor, so building and sending the message run off the calling thread.
 */
package app.groupfile

import app.eventbus.im.api.manager.ChatSessionManager
import app.eventbus.im.api.manager.MessageSender
import app.sticker.callback.StickerListener
import com.drarezo.im.api.MIMClient
import com.drarezo.im.api.manager.IMTime
import com.drarezo.im.api.model.IMMessage
import com.drarezo.im.api.type.MessageType
import com.drarezo.im.biz.model.ElementStickerNotice
import com.drarezo.sticker.model.Sticker
import com.drarezo.sticker.model.StickerPackage
import com.drarezo.util.ThreadUtils
import com.branoro.ConnectApplication

class StickerChangeNotifier : StickerListener {

    private fun notifyStickerChange(
        add: List<Sticker>?,
        remove: List<Sticker>?,
        favPacketChange: Boolean,
    ) {
        ThreadUtils.executeByCached(StickerNoticeTask(add, remove, favPacketChange))
    }

    /**
     * Updated stickers are reported as additions with the package flag set. Every package event
     * sends no sticker lists and only sets the flag, and onPackagesUpdated ignores its list.
     */
    override fun onStickersUpdated(list: List<Sticker>) {
        notifyStickerChange(list, null, true)
    }

    override fun onPackagesUpdated(list: List<StickerPackage>) {
        notifyStickerChange(null, null, true)
    }

    override fun onStickersAdded(list: List<Sticker>) {
        notifyStickerChange(list, null, false)
    }

    override fun onStickersRemoved(list: List<Sticker>) {
        notifyStickerChange(null, list, false)
    }

    override fun onPackagesAdded(list: List<StickerPackage>) {
        notifyStickerChange(null, null, true)
    }

    override fun onPackagesRemoved(list: List<StickerPackage>) {
        notifyStickerChange(null, null, true)
    }

    class StickerNoticeTask(
        private val add: List<Sticker>?,
        private val remove: List<Sticker>?,
        private val favPacketChange: Boolean,
    ) : ThreadUtils.SimpleTask<Boolean>() {
        @Throws(Throwable::class)
        override fun doInBackground(): Boolean {
            // The message goes from the local user to the same user, in the session returned for
            // that pair, with scene p2p_pc and visible 0. Its type and subtype match the
            // sticker-change branch that MessageBodyConverterFactory parses back into
            // ElementStickerNotice.
            val message = IMMessage()
            val noticeBody = ElementStickerNotice()
            noticeBody.add = add
            noticeBody.remove = remove
            noticeBody.favPacketChange = favPacketChange
            val localUid = MIMClient.getUsername()
            message.sId = ChatSessionManager.getInstance().getChatSid(localUid, localUid)
            message.body = IMMessage.getGson().toJson(noticeBody)
            message.fId = localUid
            message.fName = ConnectApplication.getInstance().lastName
            message.fApp = MIMClient.getAppKey()
            message.app_key = MIMClient.getAppKey()
            message.scene = "p2p_pc"
            message.timestamp = IMTime.currentTimeMillis()
            message.toId = localUid
            message.type = MessageType.MESSAGE_NOTIFICATION_NORMAL.typeValue
            message.subType =
                MessageType.SubType.MESSAGE_NOTIFICATION_NORMAL_STICKER_CHANGE.value
            message.visible = 0
            MessageSender.getInstance().sendMsg(message)
            return true
        }

        /**
         * Nothing uses the result, since doInBackground returns true every time sendMsg returns.
         */
        override fun onSuccess(result: Boolean) {

        }
    }


}
