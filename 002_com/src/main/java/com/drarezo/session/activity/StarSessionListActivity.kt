/*
 * Shows the user's starred chat sessions in a pull-to-refresh list, and lets them unstar a session
 * or open its chat. The session loader registered in setListener calls
 * StarSessionListModel.refreshData on every prepare, finish or reset event, and so does
 * pull-to-refresh. The model's live data then reaches liveDataObserver: type 1 shows loading on
 * the first load only, type 2 hides the dialog and submits the list, and type 3 only hides the
 * dialog. Unstarring takes the contact or group path by sid type, runs the request on the io
 * scheduler, and on completion drops the item from a copy of the adapter's list.
 */
package com.drarezo.session.activity

import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.view.View
import androidx.annotation.ColorInt
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import androidx.lifecycle.OnLifecycleEvent
import androidx.recyclerview.widget.RecyclerView
import app.eventbus.analytics.EventTracker
import app.eventbus.im.api.manager.ChatSessionManager
import app.eventbus.im.api.manager.GroupManagerProvider
import com.drarezo.statusbar.StatusBarHelper
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshListener
import com.daimajia.swipe.SwipeLayout
import com.gedc.waychat.R
import com.drarezo.http.result.Result
import com.drarezo.im.api.MIMClient
import com.drarezo.im.api.listener.SessionLoaderListener
import com.drarezo.im.api.loader.SessionLoader
import com.drarezo.im.api.model.IMSession
import com.drarezo.im.api.type.SessionFilterType
import com.drarezo.im.api.type.SidType
import com.drarezo.im.rest.ImResult
import com.drarezo.muc.api.MucSdk
import com.drarezo.session.adapter.StarSessionListAdapter
import com.drarezo.session.adapter.holder.V5SessionAdapterHolder
import com.drarezo.session.bean.V5SessionOperation
import com.drarezo.session.chat.V5ChatActivity
import com.drarezo.session.model.ModelReturnInfo
import com.drarezo.session.model.StarSessionListModel
import com.drarezo.session.widget.WrapContentLinearLayoutManager
import com.drarezo.widget.McEmptyLayout
import com.drarezo.widget.pullrefresh.header.LottiePullRefreshHeader
import com.drarezo.widget.pullrefresh.header.McPullRefreshHeader
import com.drarezo.base.TipsDialogDelegate
import com.branoro.activity.McBaseActivity
import com.branoro.bean.ContactBean
import com.branoro.connect.databinding.PSessionActivityFilterListBinding
import com.branoro.core.impl.Organization
import com.branoro.events.ContactChangeEvent
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import org.greenrobot.eventbus.EventBus

