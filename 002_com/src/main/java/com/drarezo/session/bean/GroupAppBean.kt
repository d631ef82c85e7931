/*
 * Shows a group's app widgets as a horizontal strip in the chat screen or as a five-column grid in
 * group settings. The companion holds maps shared by every instance: shownData and userAppsData
 * keyed by session id, and cacheModules keyed by widget id. It also starts the RxJava requests
 * that fill these maps. Callers use create, then sid, then bind. bind checks the activity and
 * session, wires the views, shows any cached data at once, and then starts a refresh. EventBus
 * events redraw or hide the list, and ON_DESTROY calls release. A language change or logout
 * empties the user-app and module caches.
 */
package com.drarezo.session.bean

import android.annotation.SuppressLint
import android.content.Context
import android.view.View
import android.view.ViewTreeObserver
import android.widget.RelativeLayout
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.gedc.waychat.R
import com.drarezo.http.result.Result
import com.drarezo.im.api.model.Member
import com.drarezo.muc.api.MucSdk
import com.drarezo.muc.api.callback.MucAuthListener
import com.drarezo.muc.api.model.LoginInfo
import com.drarezo.session.activity.GroupAppActivity
import com.drarezo.session.activity.GroupAppSearchActivity
import com.drarezo.session.adapter.GroupAppAdapter
import com.drarezo.session.chat.V5ChatActivity
import com.drarezo.session.setting.GroupSettingActivity
import com.drarezo.session.widget.SettingOptionTextView
import com.drarezo.util.BuildConfigHelper
import com.drarezo.widget.kpswitch.widget.KPSwitchPanelFrameLayout
import com.branoro.ConnectApplication
import com.branoro.map.sdk.MapSDK
import com.branoro.map.sdk.event.MdEvent
import com.branoro.map.sdk.model.GroupAdminApps
import com.branoro.map.sdk.model.GroupAppInfo
import com.branoro.map.sdk.model.ModuleInfo
import com.branoro.utils.AppUtil
import app.eventbus.im.api.manager.ChatSessionManager
import com.jakewharton.rxbinding2.view.RxView
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import java.util.ArrayList
import java.util.HashMap
import java.util.concurrent.TimeUnit

