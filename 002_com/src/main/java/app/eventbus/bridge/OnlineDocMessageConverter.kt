package app.eventbus.bridge

import com.drarezo.im.api.model.IMMessage
import com.drarezo.im.api.type.MessageType
import com.drarezo.im.biz.model.ElementOnlineWps
import com.drarezo.plugin.OnlineDocList
import com.google.gson.Gson

/**
 * Turns an online document that a page hands over (an item of the online-edit list) into the chat
 * message that carries it: an online WPS document message from the given sender in session sId.
 */
object OnlineDocMessageConverter {

    fun convert(item: OnlineDocList.OnlineDocListItem, sId: String?, toId: String?, fId: String?, fApp: String?, fName: String?): IMMessage {
        val wps = ElementOnlineWps()
        wps.fileWpsId = item.onlineFileId
        wps.fileKey = item.orgFileId
        wps.fileName = item.orgFileName
        wps.fileSize = item.fileSize
        wps.createTime = item.createTime
        wps.fid = fId
        val message = IMMessage()
        message.body = Gson().toJson(wps)
        message.fId = fId
        message.setfApp(fApp)
        message.fName = fName
        message.timestamp = System.currentTimeMillis()
        message.sId = sId
        message.toId = toId
        message.type = MessageType.MESSAGE_CHAT.typeValue
        message.subType = MessageType.SubType.MESSAGE_CHAT_ONLINE_WPS_DOCUMENT.value
        message.generateLocalMid()
        return message
    }
}
