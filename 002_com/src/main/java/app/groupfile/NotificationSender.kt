/*
 * Writes local notice messages into the message store and sends ordinary messages through
 * MessageSender, and each method works on a given message's session.
 */
package app.groupfile

import app.eventbus.im.api.manager.MessageSender
import app.eventbus.im.api.manager.MessageStore
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.drarezo.im.api.model.IMMessage
import com.drarezo.im.api.type.MessageType
import com.branoro.bean.MessageBuilder
import java.sql.SQLException

object NotificationSender {

    /**
     * The body is JSON of the form {"stringRes":id,"args":[...]}, placed in the same session as
     * msg and tagged with the local normal-notification type. It is written only through
     * createOrUpdateForNotify and is never handed to MessageSender.
     */
    fun sendLocalStringNotice(args: JsonArray, stringRes: Int, msg: IMMessage) {
        //通知
        val jsonObject = JsonObject()
        jsonObject.addProperty("stringRes", stringRes)
        jsonObject.add("args", args)
        val stringNotificationMsg =
            MessageBuilder.builder().sid(msg.sId).body(jsonObject.toString()).build()
        stringNotificationMsg.type =
            MessageType.SubType.MESSAGE_NOTIFICATION_NORMAL_LOCAL.mainType
        stringNotificationMsg.subType =
            MessageType.SubType.MESSAGE_NOTIFICATION_NORMAL_LOCAL.value
        MessageStore.getInstance().createOrUpdateForNotify(stringNotificationMsg)
    }

    @Throws(SQLException::class)
    fun sendLocalHtmlNotice(args: JsonArray, stringRes: Int, msg: IMMessage) {
        //通知
        val jsonObject = JsonObject()
        // This method differs from sendLocalStringNotice only in this key name, htmlStringRes
        // instead of stringRes.
        jsonObject.addProperty("htmlStringRes", stringRes)
        jsonObject.add("args", args)
        val stringNotificationMsg =
            MessageBuilder.builder().sid(msg.sId).body(jsonObject.toString()).build()
        stringNotificationMsg.type =
            MessageType.SubType.MESSAGE_NOTIFICATION_NORMAL_LOCAL.mainType
        stringNotificationMsg.subType =
            MessageType.SubType.MESSAGE_NOTIFICATION_NORMAL_LOCAL.value
        MessageStore.getInstance().createOrUpdateForNotify(stringNotificationMsg)
    }

    @Throws(SQLException::class)
    fun saveAndSendMessage(body: String?, msg: IMMessage) {
        msg.body = body
        MessageStore.getInstance().createOrUpdate(msg)
        // The store write happens first, with the new body. The sending state is then set on the
        // same object before sendMsg, and this method does not write that state back to the store.
        msg.msgDeliveryState = IMMessage.DeliveryState.MSG_SENDING.state
        MessageSender.getInstance().sendMsg(msg)
    }

}
