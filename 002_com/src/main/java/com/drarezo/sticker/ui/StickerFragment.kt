/*
 * Hosts a ViewPager2 of emoji and sticker pages with a TabLayout that is rebuilt by hand from the
 * pager's EmojiPagerAdapter. The emoji-only flag travels in the arguments and sets tabOffset: when
 * stickers are shown, tab 0 is an extra "add" tab that opens PackageListActivity and has no page,
 * so tab index = page index + tabOffset. Every adapter change rebuilds all tabs, and tab and page
 * selections are mirrored both ways. The first data load waits for onResume, which setUserVisible
 * can hold back by capping the lifecycle at STARTED. The companion helpers put an emoticon into an
 * EditText or delete one character from it.
 */
package com.drarezo.sticker.ui

import android.content.Intent
import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.core.view.isVisible
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.google.android.material.tabs.TabLayout
import com.drarezo.base.LifecycleFragment
import com.drarezo.sticker.R
import com.drarezo.sticker.core.StickerCore
import com.drarezo.sticker.database.StickerRepository
import com.drarezo.sticker.emojicon.Emoticon
import com.drarezo.sticker.viewmodels.PackageListViewModel
import com.drarezo.sticker.viewmodels.PackageListViewModelFactory
import com.drarezo.sticker.viewmodels.StickerViewModel
import com.drarezo.sticker.viewmodels.StickerViewModelFactory
import app.sticker.dao.StickerPackageRepository
import java.util.Collections
import kotlin.jvm.JvmStatic

class StickerFragment : LifecycleFragment() {

    companion object {
        const val EXTRA_ONLY_EMOJI = "onlyEmoji"

        @JvmStatic
        fun newInstance() = newInstance(false)

        @JvmStatic
        fun newInstance(onlyEmoji: Boolean): StickerFragment {
            return StickerFragment().apply {
                arguments = Bundle().apply {
                    putBoolean(EXTRA_ONLY_EMOJI, onlyEmoji)
                }
            }
        }

        /**
         * Inserts at the cursor or over the selection. If selectionStart is negative, the text is
         * appended instead. A reversed selection is normalised, so start 5 and end 2 replace the
         * range 2..5. A null value leaves the text unchanged.
         */
        @JvmStatic
        fun input(editText: EditText, emoticon: Emoticon) {
            val start = editText.selectionStart
            val end = editText.selectionEnd
            if (start < 0) {
                editText.append(emoticon.value())
            } else {
                val value = emoticon.value()
                value?.let { editText.text.replace(minOf(start, end), maxOf(start, end), it, 0, it.length) }
            }
        }

        @JvmStatic
        fun backspace(editText: EditText) {
            // Sends only a key-down DEL event, flagged as coming from the soft keyboard, so the
            // EditText handles it like a keyboard backspace.
            editText.dispatchKeyEvent(
                KeyEvent(
                    0, 0, KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL, 0, 0, 0, 0,
                    KeyEvent.FLAG_SOFT_KEYBOARD or KeyEvent.FLAG_KEEP_TOUCH_MODE
                )
            )
        }
    }


    /**
     * Copied into the adapter only in onViewCreated, so set it before the view is created.
     */
    private var mOnItemClickListener: StickerAdapter.OnItemClickListener? = null

    private var mOnlyShowEmoji = false

    /**
     * Belongs to the fragment instance, not the view, so the first load runs once even if the view
     * is recreated.
     */
    private var shouldLoadData = true

    /**
     * Created lazily on first access, which happens only when stickers are shown.
     */
    private val viewModel: PackageListViewModel by viewModels {
        PackageListViewModelFactory(
            StickerPackageRepository.getInstance(
                requireContext()
            )
        )
    }

    private val stickerViewModel: StickerViewModel by viewModels {
        StickerViewModelFactory(StickerRepository.getInstance(requireContext()))
    }

    private lateinit var mEmojiPagerAdapter: EmojiPagerAdapter

