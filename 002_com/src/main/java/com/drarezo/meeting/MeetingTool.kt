/*
 * Keeps the app-wide meeting state for the main process: the meetings the server reports as
 * started (onlineList), the meetings the user has closed (closeList), and a throttled queue of
 * create or join callbacks. The init block runs once, on first use of the object, and only in the
 * main process; it wires app, activity, IM and login callbacks that all end in
 * refreshOnlineMeeting or the floating meeting window. A refresh replaces onlineList on the main
 * thread and then posts an adapter event, so UI reads the list only after that event. To-do item
 * clicks either join a meeting or open its web page, then mark the push as read.
 */
package com.drarezo.meeting

import android.app.Activity
import android.app.Application
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.gedc.waychat.R
import com.google.gson.Gson
import com.drarezo.im.api.MIMClient
import com.drarezo.im.api.listener.MeetingListener
import com.drarezo.im.api.model.IMMessage
import com.drarezo.im.api.type.DataFetchType
import com.drarezo.log.MLog
import com.drarezo.meeting.callback.RequestCallback
import com.drarezo.meeting.model.MeetingDetail
import com.drarezo.meeting.model.MeetingMember
import com.drarezo.meeting.model.SnMeetingInfo
import com.drarezo.meeting.rest.MeetingApi
import com.drarezo.meeting.rest.request.MeetingSyncStatusRequest
import com.drarezo.meeting.ui.FloatService
import com.drarezo.meeting.ui.McMeetingActivity
import com.drarezo.muc.api.MucSdk
import com.drarezo.muc.api.callback.MucAuthListener
import com.drarezo.muc.api.model.LoginInfo
import com.drarezo.session.adapter.OnlineMeetingAdapter
import com.drarezo.util.BuildConfigHelper
import com.drarezo.util.ToastUtils
import com.drarezo.widget.dialog.McActionSheet
import com.branoro.ConnectApplication
import com.branoro.commonui.type.From
import com.branoro.commonui.type.ProcessType
import com.branoro.commonui.util.WebHelper
import com.branoro.serviceno.adapter.helper.ToDoViewHolder
import com.branoro.serviceno.dao.ServicePushDao
import com.branoro.serviceno.event.ServiceMessageChangeEvent
import com.branoro.serviceno.event.ServiceOpenContentEvent
import com.branoro.serviceno.info.ServiceMessageInfo
import com.branoro.serviceno.info.ServicePushInfo
import com.branoro.utils.AppUtil
import com.jakewharton.rxbinding2.view.RxView as ViewEvents
import com.drarezo.im.api.manager.GroupManager
import app.lifecycle.AppStateCallbacks
import app.eventbus.stack.ActivityStack as ActivityHolder
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.PublishSubject
import io.reactivex.subjects.Subject
import java.util.concurrent.TimeUnit
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Property initializers run in declaration order before the init block, so every list and the
 * subject already exist when the registered callbacks first fire.
 */
object MeetingTool {
    val meetingType: MeetingType = meetingType()

    @JvmField
    val onlineList = mutableListOf<MeetingDetail>()

    @JvmField
    val requestSubject: Subject<RequestCallback> = PublishSubject.create<RequestCallback>().toSerialized()

    @JvmField
    val closeList = mutableListOf<MeetingDetail>()

    @JvmField
    var fromPush = false

