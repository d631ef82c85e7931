package com.drarezo.app.card

import android.view.View
import android.widget.FrameLayout
import app.eventbus.provider.ChatProvider
import com.branoro.map.sdk.model.ModuleInfo

/**
 * The card a workplace tag shows when it has no cards, in the layout given.
 */
class EmptyCardViewCustom(provider: ChatProvider, private val layout: Int) :
        AbsCardView(provider, ModuleInfo().apply { identifier = IDENTIFIER }) {

    companion object {
        const val IDENTIFIER = "com.drarezo.app.card.EmptyCardViewCustom"
    }

    override fun onCreateView(controller: CardController): View {
        this.controller = controller
        container = FrameLayout(provider.context)
        addView(View.inflate(provider.context, layout, null))
        return container!!
    }

    override fun onDestroy() {
        container = null
    }

    override fun visible(): Boolean = true
}
