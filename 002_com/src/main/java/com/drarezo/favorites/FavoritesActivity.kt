/*
 * Shows the user's favorites as a tabbed pager of list fragments, one per category, in one of two
 * modes chosen by intent extras. In browse mode, tapping the search view relaunches this activity
 * with the search flag set. In search mode, typed text is debounced, applied to the current page's
 * fragment and recorded as search history. That history lives in mHistory, is stored as JSON in
 * per-user preferences, and is drawn as chips that feed back into the search field. forChat, read
 * from the intent in getActionBarTitle, narrows the pager to one page and hides the tabs.
 */
package com.drarezo.favorites

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Looper
import android.text.TextUtils
import android.view.ContextThemeWrapper
import android.view.View
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.transition.TransitionManager
import androidx.viewpager.widget.ViewPager

import com.google.android.flexbox.FlexboxLayout
import com.google.android.material.tabs.TabLayout
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.drarezo.util.KeyboardUtils
import com.drarezo.widget.McSearchView
import com.branoro.ConnectApplication
import com.branoro.activity.McBaseActivity
import com.branoro.bean.PreferencesBean
import com.branoro.connect.R

import com.jakewharton.rxbinding2.widget.RxTextView
import app.eventbus.analytics.EventTracker

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers


import java.util.ArrayList
import java.util.concurrent.TimeUnit

class FavoritesActivity : McBaseActivity(), Selectable {
    /**
     * Each of these getters calls findViewById on every access, so none may be used before
     * setContentView in onCreate.
     */
    private val appbar: com.google.android.material.appbar.AppBarLayout get() = findViewById(R.id.appbar)
    private val history_layout: androidx.constraintlayout.widget.ConstraintLayout get() = findViewById(R.id.history_layout)
    private val icon_description: android.widget.TextView get() = findViewById(R.id.icon_description)
    private val searchView: com.drarezo.widget.McSearchView get() = findViewById(R.id.searchView)
    private val tab_layout: com.google.android.material.tabs.TabLayout get() = findViewById(R.id.tab_layout)
    private val viewpager: com.drarezo.widget.McViewPager get() = findViewById(R.id.viewpager)
    private lateinit var mAdapter: FavoritesPagerAdapter

    /**
     * onCreate reads this without reading the extra itself, so it holds the intent value only if
     * getActionBarTitle has run by then.
     */
    var forChat: Boolean = false

    override fun isSupportSwipeBack(): Boolean {
        return false
    }

    // Also records whether the screen was opened to pick a favorite for a chat.
    override fun getActionBarTitle(): Int {
        forChat = intent.getBooleanExtra(EXTRA_FOR_CHAT, false)
        return if (forChat) com.gedc.waychat.R.string.p_favorites_select_title else com.gedc.waychat.R.string.p_favorites_title
    }

    override fun getToolbarId(): Int {
        return com.branoro.wrap.R.id.toolbar
    }

    override fun onBackPressed() {
        val editText = (findViewById<McSearchView>(R.id.searchView)).editText
        // The search field is emptied and the keyboard hidden before the default back handling
        // runs.
        editText.text = null

        KeyboardUtils.hideSoftInput(activity)
        super.onBackPressed()
    }

    override fun finish() {
        super.finish()
        if (intent.getBooleanExtra(EXTRA_SEARCH, false)) {
            overridePendingTransition(0, 0)
        }
    }

    /**
     * Latest debounced search text, null until the first emission; each newly selected page is
     * searched with it.
     */
    private var mKeyword: String? = null
    /**
     * Most recent first, at most MAX_HISTORY_COUNT entries; it starts empty, so getSearchHistory
     * loads the stored list.
     */
    private var mHistory: MutableList<String>? = ArrayList()
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(com.gedc.waychat.R.layout.p_favorites_activity_category)
        // Matching transition names let these views pair with same-named views in another screen
        // during a shared-element transition.
        ViewCompat.setTransitionName(findViewById(R.id.searchView), TRANSITION_SEARCH)
        ViewCompat.setTransitionName(findViewById(R.id.tab_layout), TRANSITION_TAB)
        ViewCompat.setTransitionName(findViewById(R.id.appbar), TRANSITION_APPBAR)
        findViewById<TabLayout>(R.id.tab_layout).setupWithViewPager(viewpager)
        findViewById<TabLayout>(R.id.tab_layout).setTabTextColors(ContextCompat.getColor(this, com.branoro.wrap.R.color.M08), ContextCompat.getColor(this, com.branoro.wrap.R.color.A06))
        val intent = intent
        val search = intent.getBooleanExtra(EXTRA_SEARCH, false)

