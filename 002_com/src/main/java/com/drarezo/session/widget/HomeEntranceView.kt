package com.drarezo.session.widget

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.util.AttributeSet
import androidx.annotation.MainThread
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import androidx.lifecycle.OnLifecycleEvent
import com.google.gson.JsonObject
import com.gedc.waychat.R as GedcR
import com.drarezo.base.annotation.McAspect
import com.drarezo.http.result.Result
import com.drarezo.im.api.MIMClient
import com.drarezo.im.api.listener.ImSetCacheListener
import com.drarezo.im.api.listener.ImTodoMsgSyncListener
import com.drarezo.im.api.listener.MessageListener
import com.drarezo.im.api.listener.OnlineStatusListener
import com.drarezo.im.api.model.DiffCacheInfo
import com.drarezo.im.api.model.IMMessage
import com.drarezo.im.api.model.UserOnlineStatus
import com.drarezo.log.MLog
import com.drarezo.mam.MamSdk
import com.drarezo.muc.api.MucSdk
import com.drarezo.muc.api.callback.MucAuthListener
import com.drarezo.muc.api.model.LoginInfo
import com.drarezo.session.activity.AtMeListActivity
import com.drarezo.session.activity.MuteAlertsActivity
import com.drarezo.session.activity.ServerNoSessionListActivity
import com.drarezo.session.activity.StarSessionListActivity
import com.drarezo.todo.TodoListNewActivity
import com.branoro.bean.ModuleUIHelper
import com.branoro.connect.databinding.PSessionViewHomeEntrancesBinding
import com.branoro.events.RefreshModuleTaskCountEvent
import com.branoro.map.sdk.database.dao.ModuleDao
import com.branoro.map.sdk.model.ModuleInfo
import com.branoro.wrap.R
import app.eventbus.provider.ChatProvider
import app.eventbus.analytics.EventTracker
import app.eventbus.config.ConfigManager
import app.eventbus.im.api.manager.LocalCache
import app.eventbus.im.api.manager.MessageStore
import app.eventbus.im.api.manager.UserManagerProvider
import app.lifecycle.provider.LifecycleEventProvider
import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.ObservableTransformer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.json.JSONObject

/**
 * Receives desktop-status and cache callbacks through pcChange and onResult, and ON_RESUME through
 * the LifecycleObserver method onResume.
 */