class StarSessionListActivity : McBaseActivity(), View.OnClickListener {
    private lateinit var adapter: StarSessionListAdapter
    private lateinit var layoutBinding: PSessionActivityFilterListBinding
    private lateinit var viewModel: StarSessionListModel
    /**
     * Only the first type 1 emission shows the loading dialog; later refreshes rely on the
     * pull-to-refresh header instead.
     */
    private var isFirstLoad = true
    private val liveDataObserver = object : Observer<ModelReturnInfo<List<IMSession>>> {
        override fun onChanged(info: ModelReturnInfo<List<IMSession>>?) {
            // Runs for every emission, null included, so the refresh header always stops before
            // the type is checked.
            layoutBinding.refreshLayout.finishRefresh()
            info?.apply {
                when (info.type) {
                    1 -> {
                        if (isFirstLoad) { //首次刷新显示loading
                            showLoading()
                        }
                        isFirstLoad = false
                    }
                    2 -> {
                        hideTipsDialog()
                        // toMutableList hands the adapter a new list instead of the model's own
                        // list.
                        adapter.submitList(data?.toMutableList())
                    }
                    3 -> {
                        hideTipsDialog()
                    }
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        layoutBinding = PSessionActivityFilterListBinding.inflate(layoutInflater)
        setContentView(layoutBinding.root)
        setToolbarTitle(R.string.p_session_star_session)
        initViews()
        setListener()
        // The refresh and loader listeners set up above read viewModel only when they fire, so it
        // must be assigned before any refresh callback runs.
        viewModel = StarSessionListModel()
        viewModel.getLiveData().observe(this, liveDataObserver)
    }

    override fun setStatusBarColor(@ColorInt color: Int) {
        val compactColor = compactWhiteBackgroundTxtColor(color)
        // From API 21 up, the native light status bar is used; older versions go through the
        // compat call with the same adjusted colour.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            StatusBarHelper.setAndroidNativeLightStatusBar(this, compactColor)
        } else {
            StatusBarHelper.setStatusBarColorCompat(this, compactColor)
        }
    }

    @ColorInt
    override fun getStatusBarColor(): Int {
        // White matches the toolbar background set in initActionbar.
        return Color.WHITE
    }

    override fun getToolbarId(): Int {
        return com.branoro.wrap.R.id.toolbar
    }

    override fun onClick(v: View) {
    }

    override fun initActionbar(toolbar: Toolbar) {
        super.initActionbar(toolbar)
        toolbar.setBackgroundResource(com.branoro.wrap.R.color.white)
    }

    private fun initViews() {
        layoutBinding.refreshLayout.setEnableRefresh(true)
        layoutBinding.refreshLayout.setEnableOverScrollBounce(false)
        layoutBinding.refreshLayout.setEnableOverScrollDrag(false)
        layoutBinding.refreshLayout.setRefreshHeader(LottiePullRefreshHeader(this))
        // The footer is never pulled in, because load-more is switched off just below.
        layoutBinding.refreshLayout.setRefreshFooter(McPullRefreshHeader(this))
        //禁用掉上拉加载更多
        layoutBinding.refreshLayout.setEnableLoadMore(false)
        layoutBinding.refreshLayout.setOnRefreshListener(object : OnRefreshListener {
            override fun onRefresh(refreshLayout: RefreshLayout) {
                viewModel.refreshData()
            }
        })
        // A vertical WrapContentLinearLayoutManager is installed before the adapter is attached.
        val layoutManager = WrapContentLinearLayoutManager(this)
        layoutManager.orientation = RecyclerView.VERTICAL
        layoutBinding.recyclerView.layoutManager = layoutManager
        adapter = StarSessionListAdapter()
        adapter.setOnActionClickListener(object : StarSessionListAdapter.OnActionClickListener {
            // The unstar request starts first, but the click event is tracked at once, before the
            // asynchronous request succeeds or fails.
            override fun onViewClick(view: View, holder: V5SessionAdapterHolder, item: IMSession) {
                deleteStar(item)
                val params = Bundle()
                params.putString("module", "消息频道")
                params.putString("sub_module", "会话列表")
                params.putString("page_name", "消息频道_会话列表")
                params.putString("element_content", "取消星标")
                EventTracker.track("button_click", params)
            }

        })
        // Binds an empty-state view to the list and its adapter, with the no-starred-messages text
        // and image.
        McEmptyLayout.bindTarget(layoutBinding.recyclerView)
            .bindAdapter(adapter)
            .requestShowTargetView()
            .setStateAppearance(0,
                R.string.p_session_no_star_msg,
                R.drawable.p_session_img_empty_list)
        layoutBinding.recyclerView.adapter = adapter
        adapter.v5Operation.setOnItemClickListener(object : V5SessionOperation.OnItemClickListener {
            override fun onItemClick(session: IMSession, position: Int) {
                // A tap while a swipe menu is open only closes every open layout and does not open
                // the chat. For example, openItems [3] closes the menus, while an empty openItems
                // or [-1] lets the tap through.
                if (!adapter.openItems.isEmpty() && !adapter.openItems.contains(-1)) {
                    //手动关闭菜单
                    for (openLayout in adapter.openLayouts) {
                        (openLayout as SwipeLayout).close(true)
                    }
                    return;
                }
                // Calls the activity's own onItemClick, not this listener's method of the same
                // name.
                this@StarSessionListActivity.onItemClick(session)
            }
        })
    }

    private fun setListener() {
        // Each callback ignores the sessions it is given and asks the model to reload, so the
        // loader acts only as a change signal.
        val microListener = object : SessionLoaderListener {
            override fun onFinished(loaderId: Int, sessions: MutableList<IMSession>) {
                viewModel.refreshData()
            }

            override fun onPrepare(sessions: MutableList<IMSession>) {
                viewModel.refreshData()
            }

            override fun onReset(loaderId: Int) {
                viewModel.refreshData()
            }

            @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
            override fun remove() {
                super.remove()
            }
        }
        // The loader asks for all sessions with aidType 0 and is built with the activity
        // lifecycle, which ties its callbacks to this screen's life.
        MIMClient.registerSessionLoader(SessionLoader.builder(this)
            .aidType(0)
            .filterType(SessionFilterType.ALL)
            .listener(microListener).build((this as LifecycleOwner).lifecycle))
    }

    override fun onBackPressed() {
        // The leave_page event is tracked after super.onBackPressed has already handled the back
        // press.
        super.onBackPressed()
        val params = Bundle()
        params.putString("module", "消息频道")
        params.putString("sub_module", "会话列表")
        params.putString("detail_module", "星标会话")
        params.putString("page_name", "星标会话")
        params.putString("page_path", params.javaClass.name)
        EventTracker.track("leave_page", params) //离开当前页面
    }

    private fun deleteStar(item: IMSession) {
        // Any sid type other than CONTACT, including unknown ones, takes the group path.
        if (ChatSessionManager.getInstance().getType(item.sid) == SidType.CONTACT) {
            //取消星标联系人功能
            deleteStarContact(item)
        } else {
            //取消群聊星标功能
            deleteStarGroup(item)
        }
    }

    private fun deleteStarContact(item: IMSession) {
        //获取组织架构管理类
        val organization = Organization.getInstance(context)
        // Removes the session's contact, given by uid and appkey, from the current user's contact
        // list, using the SDK's own appKey and uid.
        val requestBody = organization.orgClient.removeContact(MucSdk.appKey(), MucSdk.uid(), item.uid, item.appkey)
        // Because doOnSubscribe sits below subscribeOn, showLoading runs on the subscribing
        // thread, which is the main thread here, while the request itself runs on io.
        requestBody.subscribeOn(Schedulers.io())
            .doOnSubscribe { showLoading() }
            .compose(bindToLifecycle())
            .map { r ->
                //移除成功
                if (r.isSuccess) {
                    // These side effects run on the io thread and only when the result reports
                    // success; the result passes on unchanged either way.
                    EventBus.getDefault().post(ContactChangeEvent.RemoveContactEvent())
                    //移除本地数据库
                    ContactBean.getInstance(context).removeContact(item.uid, item.appkey)
                }
                return@map r
            }.observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : io.reactivex.Observer<Result<*>> {
                override fun onComplete() {
                    // Removes the first element equal to item from a copy of the list, then
                    // submits the copy.
                    val newList = adapter.list.toMutableList()
                    newList.remove(item)
                    adapter.submitList(newList)
                    hideTipsDialog()
                }

                override fun onSubscribe(d: Disposable) {
                }

                override fun onNext(t: Result<*>) {
                }

                override fun onError(e: Throwable) {
                    // On failure the list is left as it was, and a failure tip replaces the
                    // loading dialog.
                    hideTipsDialog()
                    showTips(TipsDialogDelegate.TYPE_FAILED, getString(R.string.p_session_delete_todo_failed))
                }
            })
    }

    private fun deleteStarGroup(item: IMSession) {
        // fromCallable does the group lookup on io, and concatMap turns the found team into the
        // removeCategory stream. A null from getTeam becomes an error, because RxJava 2 rejects
        // null values.
        Observable.fromCallable { GroupManagerProvider.getInstance().getTeam(item.sid) }
            .concatMap { t -> GroupManagerProvider.getInstance().removeCategory(t) }
            .subscribeOn(Schedulers.io())
            .doOnSubscribe { showLoading() }
            .compose(bindToLifecycle())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : io.reactivex.Observer<ImResult<*>> {
                // Runs only after removeCategory's stream completes, then drops the row just as
                // the contact path does.
                override fun onComplete() {
                    val newList = adapter.list.toMutableList()
                    newList.remove(item)
                    adapter.submitList(newList)
                    hideTipsDialog()
                }

                override fun onSubscribe(d: Disposable) {
                }

                override fun onNext(t: ImResult<*>) {
                }

                // Errors from either the lookup or the removal end here, and the list stays
                // unchanged.
                override fun onError(e: Throwable) {
                    hideTipsDialog()
                    showTips(TipsDialogDelegate.TYPE_FAILED, getString(R.string.p_session_delete_todo_failed))
                }
            })
    }

    private fun onItemClick(session: IMSession) {
        when (ChatSessionManager.getInstance().getType(session.sid)) {
            // Only contact and group chats open V5ChatActivity; other sid types do nothing.
            // syncRemote is true when the 4 bit is set in flags, so flags 6 gives true and flags 3
            // gives false.
            SidType.CONTACT, SidType.GROUPCHAT -> {
                //进入聊天界面
                V5ChatActivity.intent(this)
                    .sid(session.sid)
                    .uid(session.uid)
                    .rollback(2)
                    .name(session.name)
                    .appkey(session.appkey)
                    .extraMsg("syncRemote",
                        (session.flags and 4) == 4)
                    .start()
            }
            else -> {}
        }
    }
}
