/*
 * Binds a service push message whose content is a JSON list of cards. It parses the content with
 * the IM Gson instance and renders the cards into the message card view. A tap on one card goes
 * through CardClickListener. A tap on the whole row goes through ItemClickListener to onItemClick,
 * which replays a card click on the card view.
 */
package com.drarezo.sn

import com.drarezo.im.api.model.IMMessage
import com.drarezo.im.biz.model.ElementMsgCard
import com.drarezo.session.widget.MsgCardView
import com.branoro.connect.R
import com.branoro.serviceno.info.ServiceInfo
import com.branoro.serviceno.info.ServicePushInfo
import serviceno.chat.item.ServiceViewHolder

class MsgCardHolder : ServiceViewHolder() {

    override fun bindData(info: ServicePushInfo?, model: ServiceInfo?, isItemExpose: Boolean) {
        super.bindData(info, model, isItemExpose)
        if (info != null) {
            val type = CardListType().type
            val listCard: List<ElementMsgCard>? = IMMessage.getGson()
                .fromJson(info.getContent(), type)
            // If info is null or the content parses to null, only the base binding applies and no
            // listeners are set.
            if (listCard != null) {
                val cardView = itemView.findViewById<MsgCardView>(R.id.msg_card_view)
                cardView.render(listCard, info, info.pushId)
                cardView.setOnCardClickListener(CardClickListener(listCard, info, this, info))
                onItemClick = { _, _, _ ->
                    itemView.findViewById<MsgCardView>(R.id.msg_card_view).performCardClick()
                }

                itemView.setOnClickListener(
                    ItemClickListener(info, this, info))
            }
        }
    }
}
