/*
 * Shows the current user's @-mention messages in a pull-to-refresh list and lets the user mark one
 * message or all of them as read. Data flows from the LiveData of AtMeListModel into
 * liveDataObserver, which fills AtMeListAdapter and recolours the toolbar "all read" text through
 * refreshViews. refreshData is the single reload entry. It is called on create, on
 * pull-to-refresh, on every MIMClient message event and after marking ends, but it does nothing
 * while isHandlingMsgs is true. setMsgHasRead sets that flag, reports each message as read on an
 * IO thread, and clears the flag through hasSetHasReadFinish on completion or failure.
 */
package com.drarezo.session.activity

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import com.gedc.waychat.R
import com.drarezo.http.rx.McObserver
import com.drarezo.im.api.MIMClient
import com.drarezo.im.api.listener.MessageListener
import com.drarezo.im.api.model.IMMessage
import com.drarezo.im.api.type.MessageType
import com.drarezo.im.api.type.SidType
import com.drarezo.log.MLog
import com.drarezo.muc.api.MucSdk
import com.drarezo.session.adapter.AtMeListAdapter
import com.drarezo.session.adapter.WrapAdapter
import com.drarezo.session.chat.V5ChatActivity
import com.drarezo.session.dialog.SureMessageDailog
import com.drarezo.session.model.AtMeListModel
import com.drarezo.session.model.ModelReturnInfo
import com.drarezo.util.NetworkUtils
import com.drarezo.widget.pullrefresh.header.LottiePullRefreshHeader
import com.drarezo.widget.pullrefresh.header.McPullRefreshHeader
import com.branoro.activity.McBaseActivity
import com.branoro.connect.databinding.PSessionActivityFilterListBinding
import com.branoro.utils.AppUtil
import com.drarezo.statusbar.StatusBarHelper
import com.drarezo.base.TipsDialogDelegate
import app.eventbus.analytics.EventTracker
import app.eventbus.im.api.manager.ChatSessionManager
import app.eventbus.im.api.manager.MessageSender
import app.eventbus.im.api.manager.SessionManager2
import com.jakewharton.rxbinding2.view.RxView
import io.reactivex.Observable
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers
import java.util.LinkedList
import java.util.concurrent.TimeUnit

class AtMeListActivity : McBaseActivity(), View.OnClickListener {

    /**
     * Result codes compared against ModelReturnInfo.type; the observer ignores any other type.
     */
    companion object {
        private const val TYPE_GET_ALL_SUCCESS = 2
        private const val TYPE_FAILED = 3
    }


    private lateinit var layoutBinding: PSessionActivityFilterListBinding
    private lateinit var adapter: AtMeListAdapter
    private lateinit var atMeListModel: AtMeListModel
    private lateinit var titleBarTvRight: TextView
    private lateinit var emptyView: View

    private val liveDataObserver = object : Observer<ModelReturnInfo<List<IMMessage>>> {
        override fun onChanged(modelReturnInfo: ModelReturnInfo<List<IMMessage>>?
        ) {
            // Runs before the null check, so the refresh spinner stops even when the model emits
            // null or a type not handled below.
            layoutBinding.refreshLayout.finishRefresh()
            modelReturnInfo ?: return
            when (modelReturnInfo.type) {
                TYPE_GET_ALL_SUCCESS -> {
                    hideTipsDialog()
                    emptyView.visibility = View.VISIBLE
                    // The list is copied into a mutable list for the adapter, and its size drives
                    // the title colour: for example, 3 messages turn it blue and 0 turn it grey.
                    modelReturnInfo.data?.let {
                        adapter.setData(it.toMutableList())
                        refreshViews(it.size)
                    }
                }
                TYPE_FAILED -> {
                    hideTipsDialog()
                }
            }
        }
    }


    // Suppresses list refreshes while messages are being marked as read
    private var isHandlingMsgs = false

    /**
     * Common end of a marking run. It clears the flag so refreshData works again, and it posts the
     * reload to the UI thread because it is called from Rx callbacks running on the IO scheduler.
     */
    private fun hasSetHasReadFinish() {
        hideTipsDialog()
        isHandlingMsgs = false
        runOnUiThread { refreshData() }
    }

