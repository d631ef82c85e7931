/*
 * Shows a workplace page whose user tags appear as tabs over a view pager. Page info and the tag
 * list come from the map REST client, and a cached JSON copy of the tags is used when the device
 * is offline or a request fails. The load runs initData, then handleData, then loadData. loadData
 * keeps tags, widgetIds and userTagInfoMap aligned by position with the tabs. The pager itself is
 * built by initView only after the first RefreshModuleEvent has cleared isFirstLoadData. The tag
 * edit activity returns a result that removes tabs and triggers a reload that reconciles the
 * remaining tabs in place.
 */
package com.drarezo.app.fragment

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup

import androidx.annotation.UiThread

import com.gedc.waychat.R
import com.google.gson.Gson
import com.drarezo.app.activity.TagEditActivityCustom
import com.drarezo.app.adapter.WorkplaceFragmentItemAdapter
import com.drarezo.app.utlis.FragmentUtils
import com.drarezo.app.utlis.GestureListenerUtils
import com.drarezo.app.utlis.TabAnimator
import com.drarezo.log.MLog
import com.drarezo.search.V5SearchActivity
import com.drarezo.util.NetworkUtils
import com.branoro.ConnectApplication
import com.branoro.bean.ConfigBean
import com.branoro.commonui.widget.ExtendTabLayout
import com.branoro.events.ConnectionChangeEvent
import com.branoro.fragment.McLazyFragment
import com.branoro.map.sdk.MapSDK
import com.branoro.map.sdk.bean.ModuleBean
import com.branoro.map.sdk.event.MdEvent
import com.branoro.map.sdk.model.UserTagInfo

import app.eventbus.rx.transformer.ResultTransformer
import com.jakewharton.rxbinding2.view.RxView
import com.trello.rxlifecycle3.android.FragmentEvent

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import java.util.Collections
import java.util.concurrent.TimeUnit


import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Most tab-selection and gesture callbacks are empty here. Each view getter looks its id up again
 * on every access through requireView, so it throws if read before the view is created or after it
 * is destroyed.
 */
class WorkplaceFragmentCustom : McLazyFragment(), ExtendTabLayout.TabSelectedListener, GestureListenerUtils.GestureListener {
    private val app_title_tv: android.widget.TextView get() = requireView().findViewById(R.id.app_title_tv)
    private val card_btn_linear: android.widget.LinearLayout get() = requireView().findViewById(R.id.card_btn_linear)
    private val card_relative_layout: android.widget.RelativeLayout get() = requireView().findViewById(R.id.card_relative_layout)
    private val edit_app_img: android.widget.ImageView get() = requireView().findViewById(R.id.edit_app_img)
    private val loading_tv: android.widget.TextView get() = requireView().findViewById(R.id.loading_tv)
    // null before the view exists (the pager sets the visible hint first), as the code's tab_layout?. calls expect
    private val tab_layout get() = com.branoro.commonui.widget.ExtendTabLayout::class.java.cast(view?.findViewById<View>(R.id.tab_layout))
    private val tab_relative: android.widget.RelativeLayout get() = requireView().findViewById(R.id.tab_relative)
    private val tag_empty_tip: android.widget.LinearLayout get() = requireView().findViewById(R.id.tag_empty_tip)
    private val tag_reload_tv: android.widget.TextView get() = requireView().findViewById(R.id.tag_reload_tv)
    private val tag_tips_img: android.widget.ImageView get() = requireView().findViewById(R.id.tag_tips_img)
    private val tag_title: android.widget.LinearLayout get() = requireView().findViewById(R.id.tag_title)
    private val tips_tv: android.widget.TextView get() = requireView().findViewById(R.id.tips_tv)
    private val title: android.widget.TextView get() = requireView().findViewById(R.id.title)
    private val viewpager: com.drarezo.widget.McViewPager get() = requireView().findViewById(R.id.viewpager)
    private val work_place_title_rl: android.widget.RelativeLayout get() = requireView().findViewById(R.id.work_place_title_rl)
    /**
     * Page config id from a successful getPageInfo response. It is passed to getUserTags, the tag
     * edit activity and the pager adapter, and stays null on the cache-only paths until a request
     * succeeds.
     */
    private var configId: String? = null
    private var selectedTagId: String? = null
    /**
     * Index into tags. setUserVisibleHint checks it against tags.size before use, and initView
     * sets it from the restored selection.
     */
    private var selectedTagIndex: Int = 0
    /**
     * Last state applied by controllerBottom. It starts true, so a first call with true changes
     * nothing.
     */
    private var bottomState: Boolean = true
    /**
     * A value of 1 shows the edit icon and any other value hides it. It is stored as a string
     * under "isPageEdit_" plus pageCode so that loadCache can restore it.
     */
    private var isPageEdit: Int = 0
    private var mWorkplaceFragmentNewAdapter: WorkplaceFragmentItemAdapter? = null
    private var myTouchListener: FragmentUtils.MyTouchListener? = null
    /**
     * Maps each tagIdentifier to its position in tags, widgetIds and the tab strip.
     */
    private val userTagInfoMap = HashMap<String, Int>()
    /**
     * Holds the tags in tab order; widgetIds holds each tag's id at the same index.
     */
    private val tags = ArrayList<UserTagInfo>()
    /**
     * Used in the page-info request and as the suffix of both cache keys.
     */
    private val pageCode = "001"
    var isFirstEditTag = true
    /**
     * While true, loadData only builds tabs and leaves initView to the RefreshModuleEvent handler.
     */
    private var isFirstLoadData = true
    /**
     * True means connected: it is set from NetworkUtils.isConnected and from ConnectionChangeEvent
     * type not being -1.
     */
    private var netWorkError = true
    private val widgetIds = ArrayList<String>()

