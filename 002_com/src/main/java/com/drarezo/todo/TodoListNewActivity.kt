package com.drarezo.todo

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.eventbus.analytics.EventTracker
import app.im.manager.ChatManagerProvider
import app.eventbus.im.api.manager.ChatSessionManager
import app.eventbus.im.api.manager.SessionManager2
import app.im.notice.ListenerRegistry
import com.gedc.waychat.R
import com.drarezo.http.rx.McObserver
import com.drarezo.im.api.MIMClient
import com.drarezo.im.api.listener.ImTodoMsgSyncListener
import com.drarezo.im.api.listener.MessageListener
import com.drarezo.im.api.model.IMMessage
import com.drarezo.im.api.type.SidType
import com.drarezo.im.core.ImTodoMsgSync
import com.drarezo.im.network.ImResponse
import com.drarezo.log.MLog
import com.drarezo.session.adapter.AtMeListAdapter
import com.drarezo.session.adapter.WrapAdapter
import com.drarezo.session.chat.V5ChatActivity
import com.drarezo.session.dialog.SureMessageDailog
import com.drarezo.session.model.ModelReturnInfo
import com.drarezo.util.NetworkUtils
import com.drarezo.widget.pullrefresh.header.LottiePullRefreshHeader
import com.drarezo.widget.pullrefresh.header.McPullRefreshHeader
import com.drarezo.base.TipsDialogDelegate
import com.branoro.activity.McBaseActivity
import com.branoro.connect.databinding.PMsgTodoActivityTodoListNewBinding
import com.branoro.utils.AppUtil
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshListener
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers

class TodoListNewActivity : McBaseActivity() {
    protected lateinit var layoutBinding: PMsgTodoActivityTodoListNewBinding
    protected lateinit var adapter: AtMeListAdapter
    /**
     * Plain TextView built in initViews and installed as the action view of the first menu item,
     * so it handles the "all handled" click itself; its colour shows whether the list has items.
     */
    protected lateinit var titleBarTvRight: TextView
    protected lateinit var emptyView: View
    protected lateinit var todoListModel: TodoListModel