    @SuppressLint("MissingPermission")
    fun setMsgHasRead(messages: List<IMMessage>) {
        // Returns before isHandlingMsgs is set, so an offline tap leaves the list refreshable.
        if (!NetworkUtils.isConnected(context)) {
            showTips(TipsDialogDelegate.TYPE_FAILED, context.getString(R.string.p_session_network_warning))
            return
        }

        // Collects the session ids of messages with isLocalRead == 0; the HashSet keeps one id
        // when several messages share a session.
        val sIds = HashSet<String>()
        for (message in messages) {
            if (message.isLocalRead == 0) {
                sIds.add(message.sId)
            }
        }
        val userInfo = MucSdk.curUserInfo()
        // The session-level read report runs on the chat pool and nothing waits for it; the
        // per-message loop below proceeds on its own.
        Observable.fromCallable(MessageSender.get().hasMineRead(sIds, userInfo.name))
            .subscribeOn(AppUtil.chatPool())
            .subscribe()

        // Set before the loop so that the MIMClient events caused by these reads do not reload the
        // list part way through.
        isHandlingMsgs = true


        // Iterates over a LinkedList copy, so later changes to the passed list, which can be the
        // adapter's own data, do not affect this run. Loading shows on subscribe, and
        // bindToLifecycle ties disposal to the activity.
        Observable.fromIterable(LinkedList<IMMessage>(messages))
            .subscribeOn(Schedulers.io())
            .doOnSubscribe { showLoading(false) }
            .compose(bindToLifecycle())
            .subscribe(object : McObserver<IMMessage>(context) {
                // Runs once per message on the IO thread. It reports the read, clears isAtMe,
                // marks audio messages as played, and then notifies SessionManager2 on the UI
                // thread.
                override fun onSuccess(item: IMMessage) {
                    val userInfo = MucSdk.curUserInfo()
                    MessageSender.get().hasRead(item, userInfo.name, item.getfApp())
                    item.isAtMe = 0
                    // The exception is caught and logged so that a failed audio update still lets
                    // the session notification below run.
                    try {
                        if (item.messageSubType == MessageType.SubType.MESSAGE_CHAT_AUDIO) {
                            item.setLocalExtValue("extra_audio_played", "1")
                            item.update()
                        }
                    } catch (e: Exception) {
                        MLog.e(e)
                    }
                    runOnUiThread { SessionManager2.get().notifyChanged(item) }
                }

                // Clears the flag and reloads before showing the failure tip, so the list stays
                // usable after an error.
                override fun onFailed(throwable: Throwable?) {
                    hasSetHasReadFinish()
                    MLog.e(throwable)

                    showTips(
                        TipsDialogDelegate.TYPE_FAILED,
                        getString(com.gedc.waychat.R.string.p_msg_todo_delete_todo_failed)
                    )
                }

                override fun onComplete() {
                    super.onComplete()
                    hasSetHasReadFinish()
                }

                // Left empty; the failure is logged and shown in onFailed instead.
                override fun report(context: Context?, throwable: Throwable?) {}
            })
    }


    override fun initActionbar(toolbar: Toolbar) {
        super.initActionbar(toolbar)
        // White toolbar to match the white status bar from getStatusBarColor.
        toolbar.setBackgroundResource(com.branoro.wrap.R.color.white)
    }

