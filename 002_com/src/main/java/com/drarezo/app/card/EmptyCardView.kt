package com.drarezo.app.card

import android.view.View
import app.eventbus.provider.ChatProvider
import com.gedc.waychat.R

/**
 * The workplace's card shown while the user has no favourite cards.
 */
class EmptyCardView(val provider: ChatProvider) : CardView {

    companion object {
        const val ID = 0x7FFFFFFFFFFFFFFEL
        const val IDENTIFIER = "com.drarezo.app.card.EmptyCardView"
    }

    private var container: View? = null

    override fun id(): Long = ID

    override fun identifier(): String = IDENTIFIER

    override fun seq(): Int = -2

    override val view: View?
        get() = container

    override fun onCreateView(controller: CardController): View {
        container = View.inflate(provider.context, R.layout.p_app_empty_card_view, null)
        return container!!
    }

    override fun onViewCreated() {
    }

    override fun onDestroy() {
        container = null
    }

    override fun visible(): Boolean = true
}
