/*
 * Shows a list of modules as tabbed pages: onCreateView builds a vertical layout with an add
 * button, a WrapContentHeightViewPager and a TabLayout tied to the nested CardPagerAdapter. onBind
 * replaces the module list only when areItemsTheSame reports a difference; onViewCreated then
 * sorts that list in place and hands the same instance to the adapter. The adapter keeps one
 * WeexCardView per module identifier, evicts cards whose module left the list, and binds then
 * renders or refreshes whichever card becomes primary. Lifecycle, refresh and badge calls are
 * forwarded to the adapter, so they do nothing until onCreateView has created it.
 */
package com.drarezo.app.card

import android.database.DataSetObserver
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import androidx.viewpager.widget.PagerAdapter
import app.eventbus.provider.ChatProvider
import com.gedc.waychat.R
import com.google.android.material.tabs.TabLayout
import com.branoro.map.sdk.model.ModuleInfo
import com.branoro.connect.R as ConnectR

class CardPagerView
constructor(
        val provider: ChatProvider,
        var moduleList: ArrayList<ModuleInfo>
) : CardViewGroup, LifecycleObserver {
    // Created in onCreateView and null before that, so each call made through it is a no-op until
    // the view exists.
    private var mAdapter: CardPagerAdapter? = null
    private var container: LinearLayout? = null
    // Receives the clicked add button view.
    private var onAddButtonClickListener: ((View) -> Unit)? = null

    companion object {
        /**
         * Fixed id, equal to the largest Long value.
         */
        const val ID = 0x7FFFFFFFFFFFFFFFL
        const val IDENTIFIER = "com.meiclound.cardPagerView"
    }

    init {
        // Registering here lets the ON_PAUSE and ON_RESUME handlers below follow the provider's
        // lifecycle.
        provider.lifecycle.addObserver(this)
    }

    fun setOnAddButtonClickListener(onAddButtonClickListener: ((View) -> Unit)?) {
        this.onAddButtonClickListener = onAddButtonClickListener
    }

    override fun id(): Long {
        return ID
    }

    override fun identifier(): String {
        return IDENTIFIER
    }

    // When itemType matches, compareTo subtracts sequences, so -1 places this card ahead of cards
    // with sequence 0 or higher.
    override fun seq(): Int {
        return -1
    }

    override fun visible(): Boolean {
        return true
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    fun onPause() {
        // Only the current primary card is hidden here; onResume shows that same card again.
        mAdapter?.setUserVisibleHint(false)
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    fun onResume() {
        mAdapter?.setUserVisibleHint(true)
    }

    override fun onDestroy() {
    }

    override fun onRefresh() {
        // Flags the adapter so the current page refreshes on the next setPrimaryItem pass.
        mAdapter?.refresh()
    }

    override fun updateBadge(map: Map<String, Int>) {
        // Tab i matches moduleList[i] because the adapter shares this list; for example, name
        // "Tasks" with count 3 becomes tab text "Tasks(3)". A null map value keeps the old count.
        for (i in moduleList.indices) {
            if (map.containsKey(moduleList[i].identifier)) {
                moduleList[i].taskCount = map[moduleList[i].identifier]
                        ?: moduleList[i].taskCount
                container?.findViewById<TabLayout>(ConnectR.id.tab_layout)?.getTabAt(i)?.text = mAdapter?.getPageTitle(i)
            }
        }
        // Cached page cards get the same counts, including cards whose pages are off screen.
        mAdapter?.updateBadge(map)
    }

    override val data: ArrayList<ModuleInfo>?
        get() = moduleList

    // Same cards in the same order with unchanged identifier, build, name and sequence
    override fun areItemsTheSame(data: ArrayList<ModuleInfo>): Boolean {
        // Lists of different length never count as the same.
        if (moduleList.size != data.size) {
            return false
        }
        for (i in moduleList.indices) {
            if (moduleList[i].identifier != data[i].identifier) {
                return false
            }
            if (moduleList[i].buildNo != data[i].buildNo) {
                return false
            }
            if (moduleList[i].name != data[i].name) {
                return false
            }
            if (moduleList[i].cardSeq != data[i].cardSeq) {
                return false
            }
        }
        return true
    }

    override fun onCreateView(controller: CardController): View {
        // Each call replaces both the container and the adapter, so earlier references go stale.
        container = LinearLayout(provider.context)
        container!!.orientation = LinearLayout.VERTICAL
        View.inflate(provider.context, R.layout.p_app_layout_card_pager, container)
        container!!.findViewById<ImageView>(ConnectR.id.add_btn).setOnClickListener {
            onAddButtonClickListener?.invoke(it)
        }
        mAdapter = CardPagerAdapter(provider)
        // Keeps one page on each side of the current page attached.
        container!!.findViewById<WrapContentHeightViewPager>(ConnectR.id.viewpager).setOffscreenPageLimit(1)
        container!!.findViewById<WrapContentHeightViewPager>(ConnectR.id.viewpager).setAdapter(mAdapter)
        // The true argument keeps the tabs rebuilt whenever the adapter reports a data change.
        container!!.findViewById<TabLayout>(ConnectR.id.tab_layout).setupWithViewPager(container!!.findViewById<WrapContentHeightViewPager>(ConnectR.id.viewpager), true)
        mAdapter!!.registerDataSetObserver(object : DataSetObserver() {
            override fun onChanged() {
                // The title shows only when the adapter is empty, e.g. count 0 gives VISIBLE and
                // count 2 gives GONE.
                container!!.findViewById<TextView>(ConnectR.id.title).visibility = if (mAdapter!!.count > 0) {
                    View.GONE
                } else {
                    View.VISIBLE
                }
            }

            override fun onInvalidated() {
                onChanged()
            }
        })
        return container!!
    }

    override val view: View?
        get() = container

    override fun onBind(data: ArrayList<ModuleInfo>) {
        // Unchanged data skips sorting and adapter notification entirely.
        if (!areItemsTheSame(data)) {
            moduleList = data
            onViewCreated()
        }
    }

    override fun onViewCreated() {
        mAdapter?.let {
            // Sorts by descending cardSeq, breaking ties by descending widgetId; for example, seqs
            // 2 and 5 end up as 5, 2.
            moduleList.sortWith(Comparator { o1, o2 ->
                val result = o2.cardSeq - o1.cardSeq
                if (result == 0) {
                    return@Comparator when {
                        o2.widgetId < o1.widgetId -> -1
                        o2.widgetId == o1.widgetId -> 0
                        else -> 1
                    }
                }
                return@Comparator result
            })
            // The adapter holds this same list object, so later edits in updateBadge show up in
            // getPageTitle.
            it.moduleList = moduleList
        }
        mAdapter?.notifyDataSetChanged()
    }


    // Each page object is a WeexCardView, which serves both as the key and as the holder of the
    // page's view.
    class CardPagerAdapter
    internal constructor(private var provider: ChatProvider) : PagerAdapter(), CardController {
        // The page last made primary; it alone receives visibility hints.
        private var mCurrentPrimaryItem: WeexCardView? = null
        // Set by refresh() and cleared by setPrimaryItem after it refreshes the current card.
        private var refresh: Boolean = false
        // Keyed by module identifier and kept past destroyItem, so a returning page reuses its
        // card and its already-built view.
        private val cardViewCache = HashMap<String, WeexCardView>()
        internal var moduleList = ArrayList<ModuleInfo>()

        override fun hideCard(card: CardView) {
        }

        override fun showCard(card: CardView) {
        }

        override fun notifyCard(card: CardView, payload: Any?) {
        }

        override fun instantiateItem(container: ViewGroup, position: Int): Any {
            val moduleInfo = getItem(position)
            // A cached card keeps its view, so onCreateView runs only on the first use of each
            // identifier.
            var cardView = cardViewCache[moduleInfo.identifier]
            if (cardView == null) {
                cardView = WeexCardView(provider, getItem(position))
                cardViewCache[moduleInfo.identifier] = cardView
            }
            // The tag records this position for getItemPosition to check later.
            cardView.tag = position
            container.addView(cardView.view ?: cardView.onCreateView(this))
            return cardView
        }

        override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
            container.removeView((obj as CardView).view)
        }

        override fun isViewFromObject(view: View, obj: Any): Boolean {
            return view == (obj as CardView).view
        }

        // Returning POSITION_NONE makes ViewPager destroy and recreate the page; for example, a
        // module moved from index 0 to 1 fails the tag check and is recreated with tag 1. Module
        // lookup uses ModuleInfo equality.
        override fun getItemPosition(obj: Any): Int {
            if (moduleList.isEmpty()) {
                return PagerAdapter.POSITION_NONE
            }
            val module = (obj as WeexCardView).module
            val index = moduleList.indexOf(module)
            if (index == -1 || (obj as AbsCardView).tag != index) {
                return PagerAdapter.POSITION_NONE
            }
            return super.getItemPosition(obj)
        }

        override fun getCount(): Int {
            return moduleList.size
        }

        override fun getPageTitle(position: Int): CharSequence? {
            // The count suffix appears only when the count is positive.
            return if (moduleList[position].taskCount > 0) {
                moduleList[position].name + "(" + moduleList[position].taskCount + ")"
            } else moduleList[position].name
        }

        fun getItem(position: Int): ModuleInfo {
            return moduleList[position]
        }

        override fun notifyDataSetChanged() {
            // Destroys and evicts cached cards whose module has left the list before ViewPager
            // asks for positions again.
            val it = cardViewCache.entries.iterator()
            while (it.hasNext()) {
                val item = it.next()
                if (!moduleList.contains(item.value?.module)) {
                    item.value?.onDestroy()
                    it.remove()
                }
            }
            super.notifyDataSetChanged()
        }

        override fun setPrimaryItem(container: ViewGroup, position: Int, obj: Any) {
            val cardView = obj as WeexCardView
            // A new primary swaps the visibility hints, binds the module at this position, then
            // renders it the first time or refreshes it after that. The same primary refreshes
            // only when refresh() flagged it and it has already rendered.
            if (mCurrentPrimaryItem != cardView) {
                mCurrentPrimaryItem?.setUserVisibleHint(false)
                cardView.setUserVisibleHint(true)
                mCurrentPrimaryItem = cardView
                // Guards against a position past the end of a list that has shrunk.
                if (moduleList.isNotEmpty() && position < moduleList.size) {
                    cardView.onBind(arrayListOf(moduleList[position]))
                    if (!cardView.hasRendered()) {
                        cardView.onViewCreated()
                    } else {
                        cardView.onRefresh()
                    }
                }
            } else if (refresh && cardView.hasRendered()) {
                refresh = false
                cardView.onRefresh()
            }
        }


        fun updateBadge(map: Map<String, Int>) {
            cardViewCache.forEach {
                it.value?.updateBadge(map)
            }
        }

        fun setUserVisibleHint(isVisibleToUser: Boolean) {
            mCurrentPrimaryItem?.setUserVisibleHint(isVisibleToUser)
        }

        fun refresh() {
            refresh = true
            // Calling super skips cache eviction; the flag set above makes setPrimaryItem refresh
            // the current card.
            super.notifyDataSetChanged()
        }
    }

}
