package com.drarezo.app.card

import android.view.View
import android.view.ViewGroup
import app.eventbus.provider.ChatProvider
import com.drarezo.util.SizeUtils

/**
 * The thin blank line that heads a tag's card list, keeping the first card off the tab bar.
 */
class EmptyCardLineView(val provider: ChatProvider, private val identifier: String) : CardView {

    private var line: View? = null

    override fun id(): Long = identifier.hashCode().toLong()

    override fun identifier(): String = identifier

    override fun seq(): Int = -1

    override val view: View?
        get() = line

    override fun onCreateView(controller: CardController): View {
        line = View(provider.context).apply {
            layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, SizeUtils.dp2px(provider.context, 8f))
            minimumHeight = SizeUtils.dp2px(provider.context, 8f)
        }
        return line!!
    }

    override fun onViewCreated() {
    }

    override fun onDestroy() {
        line = null
    }

    override fun visible(): Boolean = true
}