    init {
        // Everything below is registered only in the main process; in any other process the lists
        // stay empty and no listener is attached.
        if (AppUtil.getProcess(ConnectApplication.getInstance()) === ProcessType.MAIN) {
            MLog.i("Meeting type : ${meetingType.name}")
            EventBus.getDefault().register(this)

            FloatService.start(ConnectApplication.getInstance())
            ConnectApplication.getInstance().registerMcAppCallbacks(object : AppStateCallbacks {
                override fun onAppStartup() {
                }
                override fun onAppBackground(activeDuration: Long) {
                    ConnectApplication.getInstance().sendBroadcast(Intent("action_app_background"))
                }
                override fun onAppForeground(className: String, duration: Long) {
                    // Consuming the flag here means only the first foreground event after it was
                    // set is skipped.
                    if (fromPush) {
                        fromPush = false
                        return
                    }
                    // Classes in FloatService.filterClass are excluded, so reaching them does not
                    // pull the user back into a meeting.
                    if (!FloatService.filterClass.contains(className)) {
                        McMeetingActivity.checkAndReturnMeeting(ConnectApplication.getInstance())
                    }
                }
            })

            ConnectApplication.getInstance().registerActivityLifecycleCallbacks(object :Application.ActivityLifecycleCallbacks{
                override fun onActivityPaused(activity: Activity) {

                }

                override fun onActivityStarted(activity: Activity) {
                }

                override fun onActivityDestroyed(activity: Activity) {
                }

                override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
                }

                override fun onActivityStopped(activity: Activity) {

                }

                override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
                }

                override fun onActivityResumed(activity: Activity) {
                    val className = activity.javaClass.name
                    // Each resumed activity lets FloatService decide, by class name, whether the
                    // floating window applies.
                    FloatService.check(activity, className)
                }
            })

            // 监听是否有人开启视频会议
            MIMClient.listener(object : MeetingListener {
                override fun start(notice: IMMessage) {
                    refreshOnlineMeeting()
                }

                override fun end(notice: IMMessage) {
                    refreshOnlineMeeting()
                }
            }).register()

            MLog.e("Thread ${AppUtil.getProcess(ConnectApplication.getInstance()).toString()} ${Thread.currentThread().name}")