    override fun onBackPressed() {
        super.onBackPressed()
        // Sends a leave_page analytics event after the back press, with this class's name as the
        // page path.
        Bundle().apply {
            putString("module", "\u6d88\u606f\u9891\u9053")
            putString("sub_module", "\u4f1a\u8bdd\u5217\u8868")
            putString("detail_module", "@\u6211\u6d88\u606f")
            putString("page_name", "@\u6211\u6d88\u606f")
            putString("page_path", this@AtMeListActivity.javaClass.name)
            EventTracker.report("leave_page", this)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        layoutBinding = PSessionActivityFilterListBinding.inflate(layoutInflater)
        setContentView(layoutBinding.root)
        setToolbarTitle(R.string.p_session_at_me_message)

        initViews()
        setListener()

        // The model is scoped to this activity. It is observed only after initViews because
        // liveDataObserver uses adapter and emptyView.
        atMeListModel = ViewModelProvider(this).get(AtMeListModel::class.java)
        atMeListModel.getLiveData().observe(this, liveDataObserver)

        // First load; later loads come from pull-to-refresh, message events and the end of
        // marking.
        refreshData()
    }


    private fun initViews() {
        // Pull-to-refresh only: a footer is set but load-more is disabled, so the whole list comes
        // from one refreshData call.
        layoutBinding.refreshLayout.apply {
            setEnableRefresh(true)
            setEnableOverScrollBounce(false)
            setEnableOverScrollDrag(false)
            setRefreshHeader(LottiePullRefreshHeader(this@AtMeListActivity))
            setRefreshFooter(McPullRefreshHeader(this@AtMeListActivity))
            setEnableLoadMore(false)
            setOnRefreshListener { refreshData() }
        }

        val layoutManager = LinearLayoutManager(this)
        layoutManager.orientation = LinearLayoutManager.VERTICAL
        layoutBinding.recyclerView.layoutManager = layoutManager

        adapter = AtMeListAdapter(false).apply {
            setOnActionClickListener(object : AtMeListAdapter.OnActionClickListener {
                override fun onActionClick(view: View, holder: AtMeListAdapter.ViewHolder, item: IMMessage) {
                    // The single "read" action reuses the bulk path with a one-item list.
                    val list = ArrayList<IMMessage>()
                    list.add(item)
                    setMsgHasRead(list)
                    Bundle().apply {
                        putString("module", "\u6d88\u606f\u9891\u9053")
                        putString("sub_module", "\u4f1a\u8bdd\u5217\u8868")
                        putString("detail_module", "@\u6211\u6d88\u606f")
                        putString("page_name", "\u6d88\u606f\u9891\u9053_\u4f1a\u8bdd\u5217\u8868_@\u6211\u6d88\u606f")
                        putString("element_content", "\u5df2\u8bfb")
                        EventTracker.report("button_click", this)
                    }
                }

                override fun onItemClick(position: Int, holder: AtMeListAdapter.ViewHolder, message: IMMessage) {
                    // Chooses the chat partner id. A group chat uses the session id itself. For a
                    // one-to-one chat it uses toId when the current user sent the message and fId
                    // otherwise, so a message the user sent to another user opens with that user's
                    // id.
                    val compactId = if (SidType.GROUPCHAT === ChatSessionManager.get().getType(message.sId)) {
                        message.sId
                    } else {
                        if (message.isSender) {
                            message.toId
                        } else {
                            message.fId
                        }
                    }
                    // Stops with a tip when either id is empty, since the chat screen needs both.
                    if (TextUtils.isEmpty(message.sId) || TextUtils.isEmpty(compactId)) {
                        showTips(TYPE_FAILED, "data error")
                        return
                    }
                    val existSession = SessionManager2.get().query(message.sId)
                    V5ChatActivity.intent(context)
                            .sid(message.sId)
                            .uid(compactId)
                            .appkey(if (message.isSender()) message.app_key else message.getfApp())
                            .msg(message)
                            .ifContinueFetchAtMeAfterLocationMsg(true)
                            .disableFindInChat(true)
                            .rollback(2)
                            .apply {
                                if (existSession != null) {
                                    // Session flag bit 4 decides whether history is synced from remote
                                    val syncRemote = (existSession.flags and 4) == 4
                                    extraMsg("syncRemote", syncRemote)
                                }
                            }
                            .start()
                }
            })
        }


        // WrapAdapter shows emptyView when the list has no items. It starts GONE and becomes
        // visible after the first successful load, so no empty message flashes before data
        // arrives.
        val wrapAdapter = WrapAdapter(adapter)
        emptyView = LayoutInflater.from(this).inflate(R.layout.p_session_empty_view_filter_list, layoutBinding.recyclerView, false)
        emptyView.visibility = View.GONE
        val emptyTv = emptyView.findViewById<TextView>(R.id.tv_empty_tip)
        emptyTv.text = getString(R.string.p_session_no_at_me_msg)
        wrapAdapter.setEmptyView(emptyView)
        layoutBinding.recyclerView.adapter = wrapAdapter

        titleBarTvRight = TextView(this@AtMeListActivity)
        titleBarTvRight.setTextColor(Color.parseColor("#A9A9A9"))
        titleBarTvRight.text = getString(R.string.p_session_all_read)
        // throttleFirst passes the first tap and drops further taps within 500 ms, so a double tap
        // opens only one dialog.
        RxView.clicks(titleBarTvRight)
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .subscribe(object : Consumer<Any> {
                    override fun accept(t: Any) {
                        adapter.data.let {
                            // With no messages, nothing happens: no analytics event and no dialog.
                            if (it.isNullOrEmpty()) {
                                return
                            }

                            Bundle().apply {
                                putString("module", "\u6d88\u606f\u9891\u9053")
                                putString("sub_module", "\u4f1a\u8bdd\u5217\u8868")
                                putString("detail_module", "@\u6211\u6d88\u606f")
                                putString("page_name", "\u6d88\u606f\u9891\u9053_\u4f1a\u8bdd\u5217\u8868_@\u6211\u6d88\u606f")
                                putString("element_content", "@\u6211\u6d88\u606f\u5168\u90e8\u5df2\u8bfb")
                                EventTracker.report("button_click", this)
                            }

                            SureMessageDailog(activity, getString(R.string.p_session_sure_all_read)).apply {
                                setOnSureListener(object : View.OnClickListener {
                                    override fun onClick(view: View?) {
                                        dismiss()
                                        // adapter.data is read when the user confirms, not when
                                        // the title was tapped, so a reload in between changes
                                        // which messages get marked.
                                        adapter.data.let { list ->
                                            setMsgHasRead(list)
                                        }
                                    }
                                })
                            }.show()
                        }

                    }
                })
        titleBarTvRight.setPadding(0, 0, resources.getDimension(com.branoro.wrap.R.dimen.mc_px_15).toInt(), 0)
    }


    /**
     * Blue when there is something to mark, grey when empty; then redraws the list with the data
     * the adapter was just given.
     */
    private fun refreshViews(size: Int) {
        titleBarTvRight.setTextColor(Color.parseColor(if (size > 0) "#04A0EE" else "#A9A9A9"))
        adapter.notifyDataSetChanged()
    }

    /**
     * Skipped while marking; hasSetHasReadFinish calls it again once marking ends, so the final
     * state is still loaded.
     */
    private fun refreshData() {
        if (isHandlingMsgs) {
            return
        }
        atMeListModel.refreshData()
    }

    private fun setListener() {
        // Registered against the lifecycle. Every callback, whatever its payload, triggers a full
        // reload through refreshData, so the flag also drops events during marking.
        MIMClient.registerListener(lifecycle, object : MessageListener {
            override fun notify(message: IMMessage?) {
                refreshData()
            }

            override fun unhandled(msgs: MutableList<IMMessage>?) {
                refreshData()
            }

            override fun received(msgs: MutableList<IMMessage>?) {
                refreshData()
            }

            override fun hasRead(vararg msgIds: String) {
                refreshData()
            }

            override fun delete(message: IMMessage?) {
                refreshData()
            }

            override fun clear(sessionId: String?) {
                refreshData()
            }

            override fun readStatusChange(message: IMMessage?) {
                refreshData()
            }

            override fun recall(msgs: MutableList<IMMessage>?) {
                refreshData()
            }

            override fun mineRead(uids: Array<String>?, sIds: Array<String>?) {
                refreshData()
            }

            override fun syncOffMsgDone() {
                refreshData()
            }

            override fun roamingSyncDone() {
                refreshData()
            }

            override fun avNotice(message: IMMessage?) {
                refreshData()
            }
        })
    }

    override fun setStatusBarColor(statusBarColor: Int) {
        // The colour is passed through compactWhiteBackgroundTxtColor first. API 21 and above use
        // the direct setter, and older versions use the compat one.
        val statusBarColor= compactWhiteBackgroundTxtColor(statusBarColor);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            StatusBarHelper.setStatusBarColor(this, statusBarColor)
        } else {
            StatusBarHelper.setStatusBarColorCompat(this, statusBarColor)
        }
    }
    override fun getStatusBarColor(): Int {
        return Color.WHITE
    }
    override fun getToolbarId(): Int {
        return com.branoro.wrap.R.id.toolbar
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        // Cleared before inflating so repeated calls don't stack items. The first item's action
        // view is replaced by titleBarTvRight, so taps reach its throttled click handler.
        menu.clear()
        menuInflater.inflate(R.menu.chat_all_read, menu)
        val itemRight = menu.getItem(0)
        itemRight.actionView = titleBarTvRight
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.action_group_chat_all_read -> {
                // Consumed without action; the real handling is on titleBarTvRight's click stream.
                return true
            }
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * Required by View.OnClickListener; no view routes clicks here, so it is left empty.
     */
    override fun onClick(v: View) {

    }
}
