/*
 * Maps a push message to the integer view type that MessageHolderFactory builds holders from; for
 * text, image and card pushes a true isSend yields the negative constant, and null input,
 * unmatched push types or an empty image-text collection yield UNKNOWN.
 */
package serviceno.chat.item

import com.branoro.serviceno.info.ServicePushInfo

object ItemTypeResolver {
    fun resolveType(info: ServicePushInfo?): Int {
        if (info == null) return MessageTypes.UNKNOWN
        when (info.pushType) {
            "MIKA" -> return info.itemType
            "text" -> return if (info.isSend) MessageTypes.TEXT_RECEIVED else MessageTypes.TEXT_SENT
            "img" -> return if (info.isSend) MessageTypes.IMAGE_RECEIVED else MessageTypes.IMAGE_SENT

            "imgtext", "h5_imgtext" -> {
                if (info.msgCollection.isNotEmpty()) {
                    if (info.msgCollection.size != 1) return MessageTypes.MULTI
                    val isTodo = !info.sourceType.isNullOrEmpty() && info.msgCollection.elementAtOrNull(0)?.imgurlB.isNullOrEmpty()
                    return if (isTodo) MessageTypes.TODO else MessageTypes.SINGLE
                }
            }
            "card" -> {
                return if (info.isSend) MessageTypes.CARD_RECEIVED
                 else MessageTypes.CARD_SENT
            }
            "emailnotify" -> return MessageTypes.MAIL_NOTIFY
        }
        return MessageTypes.UNKNOWN
    }
}