    companion object {
        fun start(context: Context) {
            val starter = Intent(context, TodoListNewActivity::class.java)
            context.startActivity(starter)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        layoutBinding = PMsgTodoActivityTodoListNewBinding.inflate(layoutInflater)
        setContentView(layoutBinding.root)
        setToolbarTitle(R.string.p_session_handle_later)
        initViews()
        MIMClient.registerListener(lifecycle,
                object : MessageListener {
                    override fun onReceiveTodoMsgNotice(notice: IMMessage, innerMsg: List<IMMessage>?) {
                        todoListModel.refreshData()
                    }

                    override fun recall(msgs: MutableList<IMMessage?>?) {
                        todoListModel.refreshData()
                    }
                })
        // ViewModelProvider scopes the model to this activity, and observing with this activity as
        // owner stops delivery once it is destroyed.
        todoListModel = ViewModelProvider(this).get(TodoListModel::class.java)
        todoListModel.getLiveData().observe(this, liveDataObserver)
        todoListModel.refreshData()
    }

    private fun initViews() {
        layoutBinding.refreshLayout.setEnableRefresh(true)
        layoutBinding.refreshLayout.setEnableOverScrollBounce(false)
        layoutBinding.refreshLayout.setEnableOverScrollDrag(false)
        layoutBinding.refreshLayout.setRefreshHeader(LottiePullRefreshHeader(this))
        layoutBinding.refreshLayout.setRefreshFooter(McPullRefreshHeader(this))
        layoutBinding.refreshLayout.setEnableLoadMore(false)
        layoutBinding.refreshLayout.setOnRefreshListener(object : OnRefreshListener {
            override fun onRefresh(it: RefreshLayout) {
                // When ImTodoMsgSync reports a sync is due, the reload is deferred to
                // imTodoMsgSyncListener: success reloads the model and failure just stops the
                // spinner. Otherwise the local reload's LiveData emission stops it in
                // liveDataObserver.
                if (ImTodoMsgSync.instanceOrCreate?.shouldSync() == true) {
                    ImTodoMsgSync.instanceOrCreate?.sync(this@TodoListNewActivity)
                } else {
                    todoListModel.refreshData()
                }
            }
        })
        val manager = LinearLayoutManager(this)
        manager.orientation = RecyclerView.VERTICAL
        layoutBinding.recyclerView.layoutManager = manager
        adapter = AtMeListAdapter(true)
        adapter.setOnActionClickListener(object : AtMeListAdapter.OnActionClickListener {
            override fun onItemClick(position: Int, holder: AtMeListAdapter.ViewHolder, message: IMMessage) {
                // Picks the conversation peer: group chats use the session id, one-to-one chats
                // use the other party. If the user sent the message that is toId, and if they
                // received it that is fId.
                val fId: String = if (SidType.GROUPCHAT == ChatSessionManager.getInstance().getType(message.sId)) {
                    message.sId
                } else if (message.isSender) {
                    message.toId
                } else {
                    message.fId
                }
                // Opening the chat needs both ids, so an empty session id or peer id shows an
                // error instead of navigating.
                if (TextUtils.isEmpty(message.sId) || TextUtils.isEmpty(fId)) {
                    showTips(TipsDialogDelegate.TYPE_FAILED, "data error")
                    return
                }
                val session = SessionManager2.getInstance().query(message.sId)
                val builder = V5ChatActivity.intent(context)
                        .sid(message.sId)
                        .uid(fId)
                        .appkey(if (message.isSender) message.app_key else message.getfApp())
                        .msg(message)
                        .ifContinueFetchAtMeAfterLocationMsg(true)
                        .disableFindInChat(true)
                        .rollback(2)
                        .extraMsg("syncRemote", true)
                // syncRemote defaults to true and is replaced by bit 4 of the stored session flags
                // when a session exists. For example, flags 6 gives 6 and 4 = 4, so true, while
                // flags 3 gives 0, so false.
                if (session != null) {
                    builder.extraMsg("syncRemote", (session.flags and 4) == 4)
                }
                builder.start()
            }

            // Marks just this one message as handled. The analytics event is sent right away and
            // does not wait for the request to succeed.
            override fun onActionClick(view: View, holder: AtMeListAdapter.ViewHolder, item: IMMessage) {
                val data: MutableList<IMMessage> = mutableListOf()
                data.add(item)
                setMsgHandled(data)
                val bundle = Bundle()
                bundle.putString("module", "消息频道")
                bundle.putString("sub_module", "会话列表")
                bundle.putString("detail_module", "稍后处理")
                bundle.putString("page_name", "消息频道_会话列表_稍后处理")
                bundle.putString("element_content", "已处理")
                EventTracker.trackEvent("button_click", bundle)
            }
        })
        val wrapAdapter = WrapAdapter(adapter)
        val from = LayoutInflater.from(this)
        // Inflated against the RecyclerView for layout params but not attached. It starts GONE and
        // is made visible only after the first data emission.
        emptyView = from.inflate(R.layout.p_session_empty_view_filter_list, layoutBinding.recyclerView, false)
        emptyView.visibility = View.GONE
        emptyView.findViewById<TextView>(R.id.tv_empty_tip).text = getString(R.string.p_session_no_later_msg)
        wrapAdapter.setEmptyView(emptyView)
        layoutBinding.recyclerView.adapter = wrapAdapter
        titleBarTvRight = TextView(this)
        titleBarTvRight.setTextColor(Color.parseColor("#A9A9A9"))
        titleBarTvRight.text = getString(R.string.p_session_all_has_handled)
        titleBarTvRight.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                val data = adapter.data
                // Does nothing, and shows no dialog, when there is nothing to mark.
                if (data == null || data.isEmpty()) return
                val bundle = Bundle()
                bundle.putString("module", "消息频道")
                bundle.putString("sub_module", "会话列表")
                bundle.putString("detail_module", "稍后处理")
                bundle.putString("page_name", "消息频道_会话列表_稍后处理")
                bundle.putString("element_content", "全部已处理")
                EventTracker.trackEvent("leave_page", bundle)
                val dailog = SureMessageDailog(activity, getString(R.string.p_session_sure_all_handled))
                dailog.setOnSureListener(object : View.OnClickListener {
                    override fun onClick(view: View?) {
                        dailog.dismiss()
                        // Reads adapter.data at confirm time, so it marks every message listed
                        // when the user confirms.
                        adapter.data?.let {
                            setMsgHandled(it)
                        }
                    }
                })
                dailog.show()
            }
        })
        // Right padding keeps the text away from the toolbar edge, using the mc_px_15 dimension
        // converted to whole pixels.
        titleBarTvRight.setPadding(0, 0, resources.getDimension(com.branoro.wrap.R.dimen.mc_px_15).toInt(), 0)
    }

    /**
     * Blue text when at least one message remains, grey when empty. It redraws the whole list
     * because items may have been removed or replaced.
     */
    fun refreshViews(size: Int) {
        titleBarTvRight.setTextColor(if (size > 0) Color.parseColor("#04A0EE") else Color.parseColor("#A9A9A9"))
        adapter.notifyDataSetChanged()
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menu.clear()
        menuInflater.inflate(R.menu.chat_all_read, menu)
        // Assumes chat_all_read defines at least one item, because getItem(0) is replaced by the
        // custom text view.
        val item = menu.getItem(0)
        item.actionView = titleBarTvRight
        return true
    }

    override fun onBackPressed() {
        super.onBackPressed()
        val bundle = Bundle()
        bundle.putString("module", "消息频道")
        bundle.putString("sub_module", "会话列表")
        bundle.putString("detail_module", "稍后处理")
        bundle.putString("page_name", "稍后处理")
        // Runs after super.onBackPressed, so the leave_page event is still sent while the activity
        // finishes.
        bundle.putString("page_path", bundle!!.javaClass.name)
        EventTracker.trackEvent("leave_page", bundle)
    }


    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Consumes the menu's own id, since the action view handles the real click.
        if (item.itemId == R.id.action_group_chat_all_read) {
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    @SuppressLint("MissingPermission")
    fun setMsgHandled(messages: List<IMMessage>) {
        // Fails fast when offline, before the loading indicator is shown.
        if (!NetworkUtils.isConnected(this)) {
            showTips(TipsDialogDelegate.TYPE_FAILED, getString(R.string.p_session_submit_failed))
            return
        }
        // Snapshots the messages into an array. The same instances are sent to markAsTodo and
        // later removed from adapter.data, even if the list changes meanwhile.
        val array = messages.toTypedArray()
        // markAsTodo runs on the chat pool, and results come back on the main thread.
        // bindToLifecycle ties the subscription to the activity so callbacks stop once it ends.
        Observable.fromCallable { ChatManagerProvider.getInstance().markAsTodo(false, *array) }.subscribeOn(AppUtil.chatPool())
                .doOnSubscribe {
                    showLoading()
                }
                .compose(bindToLifecycle())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : McObserver<ImResponse?>(context) {
                    // Empty override, so failures go only through onFailed here.
                    override fun report(context: Context?, e: Throwable?) {}
                    override fun onFailed(e: Throwable?) {
                        if (e != null) {
                            MLog.d(e)
                        }
                        hideTipsDialog()
                        showTips(TipsDialogDelegate.TYPE_FAILED, getString(R.string.p_session_submit_failed))
                    }

                    override fun onSuccess(result: ImResponse?) {
                        // A null or unsuccessful response is routed through onFailed, which logs
                        // it, hides the dialog and shows the submit-failed tip. A null response
                        // uses the network-error text and otherwise the server's errorMsg.
                        if (result == null || !result.isSuccess) {
                            onFailed(java.lang.Exception(if (result == null) context.getString(R.string.p_session_group_assistant_network_error) else result.errorMsg))
                            return
                        }
                        hideTipsDialog()
                        // Removes only the submitted messages, then recolours the action from the
                        // new size.
                        adapter.data.removeAll(array)
                        refreshViews(adapter.data.size)
                    }
                })
    }

    /**
     * Every emission first stops the pull-to-refresh spinner, whatever its type. Type 2 carries
     * the list to show, type 3 only hides the tips dialog, and other types are ignored.
     */
    protected val liveDataObserver: Observer<ModelReturnInfo<List<IMMessage>>> =
            Observer {
                layoutBinding.refreshLayout.finishRefresh()
                it?.apply {
                    when (this.type) {
                        2 -> {
                            hideTipsDialog()
                            emptyView.visibility = View.VISIBLE
                            // A type 2 emission with null data leaves the adapter and action
                            // colour unchanged.
                            this.data?.let { t ->
                                adapter.setData(t)
                                refreshViews(t.size)
                            }
                        }
                        3 -> {
                            hideTipsDialog()
                        }
                        else -> {
                        }
                    }
                }
            }

    /**
     * Added in onResume and removed in onPause, so sync results are handled only while the screen
     * is in the foreground.
     */
    protected val imTodoMsgSyncListener = object : ImTodoMsgSyncListener {
        override fun success(t: MutableList<IMMessage>?) {
            super.success(t)
            todoListModel.refreshData()
        }

        override fun failed() {
            super.failed()
            layoutBinding.refreshLayout.finishRefresh()
        }
    }

    override fun onResume() {
        super.onResume()
        // Reloads on every return to the foreground, including right after onCreate, so changes
        // made in the opened chat show up here.
        todoListModel.refreshData()
        ListenerRegistry.getInstance().addListener(imTodoMsgSyncListener)
    }

    override fun onPause() {
        super.onPause()
        ListenerRegistry.getInstance().removeListener(imTodoMsgSyncListener)
    }
}
