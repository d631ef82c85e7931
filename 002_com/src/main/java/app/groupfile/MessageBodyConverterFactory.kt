/*
 * Turns raw message body strings into typed objects by message type and subtype, mostly through
 * the shared Gson instance from IMMessage. msgBodyConverter picks one of four private converters
 * by main type, and each converter then picks a branch by subtype. Types and subtypes that match
 * no branch fall through to the parent Factory's msgBodyConverter. Any exception thrown along the
 * way is caught at the top, logged with type, subtype and body, and turned into a null result. The
 * nested TypeToken classes supply the generic list and set types that Gson needs for collection
 * bodies.
 */
package app.groupfile

import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.google.gson.reflect.TypeToken
import com.drarezo.im.api.Converter
import com.drarezo.im.api.model.ElementGroupBulletin
import com.drarezo.im.api.model.ElementLocation
import com.drarezo.im.api.model.ElementLuckyMoney
import com.drarezo.im.api.model.ElementMergeMsg
import com.drarezo.im.api.model.ElementMideaCall
import com.drarezo.im.api.model.ElementRichText
import com.drarezo.im.api.model.ElementShareInfo
import com.drarezo.im.api.model.ElementSplitLucyMoney
import com.drarezo.im.api.model.IMMessage
import com.drarezo.im.api.model.SessionServicePushInfo
import com.drarezo.im.api.type.MessageType
import com.drarezo.im.biz.model.ElementMsgCard
import com.drarezo.im.biz.model.ElementOnlineDoc
import com.drarezo.im.biz.model.ElementOnlineWps
import com.drarezo.im.biz.model.ElementStickerNotice
import com.drarezo.log.MLog

class MessageBodyConverterFactory : Converter.Factory() {


    /**
     * Common and bulletin chat bodies come back as the unchanged string, and the other listed
     * subtypes become model objects or lists. The local val type inside two branches shadows the
     * parameter only within that branch, so the else branch still passes the caller's main type
     * on.
     */
    private fun convertChatBody(type: Int, subType: Int, body: String?): Any? {
        return when (subType) {
            MessageType.SubType.MESSAGE_CHAT_COMMON.value -> body
            MessageType.SubType.MESSAGE_CHAT_LOCATION.value -> IMMessage.getGson().fromJson(body, ElementLocation::class.java)
            MessageType.SubType.MESSAGE_CHAT_RICHTEXT.value -> {
                val type = RichTextTypeToken().type
                val richTextList = IMMessage.getGson().fromJson<List<ElementRichText>>(body, type)

                // Image entries get a running index counted over images only. For [text, image,
                // text, image], the two images get 0 and 1, and the text entries keep their index
                // untouched. A null parse result, which Gson gives for a null body, returns null.
                richTextList?.run {
                    var imageIndex = 0
                    forEach {
                        if (it.type == "image") {
                            it.index = imageIndex
                            imageIndex++
                        }
                    }
                    return richTextList
                }

                return null
            }
            MessageType.SubType.MESSAGE_CHAT_SHARE.value -> IMMessage.getGson().fromJson(body, ElementShareInfo::class.java)
            MessageType.SubType.MESSAGE_CHAT_TELEPHONE.value -> IMMessage.getGson().fromJson(body, ElementMideaCall::class.java)
            MessageType.SubType.MESSAGE_CHAT_RED_PACKET.value -> IMMessage.getGson().fromJson(body, ElementLuckyMoney::class.java)
            MessageType.SubType.MESSAGE_CHAT_RED_PACKET_TIP.value -> IMMessage.getGson().fromJson(body, ElementSplitLucyMoney::class.java)
            MessageType.SubType.MESSAGE_CHAT_MERGE.value -> IMMessage.getGson().fromJson(body, ElementMergeMsg::class.java)
            MessageType.SubType.MESSAGE_CHAT_BULLETIN.value -> body  //群公告消息，消息体原样返回
            MessageType.SubType.MESSAGE_CHAT_CARD.value -> {
                val type = CardTypeToken().type
                val cardList = IMMessage.getGson().fromJson<List<ElementMsgCard>>(body, type)
                return cardList
            }
            MessageType.SubType.MESSAGE_CHAT_ONLINE_DOCUMENT.value -> IMMessage.getGson().fromJson(body, ElementOnlineDoc::class.java)
            MessageType.SubType.MESSAGE_CHAT_ONLINE_WPS_DOCUMENT.value -> IMMessage.getGson().fromJson(body, ElementOnlineWps::class.java)
            else -> super.msgBodyConverter(type, subType, body)
        }
    }

