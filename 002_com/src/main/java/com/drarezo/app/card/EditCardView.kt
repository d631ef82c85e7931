package com.drarezo.app.card

import android.content.Intent
import android.view.View
import android.widget.TextView
import app.eventbus.provider.ChatProvider
import com.drarezo.app.activity.CardEditActivityCustom
import com.branoro.map.sdk.model.UserTagInfo
import com.gedc.waychat.R

/**
 * The card at the end of a tag's card list while the tag may be edited: its button opens the card
 * editor for this tag, with the ids of the cards shown now.
 */
class EditCardView(val provider: ChatProvider, val userTagInfo: UserTagInfo, val configId: String?, val ids: ArrayList<String>) : CardView {

    private var container: View? = null

    override fun id(): Long = userTagInfo.tagIdentifier.hashCode().toLong()

    override fun identifier(): String = "com.drarezo.app.card.EditCardView"

    override fun seq(): Int = Int.MAX_VALUE

    override val view: View?
        get() = container

    override fun onCreateView(controller: CardController): View {
        container = View.inflate(provider.context, R.layout.p_app_edit_card_view, null)
        container!!.findViewById<TextView>(R.id.edit_card_btn).setOnClickListener {
            val intent = Intent(provider.context, CardEditActivityCustom::class.java)
            intent.putExtra("tagIdentifier", userTagInfo.tagIdentifier)
            intent.putExtra("configId", configId)
            intent.putStringArrayListExtra("ids", ids)
            provider.context.startActivity(intent)
        }
        return container!!
    }

    override fun onViewCreated() {
    }

    override fun onDestroy() {
        container = null
    }

    override fun visible(): Boolean = true
}