    override fun createView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return layoutInflater.inflate(R.layout.p_app_workplace_new_card, container, false)
    }

    override fun doOnViewCreated(view: View, savedInstanceState: Bundle?) {
        super.doOnViewCreated(view, savedInstanceState)
        // Runs before initData so that initData already knows whether to use the network or the
        // cache.
        checkNetWork()
        app_title_tv?.setOnClickListener { }
        // throttleFirst lets repeated taps within one second start only one edit activity.
        RxView.clicks(edit_app_img)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe {
                    val intent = Intent(activity, TagEditActivityCustom::class.java)
                    intent.putExtra("configId", configId)
                    intent.putStringArrayListExtra("widgetIds", widgetIds)
                    intent.putExtra("isFirstEditTag", isFirstEditTag)
                    // The current value is put into the extras before it is cleared, so only the
                    // first launch after a reset carries true.
                    isFirstEditTag = false
                    startActivityForResult(intent, 0x90)
                }
        // Starts a full reload; tab_relative stays hidden until initView decides based on the tag
        // count.
        initData(false)
    }

    @SuppressLint("MissingPermission")
    private fun checkNetWork() {
        // The force unwrap throws if the fragment is not attached to a context.
        netWorkError = NetworkUtils.isConnected(context!!)
        if (!netWorkError) {
            loadCache(false)
        }
    }

    private fun controllerBottom(state: Boolean) {
        if (bottomState != state) {
            if (!state) {
                app_title_tv?.isClickable = true
                work_place_title_rl?.visibility = View.GONE
                if (activity != null) {
                    TabAnimator.hideTop(tab_relative, tag_title, app_title_tv, activity!!)
                }
            } else {
                app_title_tv?.isClickable = false
                work_place_title_rl?.visibility = View.VISIBLE
                if (activity != null) {
                    TabAnimator.showTop(tab_relative, tag_title, activity!!)
                }
            }
            bottomState = state
        }
    }

    override fun fetchData() {
    }

    override fun selected(pos: Int) {
    }

    override fun clickTabItemSelf(pos: Int) {
    }

    override fun releaseSelect(pos: Int) {
        unRegisterTouchListener()
    }

    /**
     * When hidden, the touch and tab-selected listeners are dropped. When shown, they are
     * registered again.
     */
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        if (!isVisibleToUser) {
            unRegisterTouchListener()
            tab_layout?.unRegisterSelectedListener()
            myTouchListener = null
        } else {
            // The size check guards the lookup. For example, with no tags loaded, 0 > 0 is false
            // and the touch listener is skipped.
            if (tags.size > selectedTagIndex) {
                // Tags of type 0 get showType 0 in loadData. The touch listener is installed only
                // for other tag types.
                if (tags[selectedTagIndex].tagType != 0) {
                    initTouchListener()
                }
            }
            tab_layout?.setTabSelectedListener(this)
            // Passes visibility on so the current child page, when it is an AppFragmentCustom, is
            // also marked visible.
            mWorkplaceFragmentNewAdapter?.getCurrentFragmentItem()?.let {
                if (it is AppFragmentCustom) {
                    it.userVisibleHint = true
                }
            }
        }
    }

    /**
     * With empty true, shows the empty-tag tip and the button that opens tag editing. With false,
     * it shows the pager and card area instead. initView calls it with false to reveal the
     * content.
     */
    private fun emptyView(empty: Boolean) {
        loading_tv?.visibility = View.GONE
        unRegisterTouchListener()
        tips_tv.text = getText(R.string.p_app_tag_empty_tips)
        tag_tips_img.setImageResource(R.drawable.p_app_empty_tag_img)
        viewpager?.visibility = if (empty) View.GONE else View.VISIBLE
        card_relative_layout?.visibility = if (empty) View.GONE else View.VISIBLE
        tag_empty_tip?.visibility = if (empty) View.VISIBLE else View.GONE
        card_btn_linear?.visibility = View.VISIBLE
        tag_reload_tv?.visibility = View.GONE
        // Opens the same edit screen as the edit icon, without throttling. Clearing isFirstEditTag
        // afterwards does not affect extras already put into the intent.
        card_btn_linear?.setOnClickListener {
            val intent = Intent(activity, TagEditActivityCustom::class.java)
            intent.putExtra("configId", configId)
            intent.putStringArrayListExtra("widgetIds", widgetIds)
            intent.putExtra("isFirstEditTag", isFirstEditTag)
            startActivityForResult(intent, 0x90)
            isFirstEditTag = false
        }
    }

    /**
     * Posted to the UI thread. It shows the error tip with the given text and image, and offers
     * the reload button for every message except the server-error one.
     */
    private fun networkErrorView(msg: Int, drawable: Int) {
        activity?.runOnUiThread {
            unRegisterTouchListener()
            viewpager?.visibility = View.GONE
            tag_empty_tip?.visibility = View.VISIBLE
            card_relative_layout?.visibility = View.VISIBLE
            card_btn_linear?.visibility = View.GONE
            tag_reload_tv?.visibility = if (msg == R.string.p_app_tag_server_error) View.GONE else View.VISIBLE
            loading_tv?.visibility = View.GONE
            tag_reload_tv?.setOnClickListener {
                tag_empty_tip?.visibility = View.GONE
                card_relative_layout?.visibility = View.GONE
                tag_reload_tv?.visibility = View.GONE
                // When connected, the widget and page requests are repeated and isFirstLoadData is
                // reset, so the next RefreshModuleEvent builds the view again. When offline, the
                // cache is rendered again.
                if (netWorkError) {
                    isFirstLoadData = true
                    ModuleBean.getInstance(context).getWidgetsWithCardInfo()
                    initData(false)
                } else {
                    loadCache(false)
                }
            }
            tips_tv.text = getString(msg)
            tag_tips_img.setImageResource(drawable)
            // Replaces all tabs with one selected placeholder tab at position 0.
            tab_layout?.removeAllTabs()
            val tab = tab_layout.newTab()
            tab.text = getText(R.string.p_app_tag_loading)
            tab_layout.addTab(tab, 0, true)
        }
    }

    /**
     * Registers for events on every attach and unregisters in onDetach, so delivery covers the
     * attach/detach span. Each attach also asks ModuleBean for widgets with card info again.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        EventBus.getDefault().register(this)
        ModuleBean.getInstance(ConnectApplication.getInstance()).getWidgetsWithCardInfo()
    }

    override fun onDetach() {
        EventBus.getDefault().unregister(this)
        super.onDetach()
    }

    /**
     * isTagEdit true keeps tab_relative visible during an edit reload. On success the config id
     * and edit flag are stored and handleData runs. A non-success response falls back to the cache
     * with isThrowable false. An error falls back with isThrowable true, so an empty cache then
     * shows the server-error view.
     */
    private fun initData(isTagEdit: Boolean) {
        loading_tv?.visibility = View.VISIBLE
        tab_relative?.visibility = if (isTagEdit) View.VISIBLE else View.GONE
        if (!netWorkError) {
            loadCache(false)
            return
        }
        MapSDK.provideMapRestClient(context)
                .getPageInfo("YOUR_APP_ID", pageCode)
                .subscribeOn(Schedulers.io())
                .compose(ResultTransformer())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .subscribe(
                        { response ->
                            if (response.isSuccess) {
                                configId = response.data.id
                                isPageEdit = response.data.isPageEdit
                                // Persisting the flag lets offline loads through loadCache restore
                                // the edit icon.
                                ConfigBean.getInstance().config("isPageEdit_$pageCode", isPageEdit.toString(), true)
                                if (isPageEdit == 1) {
                                    edit_app_img?.visibility = View.VISIBLE
                                } else {
                                    edit_app_img?.visibility = View.GONE
                                }
                                handleData(isTagEdit)
                            } else {
                                loadCache(false)
                            }
                        },
                        { throwable ->
                            loadCache(true)
                            MLog.e(throwable.message)
                        }
                )
    }

    /**
     * Fetches the tags for configId. Only a successful response overwrites the cached tag JSON
     * that loadCache reads. Errors fall back to the cache and mark the load as failed.
     */
    private fun handleData(isTagEdit: Boolean) {
        MapSDK.provideMapRestClient(context)
                .getUserTags(configId)
                .subscribeOn(Schedulers.io())
                .compose(ResultTransformer())
                .flatMap {
                    MLog.e(it.msg)
                    if (it.isSuccess) {
                        ConfigBean.getInstance().config("userTagInfo_$pageCode", Gson().toJson(it.data.tags), true)
                        Observable.just(it.data.tags)
                    } else {
                        Observable.just(null)
                    }
                }
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally { loading_tv?.visibility = View.GONE }
                .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .subscribe(
                        {
                            loadData(it, isTagEdit, false)
                        },
                        {
                            loadCache(true)
                            MLog.e(it.message)
                        }
                )
    }

    /**
     * Reads the cached JSON on the io thread; a missing or empty entry gives an empty list. The
     * stored edit flag defaults to "0", and isPageEdit == 1 is passed as isTagEdit, so
     * edit-capable pages reconcile their tabs in place. isThrowable only matters when the list is
     * empty and the device is connected.
     */
    fun loadCache(isThrowable: Boolean) {
        Observable
                .fromCallable {
                    val json = ConfigBean.getInstance().get("userTagInfo_$pageCode", "", true)
                    if (!TextUtils.isEmpty(json)) {
                        Gson().fromJson<Array<UserTagInfo>>(json, Array<UserTagInfo>::class.java).toList()
                    } else {
                        ArrayList<UserTagInfo>()
                    }
                }
                .subscribeOn(Schedulers.io())
                .compose(bindToLifecycle())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { it ->
                    isPageEdit = ConfigBean.getInstance().get("isPageEdit_$pageCode", "0", true).toInt()
                    if (isPageEdit == 1) {
                        edit_app_img?.visibility = View.VISIBLE
                    } else {
                        edit_app_img?.visibility = View.GONE
                    }
                    loadData(it, isPageEdit == 1, isThrowable)
                }
    }

    /**
     * On an empty or null list: if connected and isThrowable is false, the empty-tag view is
     * shown. If connected and isThrowable is true, the server-error view is shown with no reload
     * button. If offline, the network-error view with a reload button is shown.
     */
    private fun loadData(it: List<UserTagInfo>?, isTagEdit: Boolean, isThrowable: Boolean) {
        if (it == null || it.isEmpty()) {
            if (netWorkError) {
                if (isThrowable) {
                    networkErrorView(R.string.p_app_tag_server_error, R.drawable.p_app_server_error)
                } else {
                    emptyView(true)
                }
            } else {
                networkErrorView(R.string.p_app_tag_network_error, R.drawable.p_app_network_error)
            }
        } else {
            // A full reload starts from empty lists, map and tabs. An edit reload keeps them so
            // they can be reconciled in place.
            if (!isTagEdit) {
                tab_layout?.removeAllTabs()
                tags.clear()
                widgetIds.clear()
                userTagInfoMap.clear()
            }
            // Drops known tags that are missing from the new list. For example, with map {a:0,
            // b:1, c:2} and a new list [a, c], delTags becomes [b], so index 1 is removed from
            // tags, widgetIds and the tab strip.
            if (userTagInfoMap.size > 0) {
                val delTags = arrayListOf<String>()
                delTags.addAll(userTagInfoMap.keys)
                it.forEach {
                    delTags.remove(it.tagIdentifier)
                }
                if (delTags.size > 0) {
                    for (tagIdentifier in delTags) {
                        userTagInfoMap[tagIdentifier]?.let { pos ->
                            this.tags.removeAt(pos)
                            widgetIds.removeAt(pos)
                            this.userTagInfoMap.remove(tagIdentifier)
                            tab_layout?.removeTabAt(pos)
                            // When the removed tag was the selected one, the pager moves back to
                            // the first page.
                            if (TextUtils.equals(selectedTagId, tagIdentifier)) {
                                viewpager?.currentItem = 0
                            }
                        }
                    }
                }
            }
            // Derives showType: tagType 0 gives 0; otherwise platform 4 gives 1; anything else
            // gives 2 and copies foreignUrl into showUrl.
            for ((index, value) in it.withIndex()) {
                when {
                    value.tagType == 0 -> value.showType = 0
                    value.platform == 4 -> value.showType = 1
                    else -> {
                        value.showType = 2
                        value.showUrl = value.foreignUrl
                    }
                }

                // A known tag during an edit reload is moved to its new index by swapping entries
                // found by id. For example, widgetIds [x, y] with new list [y, x]: at index 0, y
                // is found at position 1, so both lists swap to [y, x] and y maps to 0.
                if (userTagInfoMap.containsKey(value.tagIdentifier) && isTagEdit) {
                    val pos = widgetIds.indexOf(value.id)
                    if (pos != index) {
                        if (pos != -1) {
                            tab_layout?.setScrollPosition(pos, index, true)
                            Collections.swap(tags, pos, index)
                            Collections.swap(widgetIds, pos, index)
                        }
                        userTagInfoMap[value.tagIdentifier] = index
                    }
                } else {
                    // New tags are appended, so the index equals their position only when the
                    // lists grew in step with the new list.
                    this.userTagInfoMap[value.tagIdentifier] = index
                    this.widgetIds.add(value.id)
                    this.tags.add(value)
                }

                // Inserts a tab at index for every entry, known or new, using the trimmed name.
                val tab = tab_layout.newTab()
                tab.text = value.name.trim()
                tab_layout.addTab(tab, index)
                MLog.i(Gson().toJson(tags))
            }
            // During the first load, building the pager waits for RefreshModuleEvent.
            if (!isFirstLoadData) {
                initView(tags)
            }
        }
    }

    /**
     * Shows the tab strip only for two or more tags. The adapter is created once and then receives
     * new data through setNewData. offscreenPageLimit equals the tag count, so with 4 tags all 4
     * pages stay alive.
     */
    private fun initView(userTagInfos: List<UserTagInfo>) {
        if (tab_relative != null) {
            if (userTagInfos.isEmpty() || userTagInfos.size == 1) {
                tab_relative.visibility = View.GONE
            } else {
                tab_relative.visibility = View.VISIBLE
            }
        }
        emptyView(false)
        tab_layout.getTabAt(selectedTagIndex)?.customView?.isSelected = false
        viewpager.setLocked(true)
        if (mWorkplaceFragmentNewAdapter == null) {
            mWorkplaceFragmentNewAdapter = WorkplaceFragmentItemAdapter(childFragmentManager, viewpager, userTagInfos, configId)
            viewpager?.adapter = mWorkplaceFragmentNewAdapter
        } else {
            mWorkplaceFragmentNewAdapter?.setNewData(userTagInfos)
        }
        tab_layout.setupWithViewPager(viewpager)
        var itemPos = 0
        // If the selected id is still present, the pager moves to its page and that index is
        // stored. Otherwise the first id becomes the selection with index 0.
        if (selectedTagId.isNullOrEmpty().not()) {
            if (widgetIds.contains(selectedTagId)) {
                itemPos = widgetIds.indexOf(selectedTagId)
                viewpager?.currentItem = itemPos
            } else {
                selectedTagId = widgetIds[0]
            }
            selectedTagIndex = itemPos
        }
        viewpager?.offscreenPageLimit = userTagInfos.size
    }

    @UiThread
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: ConnectionChangeEvent) {
        // Only updates the flag; the new connection state is used by the next load or reload tap.
        netWorkError = event.type != -1
    }

    /**
     * 收到模块刷新事件时，首次加载工作台视图
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: MdEvent.RefreshModuleEvent) {
        MLog.i("getWidgets onEvent:" + System.currentTimeMillis())
        // Only the first event builds the view. If no tags are loaded yet, isFirstLoadData is
        // already false, so a later loadData calls initView itself.
        if (isFirstLoadData) {
            isFirstLoadData = false
            if (tags.size > 0) {
                initView(tags)
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // 0x90 is the request code used by both launches of the tag edit activity.
        if (requestCode == 0x90) {
            // With data, each id in "myCardIds" is removed by its position in widgetIds from all
            // three structures and the tab strip, then an edit reload runs. Without data, a full
            // reload runs.
            if (resultCode == 0x99) {
                if (data != null) {
                    val myCardIds = data.getStringArrayListExtra("myCardIds")
                    if (myCardIds != null && myCardIds.size > 0) {
                        myCardIds.forEachIndexed { index, it ->
                            val pos = widgetIds.indexOf(it)
                            val tag = this.tags.get(pos)
                            this.tags.removeAt(pos)
                            widgetIds.removeAt(pos)
                            this.userTagInfoMap.remove(tag.tagIdentifier)
                            tab_layout?.removeTabAt(pos)
                            if (TextUtils.equals(selectedTagId, it)) {
                                viewpager?.currentItem = 0
                            }
                        }
                    }
                    // Reset so the next launch of the edit screen is again marked as the first.
                    isFirstEditTag = true
                    initData(true)
                } else {
                    initData(false)
                }
            } else if (resultCode == 0x98) {
                isPageEdit = 0
                edit_app_img?.visibility = View.GONE
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onDestroy() {
        super.onDestroy()
        // The listener reference is cleared only after unregistering it.
        unRegisterTouchListener()
        myTouchListener = null
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        // Replaces any existing items with the workplace menu.
        menu?.clear()
        inflater?.inflate(R.menu.p_contacts_menu_workplace, menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.action_search) {
            // Opens search at tab position 6 and consumes the selection; other items go to the
            // superclass.
            V5SearchActivity.IntentBuilder(context).tabPosition(6).start()
            return true
        } else {
            return super.onOptionsItemSelected(item)
        }
    }

    override fun onFling(motion: Boolean) {
    }

    private fun initTouchListener() {
    }

    fun unRegisterTouchListener() {
    }
}
