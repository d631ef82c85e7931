/*
 * Image holder taking its URL from image_url in the message's answer data.
 */
package serviceno.chat.item

import com.branoro.serviceno.info.ServicePushInfo

class ServiceMikaImageViewHolder : ServiceImageViewHolder() {
    override fun getImageUrl(message: ServicePushInfo): String? {
        return message.serviceMikaInfo?.answerData?.optString("image_url")
    }
}