class GroupAppBean private constructor(var from: From) : LifecycleObserver {
    companion object{
        const val GROUP_APP_SEARCH_HISTORY = "group_app_search_history"
        const val EXTRA_SEARCH_ADD_DATA = "extra_search_add_data"
        const val EXTRA_SEARCH_ALL_DATA = "extra_search_all_data"
        const val EXTRA_IS_EDIT_MODE = "isEditMode"
        const val EXTRA_SID = "sid"
        /**
         * Read by refreshAdapter through the adapter's sid. Being in the companion, it outlives
         * every instance and is shared between screens.
         */
        val shownData = HashMap<String, List<GroupAppInfo>>()
        val userAppsData = HashMap<String, List<GroupAppInfo>>()
        val cacheAdminData = HashMap<String, GroupAdminApps>()
        /**
         * Read by hasRight, search and save. CacheModuleConsumer writes to it.
         */
        val cacheModules = HashMap<String, ModuleInfo>()
        @JvmStatic
        fun create(from: From): GroupAppBean = GroupAppBean(from)

        /**
         * True only for a non-blank id with a non-null cached module; for example, null, "" or an
         * id not yet cached all give false.
         */
        fun hasRight(widgetId: String?): Boolean =
                widgetId != null && !widgetId.isBlank()
                        && cacheModules.containsKey(widgetId) && cacheModules[widgetId] != null
        /**
         * Wraps the id in a one-item stream, expands it through GetModuleFlatMapper on the chat
         * pool, and delivers the result on the main thread.
         */
        fun getModule(context: Context, widgetId: String?): Observable<ModuleInfo> =
                Observable.just(widgetId)
                        .flatMap(GetModuleFlatMapper(widgetId, context))
                        .subscribeOn(AppUtil.chatPool())
                        .observeOn(AndroidSchedulers.mainThread())

        /**
         * Set by refreshMemberInSetting; refreshInGroupAppPage reads it to decide whether the
         * admin-app request is made.
         */
        var member: Member? = null
        @SuppressLint("CheckResult")
        private fun refreshCacheModules(){
            MapSDK.provideGroupAppRestClient(ConnectApplication.getInstance())
                    .getWidgetByIds(cacheModules.keys.toTypedArray())
                    .subscribeOn(AppUtil.chatPool())
                    .subscribe(CacheModulesSuccess, CacheModulesError)
        }
        @SuppressLint("CheckResult")
        fun refreshInChatAndSetting(context: Context, sid: String, roleAuth: Boolean) {
            // The sid is bound into the doOnNext step before the flatMap. No observeOn is applied,
            // so the success and error handlers run on whichever thread emits, not on the main
            // thread.
            MapSDK.provideGroupAppRestClient(context).get(sid, roleAuth)
                    .doOnNext(InChatAndSettingNext(sid))
                    .flatMap(InChatAndSettingFlatMap)
                    .subscribeOn(AppUtil.appPool())
                    .doFinally(InChatAndSettingFinally)
                    .subscribe(InChatAndSettingSuccess, InChatAndSettingError)
        }
        @SuppressLint("CheckResult")
        fun refreshInGroupAppPage(context: Context, sid: String) {
            // When no member is known or the member is an ordinary group member, a ready Result
            // holding an empty GroupAdminApps stands in for the request. This gives zip one item
            // from each of its three sources.
            val o: Observable<Result<GroupAdminApps?>> = if (member == null || member!!.isGroupMember) {
                val result = Result<GroupAdminApps?>()
                result.data = GroupAdminApps()
                Observable.just(result)
            } else {
                MapSDK.provideGroupAppRestClient(context).getAdminApps(sid)
            }
            // zip pairs the first emission of the three sources into one value. An error from any
            // of them goes to RefreshInGroupAppPageError instead.
            Observable.zip(MapSDK.provideGroupAppRestClient(context).get(sid, true),
                    o, MapSDK.provideGroupAppRestClient(context).getUserApps(sid),
                    RefreshInGroupAppPageZipper(sid))
                    .flatMap(RefreshInGroupAppPageFlatMap)
                    .doOnNext(RefreshInGroupAppPageNext)
                    .subscribeOn(AppUtil.appPool())
                    .observeOn(AndroidSchedulers.mainThread())
                    .doFinally(RefreshInGroupAppPageFinally)
                    .subscribe(RefreshInGroupAppPageSuccess(sid), RefreshInGroupAppPageError)
        }

        /**
         * Matches by case-sensitive substring on the cached module's name or summary. Items whose
         * widget is not cached are skipped, and a blank keyword returns an empty list. For
         * example, "Vote" matches the name "Team Vote" but not "team vote".
         */
        fun search(keyword: String, data: List<GroupAppInfo>):List<GroupAppInfo>{
            val r = ArrayList<GroupAppInfo>()
            if(!keyword.isBlank()){
                for (datum in data) {
                    val m = cacheModules[datum.widgetId]
                    if(m!=null){
                        if( m.name.contains(keyword)
                                || m.summary.contains(keyword)){
                            r.add(datum)
                        }
                    }
                }
            }
            return r
        }
        /**
         * Items with a null widgetId are left out of the request. When a cached module exists, its
         * identifier is copied onto the passed item itself before toSaveRel.
         */
        fun save(context: Context, groupId: String, list: List<GroupAppInfo>): Observable<Result<Any?>>{
            val r = GroupAppInfo.SaveRequest()
            r.groupId = groupId
            r.rels = java.util.ArrayList<GroupAppInfo.SaveRels>()
            for (item in list) {
                val widgetId = item.widgetId
                if(widgetId != null){
                    val m = cacheModules[widgetId]
                    if(m!=null){
                        item.identifier = m.identifier
                    }
                    r.rels?.add(item.toSaveRel())
                }
            }
            return MapSDK.provideGroupAppRestClient(context)
                    .save(r)
                    .doOnNext(SaveResultConsumer(context, groupId))
                    .subscribeOn(AppUtil.chatPool())
                    .observeOn(AndroidSchedulers.mainThread())
        }

        /**
         * Posted through EventBus; KeyboardEvent carries the keyboard state, and RefreshEvent only
         * triggers refreshAdapter.
         */
        class KeyboardEvent(var isShown: Boolean)
        class RefreshEvent()
    }
    /**
     * Fixed at creation. refreshAdapter re-attaches the adapter only for CHAT_PAGE.
     */
    enum class From{ CHAT_PAGE, SETTING_PAGE , MANAGE_PAGE, SEARCH_PAGE}

