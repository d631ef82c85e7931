/*
 * Opens a tapped message card's url in the in-app web page, titled with the card's title, using
 * the holder's item view as context.
 */
package com.drarezo.sn

import com.drarezo.im.biz.model.ElementMsgCard
import com.drarezo.session.widget.MsgCardView
import com.branoro.commonui.type.From
import com.branoro.commonui.util.WebHelper
import com.branoro.serviceno.info.ServicePushInfo

// 卡片点击业务处理
class CardClickListener(
    val list: List<ElementMsgCard>,
    val info: ServicePushInfo,
    val holder: MsgCardHolder,
    val info1: ServicePushInfo
) : MsgCardView.OnClickListener {

    override fun onClick(element: ElementMsgCard) {
        //接入web行为
        val url = element.url
        // A card with a null or empty url does nothing when clicked.
        if (!url.isNullOrEmpty()) {
            WebHelper.intent(holder.itemView.context)
                .url(element.url)
                .from(From.WEB)
                .title(element.title)
                .start()
        }
    }

}