            // 只在主进程里监听
            MucSdk.regAuthCallback(object : MucAuthListener {
                override fun onLoginSuccess(loginInfo: LoginInfo?) {
                    refreshOnlineMeeting()
                }

                override fun onLoginFail(throwable: Throwable?) {
                }

                override fun onLogout() {
                }
            }, null)
            // With emitLast true, the first callback runs at once, then at most one per 500 ms
            // window, namely the latest; earlier callbacks queued within the same window are
            // dropped. Results run on the main thread.
            requestSubject.throttleLatest(500, TimeUnit.MILLISECONDS, true).observeOn(AndroidSchedulers.mainThread()).subscribe{
                it.onResult()
            }
        }
    }

    @JvmStatic
    fun clickShortCutViewMeeting(context: Context) {
        // FLAG_ACTIVITY_NEW_TASK is needed because the context may not be an activity.
        WebHelper.intent(context)
                .flags(Intent.FLAG_ACTIVITY_NEW_TASK)
                .from(From.WEB_NO_TITLE)
                .url(meetingUrl())
                .start()
    }

    /**
     * Empty, but calling it loads the object and so runs the init block once.
     */
    @JvmStatic
    fun initTool() {
    }

    @JvmStatic
    fun clickTodoItem(view: View, messageInfo: ServiceMessageInfo?, push: ServicePushInfo?, holder: ToDoViewHolder) {
        // throttleFirst ignores further taps for one second after an accepted tap; items whose
        // extras are null are ignored.
        ViewEvents.clicks(view).throttleFirst(1, TimeUnit.SECONDS).observeOn(AndroidSchedulers.mainThread()).doOnNext {
            if (messageInfo?.extras != null) {
                handleClickTodoItem(messageInfo, push, holder)
            }
        }.subscribe()
    }

    @JvmStatic
    fun longClickTodoItem(view: View, messageInfo: ServiceMessageInfo?) {
        ViewEvents.longClicks(view).throttleFirst(1, TimeUnit.SECONDS).observeOn(AndroidSchedulers.mainThread()).doOnNext {
            copy(view.context, messageInfo)
        }.subscribe()
    }

    @JvmStatic
    fun copy(context: Context, info: ServiceMessageInfo?) {
        // The sheet has a single entry; picking it copies the message summary as plain text, with
        // the title as the clip label.
        val sheetList = mutableListOf<String>()
        sheetList.add(context.getString(R.string.vcard_copy))
        val adapter = McActionSheet.ListAdapter(sheetList)
        adapter.onItemClickListener = object : McActionSheet.OnItemClickListener<String> {
            override fun onItemClick(sheet: McActionSheet, holder: McActionSheet.ItemHolder, item: String) {
                val clipboard =
                        context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                val clip = ClipData.newPlainText(info?.title, info?.summary)
                clipboard.setPrimaryClip(clip)
                ToastUtils.showShort(context, R.string.vcard_copy_success)
            }
        }

        val activity = ActivityHolder.current()
        // The sheet is shown only on a live FragmentActivity; otherwise nothing happens.
        if (activity != null && !activity.isFinishing && activity is FragmentActivity) {
            McActionSheet.Builder()
                    .setAdapter(adapter)
                    .build()
                    .show(activity.supportFragmentManager)
        }
    }

    @JvmStatic
    fun handleClickTodoItem(messageInfo: ServiceMessageInfo?, push: ServicePushInfo?, holder: ToDoViewHolder?) {
        val extras = messageInfo?.extras
        // Only extras containing the vmmOperationType key are parsed as meeting info; all other
        // items skip straight to being marked read.
        if (messageInfo != null && !extras.isNullOrEmpty() && extras.contains("vmmOperationType")) {
            val snMeetingInfo = Gson().fromJson(extras, SnMeetingInfo::class.java)
            // An immediate meeting is joined directly; any other opens the meeting web page with
            // the meeting info id in the query.
            if (snMeetingInfo.isImmediate()) {
                McMeetingActivity.joinMeetingSn(ActivityHolder.current(), snMeetingInfo.videoMeetingId, "", true, true, snMeetingInfo.mxMeetingInfoId.toString())
            } else {
                WebHelper.intent(ActivityHolder.current())
                        .flags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        .from(From.WEB_NO_TITLE)
                        .url("${meetingUrl()}?rname=meeting&rq_meetingId=${snMeetingInfo.mxMeetingInfoId}")
                        .start()
            }
        }
        // Runs on the io scheduler whatever the branch above did. A missing row makes the callable
        // return null, which RxJava 2 turns into an error that is only logged.
        Observable.fromCallable<ServicePushInfo> {
            val queryBuilder = ServicePushDao(ConnectApplication.getInstance()).dao.queryBuilder()
            val where = queryBuilder.where()
            where.eq("pushId", push?.pushId)
            queryBuilder.queryForFirst()
        }.doOnNext {
            it?.isRead = true
            ServicePushDao(ConnectApplication.getInstance()).dao.update(it)
        }.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe({
            // With a holder, its title view is refreshed in place; without one, as when called
            // from onEvent, a ServiceMessageChangeEvent is posted instead.
            holder?.itemView?.findViewById<TextView>(com.branoro.connect.R.id.title)?.text = messageInfo?.title
            if (holder == null) {
                EventBus.getDefault().post(ServiceMessageChangeEvent())
            }
        }, { MLog.e(it) })
    }

    @JvmStatic
    fun refreshOnlineAdapter() {
        EventBus.getDefault().post(OnlineMeetingAdapter.Companion.OnlineMeetingEvent())
    }

    @JvmStatic
    fun refreshOnlineMeeting() {
        // The request runs on the app pool, but the list is changed only on the main thread.
        MeetingApi.client.userStartedMeeting()
                .subscribeOn(AppUtil.appPool())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally {
                    // doFinally runs after success and after error alike, so the adapter event is
                    // posted even when the list was left unchanged.
                    MLog.i("McMeeting refreshOnlineMeeting onlineList size: ${onlineList.size}")
                    refreshOnlineAdapter()
                }.subscribe({ result ->
                    if (result.success()) {
                        // Only a successful result replaces the list; a failed result or an error
                        // keeps the previous meetings.
                        onlineList.clear()
                        if (!result.data.isNullOrEmpty()) {
                            result.data?.forEach {
                                onlineList.add(it)
                            }
                        }
                    }
                }, { e ->
                    MLog.e(e)
                })
    }

    @JvmStatic
    fun getMembers(uids: ArrayList<String>, names: ArrayList<String>, groups: ArrayList<String>): MutableList<MeetingMember>? {
        val member: MutableList<MeetingMember> = mutableListOf()

        if (uids.isNotEmpty()) {
            // names is read with the uid's index, so it needs at least as many entries as uids.
            // The current user is skipped here and added once at the end.
            uids.forEachIndexed { i, s ->
                if (!TextUtils.equals(s, MucSdk.uid())) {
                    member.add(MeetingMember(s, MucSdk.appKey(), names[i]))
                }
            }
        }

        if (groups.isNotEmpty()) {
            groups.forEach { g ->
                try {
                    // A failing group fetch is logged and the loop moves on to the next group.
                    // Members are added as returned, with no check against uids or the current
                    // user.
                    val onlineMembers = GroupManager.get().getMembers(g, DataFetchType.LOCAL_REMOTE)
                    if (onlineMembers.isNotEmpty()) {
                        onlineMembers.forEach {
                            member.add(MeetingMember(it.account, it.accountApp, it.nick_in_team))
                        }
                    }
                } catch (e: Exception) {
                    MLog.e(e)
                }
            }
        }
        // The current user is always appended last with an empty name, so the returned list is
        // never null and never empty.
        member.add(MeetingMember(MucSdk.uid(), MucSdk.appKey(), ""))
        MLog.d("Meeting join members: ${member.size}")
        return member
    }

    // True when an online meeting is not in the closed list; the closed list is then reset.
    @JvmStatic
    fun showOnlineStatus(): Boolean {
        var show = false
        // Example: online [A,B], closed [A,B] gives false and keeps closeList; closed [A] gives
        // true after clearing; closed [A,C] finds B missing, clears, gives true. Matching uses
        // indexOf, which relies on the elements' equals.
        if (closeList.size >= onlineList.size) {
            onlineList.forEach {
                val indexOf = closeList.indexOf(it)
                if (indexOf == -1) {
                    closeList.clear()
                    show = onlineList.isNotEmpty()
                    // return@forEach only ends this element's lambda, so the loop goes on with the
                    // next meeting.
                    return@forEach
                }
            }
        } else {
            closeList.clear()
            show = onlineList.isNotEmpty()
        }

        return show
    }

    fun addCreatedOrJoinedRequest(callback: RequestCallback) {
        // Goes through the throttle in init, so bursts of requests collapse to the latest per 500
        // ms.
        requestSubject.onNext(callback)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: ServiceOpenContentEvent) {
        // A minimized meeting only shows a hint; an active meeting also hides the floating window
        // and returns to it; otherwise the item is handled with no holder.
        when (MeetingSdk.currentMeetingStatus()) {
            MeetingSdk.MeetingStatus.MINIMIZED -> {
                ToastUtils.showShort(ConnectApplication.getInstance(), R.string.meeting_tips_in_meeting)
            }
            MeetingSdk.MeetingStatus.IN_MEETING -> {
                ToastUtils.showShort(ConnectApplication.getInstance(), R.string.meeting_tips_in_meeting)
                FloatService.hideFloat(ConnectApplication.getInstance())
                MeetingSdk.returnMeeting()
            }
            else -> {
                handleClickTodoItem(event.info, event.info.servicePush, null)
            }
        }
    }

    private fun meetingUrl(): String {
        return if (ConnectApplication.getInstance().packageName == "com.drarezo.mx.test") {
            BuildConfigHelper.meetingApi().replace("https", "http")
        } else {
            BuildConfigHelper.meetingApi()
        }
    }

    private fun meetingType(): MeetingType {
        // Always returns NE_MEETING.
        return MeetingType.NE_MEETING
    }


    fun syncMeetingStatus(meetingId: String?) {
        // There is no observeOn, so on success the adapter event is posted from the chat pool
        // thread.
        MeetingApi.client
                .syncStatus(MeetingSyncStatusRequest(meetingId))
                .subscribeOn(AppUtil.chatPool())
                .subscribe({ result ->
                    if (result.success()) {
                        refreshOnlineAdapter()
                    } else {
                        MLog.e("syncMeetingStatus [${result.code}]${result.msg}")
                    }
                }, { e ->
                    MLog.e(e)
                })
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: OnlineMeetingAdapter.Companion.OnlineMeetingRefreshEvent) {
        // The event posted back by refreshOnlineMeeting is OnlineMeetingEvent, a different class,
        // so this handler does not trigger itself.
        refreshOnlineMeeting()
    }
}
