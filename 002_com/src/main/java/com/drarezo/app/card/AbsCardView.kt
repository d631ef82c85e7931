/*
 * A base card that gives each card a FrameLayout container holding a placeholder McEmptyLayout,
 * takes the card's id, identifier and sequence from its ModuleInfo, and keeps a map of tags by
 * integer key. onCreateView must run before addView or view does anything useful, because until
 * then container is null and addView silently does nothing.
 */
package com.drarezo.app.card

import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import app.eventbus.provider.ChatProvider
import com.drarezo.util.SizeUtils
import com.drarezo.widget.McEmptyLayout
import com.branoro.map.sdk.model.ModuleInfo
import java.util.HashMap

abstract class AbsCardView(provider: ChatProvider, var module: ModuleInfo) : CardView {

    val provider: ChatProvider
    var controller: CardController? = null
    var container: ViewGroup? = null
    var emptyLayout: McEmptyLayout? = null

    init {
        this.provider = provider
    }

    @Transient
    private var mKeyedTags: MutableMap<Int, Any>? = null

    /**
     * The map is created with capacity 2 on the first set only; setting a key that already exists
     * replaces its earlier tag.
     */
    private fun setKeyedTag(key: Int, tag: Any) {
        if (mKeyedTags == null)
            mKeyedTags = HashMap(2)
        mKeyedTags!![key] = tag
    }

    fun addView(child: View?) {
        // Index 0 puts each new child first in the frame, so it draws beneath children added
        // before it; it is full width and content height.
        container?.addView(child, 0, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
    }


    @Transient
    var tag: Any? = null

    /**
     * Returns null for every key until some keyed tag has been set.
     */
    fun getTag(key: Int): Any? {
        return if (mKeyedTags != null) mKeyedTags!![key] else null
    }

    fun setTag(key: Int, tag: Any) {
        setKeyedTag(key, tag)
    }

    override val view: View?
        get() = container

    override fun id(): Long = module.widgetId
    override fun identifier(): String = module.identifier
    override fun seq(): Int = module.cardSeq

    override fun onCreateView(controller: CardController): View {
        this.controller = controller
        container = FrameLayout(provider.getContext())
        // The null check means the empty layout is built and added to a container only on the
        // first call for this card.
        if (emptyLayout == null) {
            emptyLayout = McEmptyLayout(provider.getContext())
            // 356 dp is converted to pixels for the display density.
            emptyLayout!!.minHeight = SizeUtils.dp2px(emptyLayout!!.context, 356f)
            addView(emptyLayout)
        }
        return container!!
    }

    override fun onViewCreated() {

    }

}
