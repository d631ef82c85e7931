package com.drarezo.session.fragment

import android.annotation.SuppressLint
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.Gravity
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.FrameLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.OnLifecycleEvent
import com.daimajia.swipe.SwipeLayout
import com.gedc.waychat.R
import com.drarezo.session.widget.sessionshortcut.SessionShortCutView
import com.drarezo.im.api.MIMClient
import com.drarezo.im.api.listener.SessionLoaderListener
import com.drarezo.im.api.listener.UnreadListener
import com.drarezo.im.api.loader.SessionLoader
import com.drarezo.im.api.model.IMSession
import com.drarezo.im.api.type.SessionFilterType
import com.drarezo.im.api.type.SidType
import com.drarezo.im.core.ImSessionCore
import com.drarezo.log.MLog
import com.drarezo.main.MainTabHelper
import com.drarezo.session.activity.GroupNoticeActivity
import com.drarezo.session.activity.V5AidActivity
import com.drarezo.session.adapter.OnlineMeetingAdapter
import com.drarezo.session.adapter.V5SessionAdapter
import com.drarezo.session.bean.V5SessionBean
import com.drarezo.session.bean.V5SessionOperation
import com.drarezo.session.chat.V5ChatActivity
import com.drarezo.session.utils.V5SessionLayoutManager
import com.drarezo.todo.TodoHeaderAdapter
import com.drarezo.util.ToastUtils
import com.drarezo.widget.McEmptyLayout
import com.branoro.ConnectApplication
import com.branoro.adapter.HeaderAdapter
import com.branoro.commonui.event.SessionUpdateReadEvent
import com.branoro.connect.databinding.FragmentSessionBinding
import com.branoro.connect.databinding.PSessionSessionActionBottomBarBinding
import com.branoro.connect.databinding.PSessionViewHomeEntrancesBinding
import com.branoro.events.RecModeChangeEvent
import com.branoro.fragment.McBaseFragment
import com.branoro.serviceno.ServiceChatActivity
import app.eventbus.analytics.EventTracker
import app.serviceno.ServiceNoHelper
import app.im.manager.ChatManagerProvider
import app.eventbus.im.api.manager.ChatSessionManager
import app.eventbus.im.api.manager.SessionManager2
import com.scwang.smart.refresh.layout.api.RefreshHeader
import io.reactivex.Observable
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

open class V5SessionFragment : McBaseFragment() {

  private var _binding: FragmentSessionBinding? = null
  /**
   * Throws if read before onCreateView has inflated the layout.
   */
  val binding get() = _binding!!

  lateinit var layoutManager: V5SessionLayoutManager
  lateinit var adapter: V5SessionAdapter
  lateinit var headerAdapter: HeaderAdapter

  var isStop = false

  val isStopState: Boolean
    get() = isStop

  lateinit var sessionLoader: SessionLoader

  var receiver: BroadcastReceiver? = null
  val isMultiMode: MutableLiveData<Boolean> by lazy {
    MutableLiveData<Boolean>()
  }

  override fun onBackPressed(): Boolean {
    // Back leaves multi-select mode first and consumes the event. postValue applies the change
    // asynchronously on the main thread.
    if (isMultiMode.value == true) {
      isMultiMode.postValue(false)
      return true
    }
    return super.onBackPressed()
  }