    private var listInChat: RecyclerView? = null
    private var listInSetting: RecyclerView? = null
    private var adapter: GroupAppAdapter? = null
    /**
     * Stays empty until sid() is called. isValid rejects a blank sid, so sid must be set before
     * bind.
     */
    private var sid = ""
    private var chatPanelRoot: KPSwitchPanelFrameLayout? = null
    /**
     * Written by the KeyboardEvent handler and read by the layout listener, so that a later layout
     * pass does not show the list again while the keyboard is up.
     */
    private var chatKeyboardshown = false
    private var chatPanelRootListener: ViewTreeObserver.OnGlobalLayoutListener? = null
    /**
     * Requires the group-app flag, a live activity, a non-blank sid, and a session that is a group
     * chat.
     */
    private fun isValid(activity: FragmentActivity?): Boolean{
       return  BuildConfigHelper.fGroupApp() && activity != null && !activity.isFinishing
               && !sid.isBlank() && ChatSessionManager.getInstance().isGroupChat(sid)
    }

    /**
     * After release, adapter is null, so this does nothing. Otherwise it redraws from whatever
     * shownData holds for the adapter's sid, which may be null.
     */
    private fun refreshAdapter(){
        if(from == From.CHAT_PAGE && listInChat?.adapter == null){
            listInChat?.adapter = adapter
        }
        adapter?.let { it.refresh(shownData[it.sid]) }
    }
    /**
     * Chooses the wiring by the activity's runtime type. Nothing happens when isValid fails, and
     * this is returned for chaining either way.
     */
    fun bind(activity: FragmentActivity?): GroupAppBean {
        if(isValid(activity)){
            when (activity) {
                is V5ChatActivity -> {
                    bindInChat(activity!!)
                }
                is GroupSettingActivity -> {
                    bindInSetting(activity!!)
                }
                is GroupAppActivity -> {
                    bindInManage(activity!!)
                }
                is GroupAppSearchActivity -> {
                    bindInSearch(activity!!)

                }
            }
        }
        return this
    }

    private fun bindInManage(activity: FragmentActivity) {

    }
    private fun bindInSearch(activity: FragmentActivity) {

    }