        // Chat mode outside search shows only the first category page. A search screen opened from
        // chat mode still gets every page. With forChat true and search false, the count is 1,
        // while fragmentArray is still sized for all categories.
        mAdapter = if (forChat && !search) {
            object : FavoritesPagerAdapter(this) {
                override fun getCount(): Int {
                    return 1
                }
            }
        } else {
            FavoritesPagerAdapter(this)
        }
        viewpager.adapter = mAdapter
        // This is set after the adapter, so the tabs already reflect the pages, and neighbouring
        // pages stay loaded during swipes.
        viewpager.offscreenPageLimit = tab_layout.tabCount

        viewpager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener{
            override fun onPageScrollStateChanged(state: Int) {
            }

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
            }

            // Re-runs the current keyword on the page just shown, since only the page visible at
            // the last text change received it.
            override fun onPageSelected(position: Int) {
                val item = mAdapter.getItem(position)
                (item as FavoritesListFragment).search(mKeyword)
            }
        })
        if (search) {
            toolbar?.visibility = View.GONE
            findViewById<McSearchView>(R.id.searchView).setInputEnable(true)
            findViewById<McSearchView>(R.id.searchView).showCancelButton(true)
            findViewById<McSearchView>(R.id.searchView).setOnCancelListener(object : McSearchView.OnCancelListener {
                override fun onCancel(view: View) {
                    onBackPressed()
                }
            })
            // textChanges emits the current text on subscribe and then on every edit. debounce
            // waits for 500 ms of quiet, so typing "abc" quickly yields a single "abc". An empty
            // value shows the history panel instead of results.
            RxTextView.textChanges(findViewById<McSearchView>(R.id.searchView).editText)
                .debounce(500, TimeUnit.MILLISECONDS)
                    .compose(bindToLifecycle())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe {
                        mKeyword = it.toString()
                        if (mKeyword.isNullOrEmpty()) {
                            history_layout.visibility = View.VISIBLE
                            viewpager.visibility = View.INVISIBLE
                        } else {
                            history_layout.visibility = View.GONE
                            viewpager.visibility = View.VISIBLE
                            addHistory(mKeyword!!)
                            val item = mAdapter.getItem(viewpager.currentItem)
                            (item as FavoritesListFragment).search(mKeyword)
                        }
                    }
            // Returning false removes the handler after one run, so the label is clicked once,
            // when the main queue first goes idle.
            Looper.myQueue().addIdleHandler {
                findViewById<McSearchView>(R.id.searchView).findViewById<View>(com.branoro.wrap.R.id.search_bar_label).performClick()
                false
            }
            getSearchHistory()
            // These two lines set the initial panel from the field's current text, before the
            // first debounced value arrives.
            history_layout.visibility = if (searchView.editText.length() == 0) View.VISIBLE else View.GONE
            viewpager.visibility = if (searchView.editText.length() == 0)View.INVISIBLE else View.VISIBLE

            icon_description.setOnClickListener {
                clearHistory()
            }
        } else {
            findViewById<McSearchView>(R.id.searchView).setOnClickListener { search(this) }
        }
        // Tabs hide in the same case that gave the one-page adapter, and a hidden tab bar locks
        // paging.
        if (forChat && !search) {
            tab_layout.visibility = View.GONE
        } else {
            tab_layout.visibility = View.VISIBLE
        }
        viewpager.setLocked(tab_layout.visibility == View.GONE)
    }

    /**
     * With MAX_HISTORY_COUNT at 20, searching "cat" when it sits at index 5 moves it to index 0
     * and leaves the size unchanged. A new word on a full list makes 21 entries, and index 20, the
     * oldest, is dropped. The list is then saved as JSON under the last user id and the chips are
     * redrawn.
     */
    private fun addHistory(keyword: String) {
        mHistory?.remove(keyword)
        mHistory?.add(0, keyword)
        if ((mHistory?.size ?: 0) > MAX_HISTORY_COUNT)
            mHistory?.removeAt(MAX_HISTORY_COUNT)
        PreferencesBean.getInstance().getUserPreferences(ConnectApplication.getInstance().lastUid).edit().putString("user_search_history", Gson().toJson(mHistory)).apply()
        refreshHistoryUI()
    }

    /**
     * Stores an empty string rather than removing the key; getSearchHistory treats that as no
     * stored history.
     */
    private fun clearHistory() {
        mHistory = ArrayList()
        refreshHistoryUI()
        PreferencesBean.getInstance().getUserPreferences(ConnectApplication.getInstance().lastUid).edit().putString("user_search_history", "").apply()
    }

    /**
     * Reads preferences on the io scheduler only when mHistory is null or empty, then redraws on
     * the main thread. A missing or empty stored value leaves mHistory as it is. Any error, such
     * as unparsable JSON, is swallowed by the empty error handler.
     */
    private fun getSearchHistory() {
        Observable.just(mHistory).doOnNext {
            if (it == null || it.isEmpty()) {
                val s = PreferencesBean.getInstance().getUserPreferences(ConnectApplication.getInstance().lastUid).getString("user_search_history", null)
                if (TextUtils.isEmpty(s)) {
                    return@doOnNext
                }
                mHistory = Gson().fromJson(s, object : TypeToken<List<String>>() {

                }.type)
            }
        }
        .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindToLifecycle())
                .subscribe({
                    refreshHistoryUI()
                }, {})

    }

    /**
     * Chips are filled first, then the label and history_group visibility are set on a cloned
     * ConstraintSet. beginDelayedTransition must precede applyTo so the change animates. A null or
     * empty mHistory hides the group and shows the no-history text.
     */
    private fun refreshHistoryUI() {
        fillFlexLayout()
        val set = ConstraintSet()
        set.clone(findViewById<ConstraintLayout>(R.id.history_layout))
        set.setVisibility(com.gedc.waychat.R.id.history_group, View.VISIBLE)
        if (mHistory != null) {
            if (mHistory!!.isNotEmpty()) {
                findViewById<TextView>(R.id.label).setText(com.gedc.waychat.R.string.p_search_history)
                set.setVisibility(com.gedc.waychat.R.id.history_group, View.VISIBLE)
            } else {
                findViewById<TextView>(R.id.label).setText(com.gedc.waychat.R.string.p_search_no_search_history)
                set.setVisibility(com.gedc.waychat.R.id.history_group, View.GONE)
            }
        } else {
            findViewById<TextView>(R.id.label).setText(com.gedc.waychat.R.string.p_search_no_search_history)
            set.setVisibility(com.gedc.waychat.R.id.history_group, View.GONE)
        }
        TransitionManager.beginDelayedTransition(findViewById<ConstraintLayout>(R.id.history_layout))
        set.applyTo(findViewById(R.id.history_layout))
    }

    /**
     * Chips are reused by index and only created when the history has more entries than the layout
     * has children.
     */
    private fun fillFlexLayout() {
        if (mHistory != null && mHistory!!.isNotEmpty()) {
            val flexLayout = findViewById<FlexboxLayout>(R.id.history_list)
            for (i in 0 until mHistory!!.size) {
                var childAt = flexLayout.getChildAt(i) as TextView?
                if (childAt == null) {
                    childAt = TextView(ContextThemeWrapper(context, com.gedc.waychat.R.style.SearchChipStyle))
                    flexLayout.addView(childAt)
                }
                childAt.text = mHistory!![i]
                // Tapping a chip puts its word in the field with the cursor at the end and moves
                // it to the front of the history. The text change then reaches the debounced
                // search.
                childAt.setOnClickListener(object : View.OnClickListener {
                    override fun onClick(v: View) {
                        val text = (v as TextView).text
                        val searchView = findViewById<McSearchView>(R.id.searchView)
                        searchView.editText.setText(text)
                        searchView.editText.setSelection(text.length)
                        addHistory(text.toString())
                    }
                })
            }
        } else {
            findViewById<FlexboxLayout>(R.id.history_list).removeAllViews()
        }
    }

    /**
     * While selection is on, the tabs and search view are hidden and paging is locked. Turning it
     * off shows both again, whatever mode the screen started in.
     */
    override fun enableSelect(enable: Boolean) {
        tab_layout.visibility = if (enable) View.GONE else View.VISIBLE
        viewpager.setLocked(tab_layout.visibility == View.GONE)
        searchView.visibility = tab_layout.visibility
    }

    companion object {
        const val EXTRA_FOR_CHAT = "useForChat"
        const val EXTRA_SEARCH = "search"
        const val MAX_HISTORY_COUNT = 20

        const val TRANSITION_SEARCH = "search"
        const val TRANSITION_APPBAR = "appbar"
        const val TRANSITION_TAB = "tab"

        fun start(context: Context) {
            context.startActivity(Intent(context, FavoritesActivity::class.java))
        }

        fun startForChat(context: Context, intent: Intent) {
            EventTracker.trackEvent("message_enter_messageMenu_favourites", null)
            // Copies the caller's intent so its extras reach the activity and, through the pager
            // adapter, every page fragment's arguments.
            val chatIntent = Intent(intent)
            chatIntent.component = ComponentName(context, FavoritesActivity::class.java)
            chatIntent.putExtra(EXTRA_FOR_CHAT, true)
            context.startActivity(chatIntent)
        }

        /**
         * Keeps the current intent's extras and chat flag and marks the new instance as search
         * mode. The zoom entry pairs with the animation-free exit in finish.
         */
        fun search(context: FavoritesActivity) {
            val intent = Intent(context.intent)
            intent.component = ComponentName(context, FavoritesActivity::class.java)
            intent.putExtra(EXTRA_SEARCH, true)
            intent.putExtra(EXTRA_FOR_CHAT, context.intent.getBooleanExtra(EXTRA_FOR_CHAT, false))
            context.startActivity(intent)
            context.overridePendingTransition(com.branoro.wrap.R.anim.activity_zoom_enter, com.branoro.wrap.R.anim.activity_fade_out)
        }

    }
}