    /**
     * A bulletin-added body must be a JSON object holding a team_bulletin object, and only that
     * inner object is mapped to ElementGroupBulletin. A body that is not a JSON object throws
     * here, and msgBodyConverter turns that into null.
     */
    private fun convertGroupNotificationBody(type: Int, subType: Int, body: String?): Any? {
        return when (subType) {
            MessageType.SubType.MESSAGE_NOTIFICATION_GROUP_BULLETIN_ADDED.value -> {
                val parser = JsonParser()
                val element = parser.parse(body)
                val bulletinElement = element.asJsonObject.getAsJsonObject("team_bulletin")
                val elementGroupBulletin = IMMessage.getGson().fromJson(bulletinElement, ElementGroupBulletin::class.java)
                return elementGroupBulletin
            }
            else -> super.msgBodyConverter(type, subType, body)
        }
    }

    private fun convertNormalNotificationBody(type: Int, subType: Int, body: String?): Any? {
        return when (subType) {
            MessageType.SubType.MESSAGE_NOTIFICATION_NORMAL_P2P_RED_PACKET_TIP.value -> {
                return IMMessage.getGson().fromJson(body, ElementSplitLucyMoney::class.java)
            }
            MessageType.SubType.MESSAGE_NOTIFICATION_NORMAL_P2P_FILE_TIP.value -> {
                //消息体以 |,| 分隔，第一段为文件名
                if (body != null && body.contains("|,|")) {
                    // For a body of "a.pdf|,|123" this yields {"fName":"a.pdf"}, and every segment
                    // after the first is dropped.
                    val split = body.split("|,|")
                    val json = JsonObject()
                    json.addProperty("fName", split.getOrNull(0))
                    return json
                } else {
                    //交由父类处理
                    return super.msgBodyConverter(type, subType, body)
                }
            }
            MessageType.SubType.MESSAGE_NOTIFICATION_NORMAL_P2P_MSG_READ.value -> {
                // Parse failures are swallowed here and never reach the outer catch, so a
                // malformed body gives an empty set. A JSON value that is not an object also gives
                // an empty set. Otherwise the mids value is read into a set, which drops duplicate
                // entries.
                return runCatching {
                    val parser = JsonParser()
                    parser.parse(body)
                }.getOrNull()?.let { element ->
                    if (element.isJsonObject) {
                        val obj = element.asJsonObject
                        val data = obj["mids"]
                        val set: HashSet<String?> = IMMessage.getGson()
                            .fromJson<HashSet<String?>>(data, MidSetTypeToken().type)

                        set
                    } else {
                        HashSet()
                    }
                } ?: HashSet<String?>()
            }
            MessageType.SubType.MESSAGE_NOTIFICATION_NORMAL_STICKER_CHANGE.value -> {
                //表情包变更消息
                return IMMessage.getGson().fromJson(body, ElementStickerNotice::class.java)
            }
            else -> {
                return super.msgBodyConverter(type, subType, body)
            }
        }
    }

    /**
     * Every MESSAGE_OTHER body is read as SessionServicePushInfo, whatever its subtype.
     */
    private fun convertOtherBody(type: Int, subType: Int, body: String?): Any? {
        return IMMessage.getGson().fromJson(body, SessionServicePushInfo::class.java)
    }

    /**
     * The catch covers Throwable, so JSON syntax errors, wrongly shaped bodies and errors from the
     * parent converter all end as a logged null instead of propagating to the caller.
     */
    override fun msgBodyConverter(type: Int, subType: Int, body: String?): Any? {
        return try {

            when (type) {
                MessageType.MESSAGE_CHAT.typeValue -> {
                    convertChatBody(type, subType, body)
                }

                MessageType.MESSAGE_OTHER.typeValue -> {
                    convertOtherBody(type, subType, body)
                }

                MessageType.MESSAGE_NOTIFICATION_NORMAL.typeValue -> {
                    convertNormalNotificationBody(type, subType, body)
                }

                MessageType.MESSAGE_NOTIFICATION_GROUP.typeValue -> {
                    convertGroupNotificationBody(type, subType, body)
                }
                else -> {

                    super.msgBodyConverter(type, subType, body)
                }
            }

        } catch (e: Throwable) {
            MLog.e("MsgConverterFactory msgBodyConverter error:${e.message} type:$type subType:$subType body:$body")
            null
        }
    }

    /**
     * Subclassing TypeToken keeps the full generic type at runtime, so Gson builds typed elements
     * for these collections.
     */
    class RichTextTypeToken : TypeToken<List<ElementRichText>>()
    class CardTypeToken : TypeToken<List<ElementMsgCard>>()
    class MidSetTypeToken : TypeToken<HashSet<String?>?>() // mid 集合
}