    /**
     * The completion callback may run after the view is gone, hence the nullable lookup when
     * hiding the mask.
     */
    private fun fetchPackageList(forceUpdate: Boolean) {
        StickerCore.getInstance().fetchPackageList(forceUpdate) {
            //完成加载
            view?.findViewById<FrameLayout>(R.id.mask)?.isVisible = false
        }
    }

    /**
     * 1 reserves tab 0 for the add-package tab. 0 in emoji-only mode, where every tab maps to a
     * page.
     */
    val tabOffset: Int
        get() {
            return if (mOnlyShowEmoji) {
                0
            } else {
                1
            }
        }

    private fun setTabView(
        tabLayout: TabLayout,
        tab: TabLayout.Tab,
        position: Int
    ): TabLayout.Tab {

        tab.customView = LayoutInflater.from(tabLayout.context)
            .inflate(R.layout.layout_sticker_tab, tabLayout, false)

        // Non-null because the custom view is assigned just above.
        val contentView = tab.customView!!
        val imageView = contentView.findViewById<ImageView>(R.id.icon)

        mEmojiPagerAdapter.run {
            // Package icons come after the fixed tabs. Example: with getMinItemCount() = 2, tab 3
            // shows packages[0]. When emoji-only, tabOffset - 1 is -1, so no tab gets the add
            // icon.
            if (position > getMinItemCount()) {
                val index = position - getMinItemCount() - 1
                // getOrNull keeps a tab index past the end of the package list from throwing. The
                // URL is then null.
                Glide.with(tabLayout.context)
                    .asBitmap()
                    .load(mPackageList.getOrNull(index)?.smallPicUrl)
                    .apply(RequestOptions().placeholder(R.drawable.ic_emoji_people_light))
                    .into(imageView)
            } else if (position == tabOffset - 1) {
                imageView.setImageResource(R.drawable.sticker_ic_add)
            } else if (position == tabOffset) {
                //emoji占位，sticker 和 emoji 共用emoji
                imageView.setImageResource(R.drawable.sticker_ic_emoji)
            } else {
                imageView.setImageResource(R.drawable.sticker_ic_fav)
            }
        }
        return tab

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mOnlyShowEmoji = arguments?.getBoolean(EXTRA_ONLY_EMOJI) ?: false

    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_sticker, container, false)
    }

    override fun onResume() {
        super.onResume()
        // Emoji-only mode skips the network fetch, so no fetch callback will hide the mask and it
        // is hidden here.
        if (shouldLoadData && mOnlyShowEmoji) {
            //快速加载 emoji
            shouldLoadData = false
            mEmojiPagerAdapter.setPackages(Collections.emptyList())
            view?.findViewById<FrameLayout>(R.id.mask)?.isVisible = false
        } else if (shouldLoadData) {
            shouldLoadData = false
            fetchPackageList(false)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Built here rather than in onCreate because a new view needs a new adapter. onResume and
        // setupTabLayout rely on this having run first.
        mEmojiPagerAdapter = EmojiPagerAdapter(this, mOnlyShowEmoji)
        mEmojiPagerAdapter.itemClickListener = mOnItemClickListener
        // Any data change, whatever its kind, rebuilds the whole tab strip.
        mEmojiPagerAdapter.registerAdapterDataObserver(object :
            RecyclerView.AdapterDataObserver() {
            override fun onChanged() {
                setupTabLayout()
            }

            override fun onItemRangeChanged(positionStart: Int, itemCount: Int) {
                setupTabLayout()
            }

            override fun onItemRangeInserted(positionStart: Int, itemCount: Int) {
                setupTabLayout()
            }

            override fun onItemRangeMoved(fromPosition: Int, toPosition: Int, itemCount: Int) {
                setupTabLayout()
            }

            override fun onItemRangeRemoved(positionStart: Int, itemCount: Int) {
                setupTabLayout()
            }

            override fun onItemRangeChanged(
                positionStart: Int,
                itemCount: Int,
                payload: Any?
            ) {
                setupTabLayout()
            }
        })
        view.findViewById<ViewPager2>(R.id.pager).adapter = mEmojiPagerAdapter
        // Keeps up to 8 pages on each side of the current one alive.
        view.findViewById<ViewPager2>(R.id.pager).offscreenPageLimit = 8
        view.findViewById<ViewPager2>(R.id.pager).registerOnPageChangeCallback(object :
            ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                view.findViewById<TabLayout>(R.id.tab_layout)?.run {
                    val index = position + tabOffset
                    // This guard skips a redundant select when the tab already matches. Selecting
                    // would fire onTabSelected, which sets the pager to the page it is already on.
                    if (selectedTabPosition != index)
                        getTabAt(index)?.select()
                }

            }
        })

        if (!mOnlyShowEmoji) {
            viewModel.availablePackages.observe(viewLifecycleOwner, Observer {
                mEmojiPagerAdapter.setPackages(it)
            })

            // A favourites change forces a fresh fetch, but only while resumed, so a hidden
            // fragment capped at STARTED ignores it.
            stickerViewModel.getStickerChanges().observe(viewLifecycleOwner, Observer {
                if (it.favPacketChange && isResumed)
                    fetchPackageList(true)
            })
        }
    }

    fun setOnItemClickListener(onItemClickListener: StickerAdapter.OnItemClickListener?) {
        mOnItemClickListener = onItemClickListener
    }

    fun setUserVisible(fm: FragmentManager, visible: Boolean) {
        // A fragment capped at STARTED never gets onResume, which defers its first load. The
        // commit is asynchronous.
        fm.beginTransaction().setMaxLifecycle(
            this,
            if (visible) Lifecycle.State.RESUMED else Lifecycle.State.STARTED
        ).commit()
    }

    fun setupTabLayout() {
        view?.run {
            // Old tabs and listeners are removed first so repeated rebuilds don't stack
            // duplicates.
            findViewById<TabLayout>(R.id.tab_layout).removeAllTabs()
            findViewById<TabLayout>(R.id.tab_layout).clearOnTabSelectedListeners()

            // Builds itemCount + tabOffset tabs. Example: 5 pages with offset 1 gives tabs 0..5.
            for (i in 0..(mEmojiPagerAdapter.itemCount - 1 + tabOffset)) {
                findViewById<TabLayout>(R.id.tab_layout).addTab(
                    setTabView(
                        findViewById<TabLayout>(R.id.tab_layout),
                        findViewById<TabLayout>(R.id.tab_layout).newTab(), i
                    )
                )
            }

            // The listener is attached only after the tabs are built, so adding them triggers none
            // of these handlers.
            findViewById<TabLayout>(R.id.tab_layout).addOnTabSelectedListener(object :
                TabLayout.OnTabSelectedListener {
                override fun onTabReselected(tab: TabLayout.Tab) {
                    // Tapping the add tab again while it is selected still opens the package list.
                    if (tab.position < tabOffset) {
                        openPackageList()
                    }
                }

                override fun onTabUnselected(tab: TabLayout.Tab) {
                }

                override fun onTabSelected(tab: TabLayout.Tab) {
                    if (tab.position >= tabOffset) {
                        // Maps a tab to its page. Example: tab 3 with offset 1 shows page 2.
                        findViewById<ViewPager2>(R.id.pager).currentItem = tab.position - tabOffset
                    } else {
                        openPackageList()
                    }
                }

                fun openPackageList() {
                    val intent = Intent(this@run.context, PackageListActivity::class.java)
                    startActivity(intent)
                    // Moves the highlight back to the current page's tab so the add tab doesn't
                    // stay selected. This fires onTabSelected, which leaves the pager on the same
                    // page.
                    findViewById<TabLayout>(R.id.tab_layout).getTabAt(
                        findViewById<ViewPager2>(R.id.pager).currentItem + tabOffset
                    )?.select()
                }
            })
            // Each rebuild ends with the tab for page 0 selected. When tabOffset is 1, this fires
            // onTabSelected and moves the pager to page 0.
            findViewById<TabLayout>(R.id.tab_layout).getTabAt(tabOffset)?.select()
        }

    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

}