class HomeEntranceView : ConstraintLayout, OnlineStatusListener, ImSetCacheListener, LifecycleObserver {
    /**
     * Mirrors LocalCache's mute flag; onResult compares against it so a redraw happens only when
     * the flag actually flips.
     */
    private var isMuteAlerts = false
    /**
     * Last value given to pcChange, kept so repeated identical notifications don't redraw.
     */
    private var isOnline = false
    /**
     * Shown in atText: zero or less shows empty text, and above 99 shows "99+".
     */
    private var atMeCount: Long = 0
    private var todoCount: Long = 0
    /**
     * Holds exactly the three module identifiers as keys; a null value means the module is absent
     * or hidden. getWidgetEntrances resets and refills the values, and getTaskCount with no
     * identifier works on the non-null ones.
     */
    private var moduleMap: MutableMap<String?, ModuleInfo?> = mutableMapOf(
        "com.branoro.mission.mail" to null,
        "com.production.todo" to null,
        "com.drarezo.portal.calendar" to null)
    /**
     * Assigned in initViews, so anything that reads it needs onFinishInflate to have run first.
     */
    private lateinit var layoutBinding: PSessionViewHomeEntrancesBinding
    /**
     * Set only in setData; getTaskCount composes its bindToLifecycle, so getTaskCount and
     * getWidgetEntrances need setData to have assigned it.
     */
    private lateinit var lifecycleProvider:LifecycleEventProvider<Lifecycle.Event>
    /**
     * Shared by every clickable child and dispatched by view id. Each branch opens a screen and
     * reports to EventTracker. Screen entries send "page_view", while the cards and the desktop
     * icon send "card_click" with a card_content value.
     */
    private val onClickListener = OnClickListener { v ->
        if (v != null) {
            when (v.id) {
                GedcR.id.iv_pc -> {
                    val pcIntent = Intent(v.context, MuteAlertsActivity::class.java)
                    v.context.startActivity(pcIntent)
                    (v.context as Activity).overridePendingTransition(R.anim.matisse_slide_in_up, android.R.anim.fade_out)
                    val pcBundle = Bundle()
                    pcBundle.putString("module",     "消息频道")
                    pcBundle.putString("sub_module", "会话列表")
                    pcBundle.putString("page_name", "消息频道_会话列表")
                    pcBundle.putString("card_content", "桌面端登录通知图标")
                    EventTracker.track("card_click", pcBundle)
                }
                GedcR.id.tv_at -> {
                    val atIntent = Intent(v.context, AtMeListActivity::class.java)
                    v.context.startActivity(atIntent)
                    val bundle = Bundle()
                    bundle.putString("module",     "消息频道")
                    bundle.putString("sub_module", "会话列表")
                    bundle.putString("page_name", "@我消息")
                    EventTracker.track("page_view", bundle)
                }
                GedcR.id.tv_later_on -> {
                    TodoListNewActivity.start(v.context)
                    val bundle = Bundle()
                    bundle.putString("module",     "消息频道")
                    bundle.putString("sub_module", "会话列表")
                    bundle.putString("page_name", "稍后处理")
                    EventTracker.track("page_view", bundle)
                }
                GedcR.id.iv_server_no -> {
                    val snIntent = Intent(v.context, ServerNoSessionListActivity::class.java)
                    v.context.startActivity(snIntent)
                    val snBundle = Bundle()
                    snBundle.putString("module",     "消息频道")
                    snBundle.putString("sub_module", "会话列表")
                    snBundle.putString("page_name", "服务号")
                    EventTracker.track("page_view", snBundle)
                }
                GedcR.id.iv_star->{
                    val starIntent = Intent(v.context, StarSessionListActivity::class.java)
                    v.context.startActivity(starIntent)
                    val starBundle = Bundle()
                    starBundle.putString("module",     "消息频道")
                    starBundle.putString("sub_module", "会话列表")
                    starBundle.putString("page_name", "星标会话")
                    EventTracker.track("page_view", starBundle)
                }
                GedcR.id.layout_backlog -> {
                    val module = moduleMap["com.production.todo"]
                    if (module != null) {
                        if (v.context is FragmentActivity) ModuleUIHelper.handleModuleClick(v.context as FragmentActivity, module)
                    }
                    val bl_bundle = Bundle()
                    bl_bundle.putString("module"    , "消息频道")
                    bl_bundle.putString("sub_module", "会话列表")
                    bl_bundle.putString("page_name" , "消息频道_会话列表")
                    bl_bundle.putString("card_content" , "待办")
                    EventTracker.track("card_click", bl_bundle)
                }
                GedcR.id.layout_email -> {
                    if (moduleMap["com.branoro.mission.mail"] == null) {
                        ModuleUIHelper.openMail(v.context)
                    } else {
                        val module2 = moduleMap["com.branoro.mission.mail"]
                        if (module2 != null && v.context is FragmentActivity) {
                            ModuleUIHelper.handleModuleClick(v.context as FragmentActivity, module2)
                        }
                    }
                    val em_bundle = Bundle()
                    em_bundle.putString("module"    , "消息频道")
                    em_bundle.putString("sub_module", "会话列表")
                    em_bundle.putString("page_name" , "消息频道_会话列表")
                    em_bundle.putString("card_content" , "邮箱")
                    EventTracker.track("card_click", em_bundle)
                }
                GedcR.id.layout_schedule -> {
                    val module3 = moduleMap["com.drarezo.portal.calendar"]
                    if (module3 != null) {
                        if (v.context is FragmentActivity) ModuleUIHelper.handleModuleClick(v.context as FragmentActivity, module3)
                    }
                    val sc_bundle = Bundle()
                    sc_bundle.putString("module"    , "消息频道")
                    sc_bundle.putString("sub_module", "会话列表")
                    sc_bundle.putString("page_name" , "消息频道_会话列表")
                    sc_bundle.putString("card_content" , "日程")
                    EventTracker.track("card_click", sc_bundle)
                }
            }
        }
    }


    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs, 0)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    /**
     * Badge suffix for module titles, for example 0 or -1 gives "", 5 gives "(5)" and 150 gives
     * "(99+)".
     */
    private fun getModuleFormatNum(num: Int): String {
        return if (num > 0) if (num > 99) "(99+)" else "($num)" else ""
    }

    @McAspect
    private fun getTaskCountUrl(taskCountUrl: String?, link: String?): String? {
        return taskCountUrl + link
    }

    /**
     * Reloads the three cards from ModuleDao synchronously on the caller's thread, then fetches
     * their counts.
     */
    private fun getWidgetEntrances() {
        val list = ModuleDao.getInstance(context!!).queryAll()
        // Clears every entry first, so a module removed or hidden since the last load loses its
        // card and badge instead of keeping a stale one.
        for (key in moduleMap.keys) moduleMap[key] = null
        // Identifiers other than the three keys are ignored; if two rows share a key, the later
        // row wins.
        for (info in list) {
            // Hidden modules are skipped. Their map entry stays null.
            if (info.isHidden) {
                //隐藏模块则不处理
            } else if (TextUtils.equals("com.branoro.mission.mail", info.identifier)) {
                moduleMap["com.branoro.mission.mail"] = info
            } else if (TextUtils.equals("com.production.todo", info.identifier)) {
                moduleMap["com.production.todo"] = info
            } else if (TextUtils.equals("com.drarezo.portal.calendar", info.identifier)) {
                moduleMap["com.drarezo.portal.calendar"] = info
            }
        }
        // Null means fetch counts for every entry just filled in.
        getTaskCount(null)
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        // Reads the cached mute flag only when MucSdk.empId() is non-null; otherwise the flag
        // starts as false.
        isMuteAlerts = MucSdk.empId() != null && LocalCache.get().isMuteAlerts
        initViews()
    }

    private fun initViews() {
        // bind(this) attaches to children that inflation has already created, so it must come
        // after super.onFinishInflate.
        layoutBinding = PSessionViewHomeEntrancesBinding.bind(this)
        layoutBinding.backlogLayout.setOnClickListener(onClickListener)
        layoutBinding.scheduleLayout.setOnClickListener(onClickListener)
        layoutBinding.emailLayout.setOnClickListener(onClickListener)
        layoutBinding.pcIcon.setOnClickListener(onClickListener)
        layoutBinding.pcIcon.setOnClickListener(onClickListener)
        layoutBinding.pcIcon.setOnClickListener(onClickListener)
        layoutBinding.atText.setOnClickListener(onClickListener)
        layoutBinding.laterOnText.setOnClickListener(onClickListener)
        layoutBinding.serverNoIcon.setOnClickListener(onClickListener)
        layoutBinding.starIcon.setOnClickListener(onClickListener)
        // The first draw shows titles without badges and empty counts, because no module or count
        // has loaded yet.
        refreshViews()
        // The @ count is not loaded here; it waits for the config observer or the listeners
        // registered in setData.
        refreshTodoMsgCount()
    }

    /**
     * Counts @ messages newer than now minus a window taken from config
     * "clearAtMsgInterval"/"interval" in seconds. For example "86400" gives 86,400,000 ms, one
     * day.
     */
    private fun refreshAtMeCount() {
        Observable.fromCallable<Long> {
            val ms: Long
            ms = try {
                ConfigManager.getInstance().getString("clearAtMsgInterval", "interval")!!.toLong() * 1000
            } catch (e: java.lang.Exception) {
                MLog.d(e)
                (1000 * 60 * 60 * 24 * 3).toLong()
            }
            MessageStore.get().queryAtMsgCount(false, 0, System.currentTimeMillis() - ms)
        }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    atMeCount = it
                    refreshViews()
                }, {
                    // Any failure in the query shows an empty @ label, because zero renders as "".
                    atMeCount = 0
                    refreshViews()
                })
    }

     fun refreshTodoMsgCount() {
         Observable.fromCallable<Long> {
             MessageStore.get().getTodoMsgCount(0)
         }
                 .subscribeOn(Schedulers.io())
                 .observeOn(AndroidSchedulers.mainThread())

                 .subscribe({
                     todoCount = it
                     refreshViews()
                 }, {
                     // A failed read clears the later-on label instead of keeping the old number.
                     todoCount = 0
                     refreshViews()
                 })
    }

    /**
     * Touches views, so callers must be on the main thread; the Rx callers and onResult reach it
     * via the main scheduler or post.
     */
    private fun refreshViews() {
        if (layoutBinding == null) return
        // Desktop-icon visibility is read from UserManagerProvider on each draw, not from the
        // isOnline field.
        layoutBinding.pcIcon.visibility = if (UserManagerProvider.get().isPcOnline) VISIBLE else GONE
        layoutBinding.pcDividerView.visibility = if (UserManagerProvider.get().isPcOnline) VISIBLE else GONE
        // Example: 0 gives "", 42 gives "42", 120 gives "99+".
        layoutBinding.atText.text = "${if (atMeCount > 99) "99+" else if (atMeCount <= 0) "" else atMeCount}"
        layoutBinding.laterOnText.text = "${if (todoCount > 99) "99+" else if(todoCount <=0 )"" else todoCount}"
        val mcTodo = moduleMap["com.production.todo"]
        val strBacklog = StringBuilder()
        strBacklog.append(context.getString(R.string.chat_activity_coco_todo))
        // A missing module shows only its title, and a present one appends getModuleFormatNum, so
        // a count of 0 also shows only the title.
        strBacklog.append(if (mcTodo == null) "" else getModuleFormatNum(mcTodo.taskCount))
        layoutBinding.backlogText.text = strBacklog
        val mcRoster = moduleMap["com.drarezo.portal.calendar"]
        val strSchedule = StringBuilder()
        strSchedule.append(context.getString(R.string.chat_activity_coco_schedule))
        strSchedule.append(if (mcRoster == null) "" else getModuleFormatNum(mcRoster.taskCount))
        layoutBinding.scheduleText.text = strSchedule
        val mcMail = moduleMap["com.branoro.mission.mail"]
        val strEmail = StringBuilder()
        strEmail.append(context.getString(GedcR.string.p_contacts_vcard_label_mail))
        strEmail.append(if (mcMail == null) "" else getModuleFormatNum(mcMail.taskCount))
        layoutBinding.emailText.text = strEmail
    }

    override fun change(status: UserOnlineStatus) {
        super.change(status)
    }

    @SuppressLint("CheckResult")
    fun getTaskCount(identifier: String? = null) {
        Observable.fromCallable<List<ModuleInfo>> {
            if (!TextUtils.isEmpty(identifier)) {
                // Runs inside fromCallable, which is subscribed on io, so this DAO query stays off
                // the main thread.
                return@fromCallable arrayListOf(ModuleDao.getInstance(context!!).queryForIdentifier(identifier))
            } else {
                val arrayList = ArrayList<ModuleInfo>()
                // The list holds the same objects as the map, so GetTaskCount's taskCount
                // assignment changes the map entries directly.
                for ((_, value) in moduleMap) {
                    if (value != null) {
                        arrayList.add(value)
                    }
                }
                return@fromCallable arrayList
            }
        }
                .subscribeOn(Schedulers.io())
                .concatMap { moduleInfoList -> Observable.fromIterable(moduleInfoList) }
                .compose(GetTaskCount())
                .doOnNext { moduleInfo ->
                    ModuleDao.getInstance(context!!).updateBadgeCount(moduleInfo.identifier, moduleInfo.taskCount)
                }
                .compose(lifecycleProvider.bindToLifecycle())
                .observeOn(AndroidSchedulers.mainThread())
                .toList()
                .subscribe({ moduleInfoList ->

                    for (moduleInfo in moduleInfoList) {
                        // Matters mainly for the identifier path, where the module comes from
                        // ModuleDao and not from the map. Results whose identifier has no non-null
                        // entry are skipped by the ?. call.
                        moduleMap[moduleInfo.identifier]?.taskCount = moduleInfo.taskCount
                    }
                    refreshViews()
                }) { throwable -> MLog.e(throwable) }
    }

    /**
     * greenrobot EventBus delivers this on the main thread; the event's identifier picks one
     * module, and a null one refreshes all.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: RefreshModuleTaskCountEvent) {
        getTaskCount(event.identifier)
    }

    override fun onResult(diffCacheInfo: DiffCacheInfo?) {
        // post moves the check onto the view's UI thread before refreshViews can touch views.
        this.post {
            val muteAlerts = LocalCache.get().isMuteAlerts
            if (isMuteAlerts != muteAlerts) {
                isMuteAlerts = muteAlerts
                refreshViews()
            }
        }
    }


    /**
     * Turns each module into a request for its task count and emits the same module object with
     * taskCount set. Modules with an empty taskCountUrl are dropped and keep their old count.
     * flatMap may emit in completion order, which is harmless because results are matched by
     * identifier.
     */
    inner class GetTaskCount : ObservableTransformer<ModuleInfo, ModuleInfo> {
        override fun apply(upstream: Observable<ModuleInfo>): ObservableSource<ModuleInfo> {
            return upstream.filter { module -> !TextUtils.isEmpty(module.taskCountUrl) }
                    .flatMap { module ->
                        var taskCountUrl: String? = module.taskCountUrl
                        // Picks "&" when the URL already has a query string, otherwise "?", before
                        // appending via getTaskCountUrl.
                        val cp = if (taskCountUrl!!.contains("?")) "&" else "?"
                        taskCountUrl = getTaskCountUrl(taskCountUrl, cp)
                        // A failed request is replaced by Result.empty() and then goes through the
                        // same filter as a real reply.
                        MamSdk.restClient().getFromUrl(taskCountUrl)
                                .onErrorResumeNext(Observable.just(Result.empty()))
                                .filter { result ->
                                    MLog.i("GetTaskCount:${result}")
                                    // Only replies that report success or carry code 1 or 0 go on;
                                    // others are dropped, and that module's count stays unchanged.
                                    result.isSuccess || result.code == 1 || result.code == 0
                                }
                                .map { result ->
                                    var count = 0
                                    val object1 = JSONObject(result.toString()).optJSONObject("data")
                                    if (object1 != null) {
                                        // Reads data.count, or data.data when count is absent. For
                                        // example {"data":{"count":7}} gives 7,
                                        // {"data":{"data":3}} gives 3, and a reply without a data
                                        // object gives 0.
                                        count = if (object1.has("count")) object1.optInt("count") else object1.optInt("data")
                                    }
                                    // Mutates the incoming module, which in the map path is the
                                    // map's own entry.
                                    module.taskCount = count
                                    module
                                }
                    }
        }
    }

    /**
     * Redraws only when the desktop status really changes.
     */
    override fun pcChange(isOnline: Boolean) {
        if (this.isOnline != isOnline) {
            this.isOnline = isOnline
            refreshViews()
        }
    }

    /**
     * Wires this view to its host. The order matters: lifecycleProvider is assigned before
     * getWidgetEntrances at the end, because getTaskCount uses it. All registrations take the
     * provider's lifecycle so they end with it.
     */
    fun setData(provider: ChatProvider) {
        this.lifecycleProvider = provider
        // Adding this view as an observer is what lets onResume run on each ON_RESUME.
        provider.lifecycle.addObserver(this)
        // The @ window comes from config, so every config change recounts; LiveData also sends the
        // current value once the owner is active.
        ConfigManager.getInstance().configs.observe(provider.lifecycleOwner, Observer<Map<String, JsonObject>> { refreshAtMeCount() })

        // imTodoMsgSyncListener is declared below, but property initializers run during
        // construction, so it is already set when setData runs.
        MIMClient.registerListener(provider.lifecycle, imTodoMsgSyncListener)

        MIMClient.listener(this).lifecycle(provider.lifecycle).register()

        MIMClient.registerListener(provider.lifecycle, object :MessageListener {
            override fun onReceiveTodoMsgNotice(notice: IMMessage, innerMsg: MutableList<IMMessage>?) {
                refreshTodoMsgCount()
            }

            override fun received(msgs: MutableList<IMMessage>?) {
                refreshAtMeCount()
            }

            override fun avNotice(message: IMMessage?) {
                refreshAtMeCount()
            }

            override fun syncOffMsgDone() {
                refreshAtMeCount()
            }

            override fun notify(message: IMMessage?) {
                refreshAtMeCount()
            }

            override fun recall(messages: MutableList<IMMessage>?) {
                refreshAtMeCount()
            }

            override fun delete(message: IMMessage?) {
                refreshAtMeCount()
            }

            override fun readStatusChange(messages: IMMessage?) {
                refreshAtMeCount()
            }

            override fun clear(sessionId: String?) {
                refreshAtMeCount()
            }

            override fun unhandled(messages: MutableList<IMMessage>?) {
                refreshAtMeCount()
            }

            override fun hasRead(vararg messageId: String) {
                refreshAtMeCount()
            }

            override fun mineRead(ids: Array<out String>?, sIds: Array<out String>?) {
                refreshAtMeCount()
            }

            override fun roamingSyncDone() {
                refreshAtMeCount()
            }

        })


        // A successful login reloads the cards, since the stored modules may differ per user.
        // Logout zeroes held counts but keeps the entries, so titles stay without badges. Start
        // and failure are ignored.
        MucSdk.regAuthCallback(object: MucAuthListener {
            override fun onStartLogin(isAuto: Boolean) {

            }

            override fun onLoginSuccess(loginInfo: LoginInfo) {
                getWidgetEntrances()
            }

            override fun onLogout() {
                for ((_, value) in moduleMap) {
                    value?.taskCount = 0
                }
                refreshViews()
            }

            override fun onLoginFail(throwable: Throwable) {

            }
            // Annotated for ON_DESTROY; it only calls the interface's default remove.
            @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
            override fun remove() {
                super<MucAuthListener>.remove()
            }
        },provider.lifecycle)
        // Initial card load; onLoginSuccess repeats it later.
        getWidgetEntrances()
    }


    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    fun onResume(owner: LifecycleOwner) {
        getTaskCount(null)
        refreshAtMeCount()
    }
    private val imTodoMsgSyncListener = object : ImTodoMsgSyncListener {
        override fun success(now: MutableList<IMMessage>?) {
            super.success(now)
            refreshTodoMsgCount()
        }

        @MainThread
        override fun failed() {
            super.failed()
        }
        @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
        override fun remove() {
            super<ImTodoMsgSyncListener>.remove()
        }
    }
}