    private fun bindInChat(activity: FragmentActivity) {
        // Registering as a lifecycle observer lets ON_DESTROY reach onDestroy and then release.
        activity.lifecycle.addObserver(this)
        listInChat = activity.findViewById(R.id.group_app_list)
        listInChat?.visibility = View.VISIBLE
        listInChat?.layoutManager = LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false)
        listInChat?.addItemDecoration(InChatItemDecoration(activity))
        adapter = GroupAppAdapter(activity, 0, sid!!)
        listInChat?.adapter = adapter
        // Shows any cached apps before the network refresh below completes.
        adapter?.refresh(shownData[sid])
        chatPanelRoot =  activity.findViewById(com.branoro.wrap.R.id.chat_panel_root)
        // Hide the app list while the keyboard or the chat panel is showing
        chatPanelRootListener =  object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                // The keyboard flag is checked before the panel, and either one hides the list; it
                // is shown only when both are down.
                when {
                    chatKeyboardshown -> {
                        listInChat?.visibility = View.GONE
                    }
                    chatPanelRoot?.visibility == View.VISIBLE -> {
                        listInChat?.visibility = View.GONE
                    }
                    else -> {
                        listInChat?.visibility = View.VISIBLE
                    }
                }
            }
        }
        // The listener is kept in a field so that release can remove the same object.
        chatPanelRoot?.viewTreeObserver?.addOnGlobalLayoutListener(chatPanelRootListener)
        refreshInChatAndSetting(activity!!, sid, true)
    }

    private fun bindInSetting(activity: FragmentActivity) {
        val container = activity.findViewById<RelativeLayout>(R.id.group_app_layout)
        container.visibility = View.VISIBLE
        activity.lifecycle.addObserver(this)
        listInSetting = activity.findViewById(R.id.group_app_list)
        adapter = GroupAppAdapter(activity, 1, sid)
        // With nested scrolling off, the grid does not scroll on its own inside the settings page.
        val lm: RecyclerView.LayoutManager = GridLayoutManager(activity, 5)
        listInSetting?.layoutManager = lm
        listInSetting?.adapter = adapter
        listInSetting?.isNestedScrollingEnabled = false
        adapter?.refresh(shownData[sid])
        refreshInChatAndSetting(activity, sid, true)
    }



    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun onDestroy(){
        release()
    }
    /**
     * Stores the member in the companion for refreshInGroupAppPage. Only owners and managers get a
     * visible manage button, whose clicks, limited to one per 500 ms, open GroupAppActivity for
     * this sid with true.
     */
    fun refreshMemberInSetting(activity: FragmentActivity?, member: Member){
        if(isValid(activity)) {
            GroupAppBean.member = member
            val btn: SettingOptionTextView? = if (member.isOwner || member.isManager) {
                activity?.findViewById(R.id.group_app_manage)
            } else {
                activity?.findViewById(R.id.group_app_manage)
            }
            if (member.isOwner || member.isManager) {
                btn?.visibility = View.VISIBLE
                btn?.let {
                    RxView.clicks(it)
                            .throttleFirst(500, TimeUnit.MILLISECONDS)
                            .doOnNext({
                                GroupAppActivity.start(activity!!, sid, true)
                            }).subscribe()
                }
            }else{
                btn?.visibility = View.GONE
            }
        }
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: RefreshEvent) {
        refreshAdapter()
    }
    /**
     * Resetting sid makes isValid fail until sid() is called again. The layout listener is removed
     * before chatPanelRoot is cleared, because removal needs the root's view tree observer.
     */
    fun release(){
        listInChat = null
        listInSetting = null
        adapter = null
        sid = ""
        chatPanelRoot?.viewTreeObserver?.removeOnGlobalLayoutListener(chatPanelRootListener)
        chatPanelRoot = null
    }

    /**
     * A null sid is stored as "", which isValid then rejects.
     */
    fun sid(sid:String?):GroupAppBean{
        this.sid = sid?:""
        return this
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: MdEvent.RefreshLanguageEvent) {
        userAppsData.clear()
        cacheModules.clear()
        refreshCacheModules()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: KeyboardEvent) {
        chatKeyboardshown = event.isShown
        when {
            event.isShown -> {
                listInChat?.visibility = View.GONE
            }
            else -> {
                listInChat?.visibility = View.VISIBLE
            }
        }
    }

    /**
     * EventBus registration here is what lets the onEvent methods receive RefreshEvent,
     * KeyboardEvent and language events.
     */
    init {
        sid = ""
        EventBus.getDefault().register(this)
        MucSdk.regAuthCallback(object :MucAuthListener{
            override fun onStartLogin(isAuto: Boolean) {
            }

            override fun onLoginSuccess(loginInfo: LoginInfo) {
            }

            // Emptying the shared caches on logout keeps one account's apps and modules from being
            // shown after the next login.
            override fun onLogout() {
                userAppsData.clear()
                cacheModules.clear()
            }

            override fun onLoginFail(throwable: Throwable) {
            }

        },null)
    }
}