  @SuppressLint("RestrictedApi")
  override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
    menu.clear()
    if (isMultiMode.value == true) {
      val color = ContextCompat.getColor(requireContext(), com.branoro.wrap.R.color.A06)
      val spannableString = SpannableString(getString(R.string.p_session_done))
      spannableString.setSpan(ForegroundColorSpan(color), 0, spannableString.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
      menu.add(0, R.id.action_done, 1, spannableString).apply {
        setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS)
      }
    } else {
      // The "+" that opens the session shortcuts (SessionShortCutView: new group, scan, ...).
      menu.add(0, R.id.btn_add, 0, R.string.session_shortcut_add).setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS)
    }
  }

  override fun onOptionsItemSelected(item: MenuItem): Boolean {
    if (item.itemId == R.id.action_done) {
      isMultiMode.postValue(false)
      return true
    }
    if (item.itemId == R.id.btn_add) {
      SessionShortCutView.show(this, activity?.findViewById(R.id.btn_add) ?: requireView(), null, SessionShortCutView.getSessionActionList())
      return true
    }
    return super.onOptionsItemSelected(item)
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    // The adapter must exist before createHeaderAdapter, which sets its header count, and before
    // setEmptyView binds it.
    adapter = V5SessionAdapter(getAidType())
    layoutManager = V5SessionLayoutManager(context)
    binding.recycleView.apply {
      layoutManager = this@V5SessionFragment.layoutManager
    }
    binding.refreshLayout.apply {
      setEnableOverScrollBounce(false)
      setEnableOverScrollDrag(false)
      // Subclasses that return no header get pull-to-refresh disabled; the base class always
      // returns null.
      val refreshHeader = this@V5SessionFragment.getRefreshHeader()
      if (refreshHeader != null) {
        setRefreshHeader(refreshHeader)
      } else {
        setEnableRefresh(false)
      }
    }
    headerAdapter = createHeaderAdapter()
    binding.recycleView.apply {
      adapter = headerAdapter
    }
    binding.refreshLayout.setOnRefreshListener {
      SessionManager2.getInstance().notifyChanged()
    }
    adapter.v5Operation.setOnItemClickListener(object : V5SessionOperation.OnItemClickListener {
      override fun onItemClick(session: IMSession, position: Int) {
        // While any swipe row is open and openItems does not hold -1, a tap only closes the open
        // rows; the chat opens on a later tap once nothing is open.
        if (adapter.openItems.isNotEmpty() && !adapter.openItems.contains(-1)) {
          for (swipeLayout: SwipeLayout in adapter.openLayouts) {
            swipeLayout.close(true)
          }
        } else {
          this@V5SessionFragment.onItemClick(session)
        }
      }
    })
    adapter.v5Operation.setClearUnReadListener(object : V5SessionOperation.ClearUnReadListener {
      override fun onClearUnRead(session: IMSession) {
        V5SessionBean.instance.updateReadState(true, session)
      }
    })
    adapter.v5Operation.setOnOptionClickListener(object : V5SessionOperation.OnOptionClickListener {
      override fun onOptionClick(
          swipeLayout: SwipeLayout,
          optionItem: View,
          session: IMSession,
          position: Int
      ) {
        when (optionItem.id) {
          R.id.action_star -> starSession(session)

          R.id.action_sticky_top -> {
            SessionManager2.getInstance()
                .toggleTopSession(session.sid, !session.isTop)

            val params = Bundle()
            params.putString("module", "消息频道")
            params.putString("sub_module", "会话列表")
            params.putString("page_name", "消息频道_会话列表")
            params.putString("element_content", if (session.isTop) "取消置顶" else "置顶")
            EventTracker.track("button_click", params)
          }

          R.id.action_delete -> deleteSession(session)

          com.branoro.wrap.R.id.action_more -> {
            showMoreAction(session)

            val params = Bundle()
            params.putString("module", "消息频道")
            params.putString("sub_module", "会话列表")
            params.putString("page_name", "消息频道_会话列表")
            params.putString("element_content", "更多")
            EventTracker.track("button_click", params)
          }

          com.branoro.wrap.R.id.action_select -> {
            isMultiMode.postValue(true)
            val params = android.os.Bundle()
            params.putString("module", "消息频道")
            params.putString("sub_module", "会话列表")
            params.putString("page_name", "消息频道_会话列表")
            params.putString("element_content", "多选")
            EventTracker.track("button_click",params)
          }
          else -> {}
        }
        // Every option tap, including unknown ids, closes all swipe rows afterwards.
        adapter.closeAllItems()
      }
    })
    setEmptyView()
    // The loader uses the same aidType and filterType as filter(). It is bound to the fragment
    // lifecycle rather than the view's. Both the prepared list and the final list are submitted.
    sessionLoader = SessionLoader.builder(view.context)
        .aidType(getAidType())
        .filterType(filterType)
        .listener(object : SessionLoaderListener {
          override fun onReset(loaderId: Int) {
            //ignore
          }

          override fun onPrepare(data: MutableList<IMSession>) {
            adapter.submitList(data)
          }

          override fun onFinished(loaderId: Int, data: MutableList<IMSession>) {
            adapter.submitList(data)
          }

          // Annotated so the lifecycle observer calls remove on ON_DESTROY.
          @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
          override fun remove() {
            super.remove()
          }
        }).build(lifecycle)
    MIMClient.registerSessionLoader(sessionLoader)
    // The Messages tab's badge shows the unread total (the Workplace tab's shows its own count):
    // the current one once the tab is bound (a home screen made again binds it after this view),
    // then each change.
    view.post { MainTabHelper.getBadge(this)?.setBadgeNumber(V5SessionBean.instance.unReads) }
    MIMClient.listener(object : UnreadListener {
      override fun change(unread: Int) {
        MainTabHelper.getBadge(this@V5SessionFragment)?.setBadgeNumber(unread)
      }
    }).lifecycle(lifecycle).register()
    // The observer is tied to the view lifecycle. A null value runs neither branch, and the menu
    // is rebuilt on every change, so the Done item tracks the mode.
    isMultiMode.observe(viewLifecycleOwner, Observer { flag ->
      activity?.invalidateOptionsMenu()
      if (flag == true) {
        handleMultiCheck()
      } else if (flag == false) {
        multiDone()
      }
    })

    // Rebinds all rows when the device time zone changes.
    receiver = object : BroadcastReceiver() {
      override fun onReceive(context: Context?, intent: Intent?) {
        adapter.notifyDataSetChanged()
      }
    }
    requireActivity().registerReceiver(
        receiver,
        IntentFilter(Intent.ACTION_TIMEZONE_CHANGED)
    )
  }

  override fun onResume() {
    super.onResume()
    // isStop stays true from onStop until the next onResume, including while started but not
    // resumed.
    isStop = false
  }

  override fun onStop() {
    super.onStop()
    isStop = true
  }

  override fun onDestroyView() {
    super.onDestroyView()
    receiver?.run {
      requireActivity().unregisterReceiver(this)
    }
  }

  override fun onCreateView(
    inflater: LayoutInflater,
      container: ViewGroup?,
      savedInstanceState: Bundle?
  ): View {
    _binding = FragmentSessionBinding.inflate(inflater, container, false)
    return binding.root
  }

  open fun handleMultiCheck() {
    headerAdapter.setVisible(false)
    adapter.v5Operation.enableCheck = false
    val parent = activity?.findViewById<ViewGroup>(R.id.main)
    var view = parent?.findViewById<View>(R.id.session_action_mode_bottom)
    val actionBarBinding: PSessionSessionActionBottomBarBinding
    // The bottom bar is added to R.id.main only once and is later shown and rebound. Listeners are
    // set again each time, so they use the current binding. parent!! throws if the activity has no
    // R.id.main, and the cast requires that view to be a FrameLayout.
    if (view == null) {
      actionBarBinding = PSessionSessionActionBottomBarBinding.inflate(
          layoutInflater, parent, false)
      val lp = actionBarBinding.root.layoutParams as FrameLayout.LayoutParams
      lp.gravity = Gravity.BOTTOM
      parent!!.addView(actionBarBinding.root, lp)
    } else {
      view.visibility = View.VISIBLE
      actionBarBinding = PSessionSessionActionBottomBarBinding.bind(view)
    }
    actionBarBinding.actionSelect.setOnClickListener {
      // Selects everything unless every row is already checked. With 3 of 5 checked, this checks
      // all 5; with 5 of 5 checked, it clears the selection.
      adapter.v5Operation.selectAll(
          adapter.v5Operation.checkList.isEmpty() || adapter.v5Operation.checkList.size < adapter.itemCount
      )
    }
    actionBarBinding.actionRemark.setOnClickListener {
      // isSelected is set only by onChange, when something is checked and unreadCount > 0, so this
      // does nothing without unread checked sessions.
      if (it.isSelected) {
        V5SessionBean.instance.updateReadState(
            false, *adapter.v5Operation.checkList.toTypedArray()
        )
        adapter.v5Operation.selectAll(false)
      }
    }
    actionBarBinding.actionDelete.setOnClickListener {
      if (it.isSelected) {
        // The checked sessions are removed next, so mark-as-read is switched off to match the
        // now-empty selection.
        actionBarBinding.actionRemark.isSelected = false
        adapter.removeChecked()
      }
    }
    actionBarBinding.actionSelect.setText(R.string.p_session_select_all)
    actionBarBinding.actionSelect.isChecked = false

    actionBarBinding.actionRemark.isSelected = false
    actionBarBinding.actionDelete.isSelected = false

    adapter.v5Operation.multiCheckListener = object : V5SessionOperation.MultiCheckListener {
      override fun onChange(checkList: HashSet<IMSession>, unreadCount: Int) {
        // Delete is enabled by any selection; mark-as-read also needs unread messages among the
        // checked sessions.
        actionBarBinding.actionDelete.isSelected = checkList.isNotEmpty()
        actionBarBinding.actionRemark.isSelected = checkList.isNotEmpty()
            && unreadCount > 0
        if (checkList.size == adapter.itemCount) {
          actionBarBinding.actionSelect.isChecked = true
          actionBarBinding.actionSelect.setText(R.string.p_session_unselect_all)
        } else {
          actionBarBinding.actionSelect.isChecked = false
          actionBarBinding.actionSelect.setText(R.string.p_session_select_all)
        }
      }
    }
    adapter.v5Operation.enableCheck(true)
  }

  open fun multiDone() {
    // If the bar was never added, the safe calls skip both hiding it and unchecking the select-all
    // box.
    activity?.findViewById<View>(R.id.session_action_mode_bottom)?.let {
      it.visibility = View.GONE
      it.findViewById<CheckBox>(com.branoro.wrap.R.id.action_select)
    }?.isChecked = false
    headerAdapter.setVisible(true)
    adapter.v5Operation.enableCheck(false)
  }

  open fun createHeaderAdapter(): HeaderAdapter {
    // The home list (every session, none in an assistant) has the entrances in front of it, then
    // the bar of the meetings going on (OnlineMeetingAdapter: a row while one shows, else none).
    if (getAidType() == 0 && filterType == SessionFilterType.ALL) {
      val header = TodoHeaderAdapter(this, PSessionViewHomeEntrancesBinding.inflate(layoutInflater, binding.recycleView, false).root,
          OnlineMeetingAdapter(), adapter)
      adapter.setHeaderCount { header.itemCount - adapter.itemCount }
      return header
    }
    val tips = LayoutInflater.from(
        context
    ).inflate(R.layout.mc_aid_tips_top, binding.recycleView, false) as TextView
    when (getAidType()) {
      // Type 1 matches the group-aid list and type 2 the service-number list, the same values
      // passed to V5AidActivity. Any other value keeps the layout's default text.
      1 -> tips.setText(R.string.session_group_aid_tips)
      2 -> tips.setText(R.string.session_sn_aid_tips)
    }
    // The tips view takes one header row in front of the sessions.
    adapter.setHeaderCount(1)
    return HeaderAdapter(tips, adapter)
  }

  open fun getRefreshHeader(): RefreshHeader? {
    return null
  }

  open val filterType: SessionFilterType
    get() = SessionFilterType.ALL

  open fun getAidType(): Int = 0

  open fun setEmptyView() {
    McEmptyLayout.bindTarget(binding.recycleView)
        .bindAdapter(adapter)
        .padding(
          0,
            requireContext().resources.getDimensionPixelSize(com.branoro.wrap.R.dimen.mc_px_40),
            0,
            0
        )
        .requestShowTargetView()
        .setStateAppearance(
            0,
            R.string.p_session_no_session_tip,
            R.drawable.mc_ic_empty_layout_no_session
        )
  }

  // Returns true when the session does not belong in this list.
  fun filter(session: IMSession): Boolean {
    val type = ChatSessionManager.getInstance().getType(session.sid)
    // With UNREAD, a session with unread 0 is excluded. A session whose aidType differs from this
    // list is excluded under every filter.
    val isMatchFilter: Boolean = when (sessionLoader.builder.filterType) {
      SessionFilterType.GROUP -> {
        type != SidType.GROUPCHAT
      }
      SessionFilterType.SERVICE_NO -> type != SidType.SERVICE_NO
      SessionFilterType.UNREAD -> session.unread <= 0
      else -> false
    }
    return isMatchFilter || session.aidType != getAidType()
  }

  @SuppressLint("CheckResult")
  @Subscribe(threadMode = ThreadMode.BACKGROUND)
  fun onEvent(event: SessionUpdateReadEvent) {
    // The callback already runs on a background thread and hops again to the IO scheduler.
    // Failures are only logged.
    Observable.fromCallable {
      ChatManagerProvider.getChatManager()
          .hasMineRead(event.sid, ConnectApplication.getInstance().lastName, false)
      SessionManager2.getInstance().notifyChanged()
    }.subscribeOn(
        ImSessionCore.getGlobal().ioScheduler
    ).subscribe({
    }, { e -> MLog.e(e) })
  }

  @Subscribe(threadMode = ThreadMode.BACKGROUND)
  fun onEvent(event: RecModeChangeEvent) {
    SessionManager2.getInstance().notifyChanged()
  }

  private fun onItemClick(session: IMSession) {
    val sidType: SidType? = ChatSessionManager.getInstance().getType(
      session.sid
    )
    if (sidType != null) {
      when (sidType) {
        SidType.GROUP_NOTICE -> {
          GroupNoticeActivity.intent(activity).sid(session.sid).start()

          val params = Bundle()
          params.putString("module", "消息频道")
          params.putString("sub_module", "会话列表")
          params.putString("page_name", "消息频道_会话列表")
          params.putString("card_content", "群通知")
          EventTracker.track("card_click", params)
        }
        SidType.GROUP_AID -> {
          startActivity(
              Intent(activity, V5AidActivity::class.java).putExtra(
                  "type", 1
              )
          )

          val params = Bundle()
          params.putString("module", "消息频道")
          params.putString("sub_module", "会话列表")
          params.putString("page_name", "消息频道_会话列表")
          params.putString("card_content", "群助手")
          EventTracker.track("card_click", params)
        }
        SidType.SN_AID -> {
          startActivity(
              Intent(activity, V5AidActivity::class.java).putExtra(
                  "type", 2
              )
          )

          val params = Bundle()
          params.putString("module", "消息频道")
          params.putString("sub_module", "会话列表")
          params.putString("page_name", "消息频道_会话列表")
          params.putString("card_content", "服务号助手")
          EventTracker.track("card_click", params)
        }
        SidType.SERVICE_NO -> onClickSubscription(session.sid)
        SidType.CONTACT, SidType.GROUPCHAT, SidType.FILE_TRANSFER -> {
          startActivity(
              V5ChatActivity.intent(activity)
                  .sid(session.sid)
                  .rollback(
                      if (getAidType() == 0)
                        0
                      else
                        2
                  ).name(session.name)
                  .lastUnread(session.unread)
                  .uid(session.uid)
                  .appkey(session.appkey)
                  .get().apply {
                    putExtra(
                        "syncRemote", session.flags and 4 == 4
                    )
                  })
          if (sidType == SidType.FILE_TRANSFER) {
            val params = Bundle()
            params.putString("module", "消息频道")
            params.putString("sub_module", "会话列表")
            params.putString("page_name", "消息频道_会话列表")
            params.putString("card_content", "文件传输助手")
            EventTracker.track("card_click", params)
          }
        }
        else -> ToastUtils.showShort(context!!, R.string.mc_chat_unknown_type)
      }
    } else {
      ToastUtils.showShort(context!!, R.string.mc_chat_unknown_type)
    }
    // Read state is updated for every tap except the two aid entries, including unknown or null
    // types that only show a toast.
    if (sidType != SidType.SN_AID && sidType != SidType.GROUP_AID) {
      V5SessionBean.instance.updateReadState(false, session)
    }
  }

  private fun onClickSubscription(sid: String) {
    EventTracker.track("subscription_click_message", null)
    // The service chat expects the sid without the prefix that ServiceNoHelper strips.
    val realSid = ServiceNoHelper.removePrefix(sid)
    val intent = Intent(activity, ServiceChatActivity::class.java)
    intent.putExtra("sid", realSid)
    startActivity(intent)
  }

  private fun deleteSession(session: IMSession) {
    // The local delete runs on the IO scheduler. The success block also runs there, with no
    // observeOn. It is skipped if the lifecycle ends first, and the server delete is requested
    // only after the local delete, when isDelSessionSync is set.
    Observable.fromCallable {
      SessionManager2.getInstance().delete(session.sid)
      V5SessionBean.instance.deleteDrafts(session.sid)
      V5SessionBean.instance.refreshCountOfAid()
    }.subscribeOn(ImSessionCore.getGlobal().ioScheduler).compose(bindToLifecycle()).subscribe({
      SessionManager2.getInstance().notifyChanged()
      if (MIMClient.getBuilder().isDelSessionSync) {
        SessionManager2.getInstance()
            .deleteServer(session.sid)
      }
    }, { e -> MLog.e(e) })
  }

  private fun showMoreAction(session: IMSession) {
  }

  private fun starSession(session: IMSession) {
  }

  override fun setUserVisibleHint(isVisibleToUser: Boolean) {
    super.setUserVisibleHint(isVisibleToUser)
    // Hiding the page closes any open swipe rows; this is skipped until the fragment is added.
    if (isAdded) {
      if (!isVisibleToUser) {
        adapter.closeAllItems()
      }
    }
  }


}
