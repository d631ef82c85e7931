/*
 * Shows either the to-do message list or the list of messages that mention the user, choosing by
 * the type stored in the fragment's arguments. getList loads messages from MessageStore on an IO
 * thread, fills in session names and sorts them in handleMsg, then hands them to the adapter and
 * updates a stored count through handleHighlight. Message delete, clear and recall events reload
 * the list, and the at-me list also reloads on read and unread changes. A bottom bar supports
 * multi-select: deleting unmarks the chosen messages as to-do, and cancelSelected leaves selection
 * mode and restores the host activity's header.
 */
package com.drarezo.todo

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.view.ViewCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.eventbus.im.api.manager.ChatSessionManager
import app.eventbus.im.api.manager.GroupManagerProvider
import app.eventbus.im.api.manager.MessageSender
import app.eventbus.im.api.manager.MessageStore
import app.eventbus.im.api.manager.SessionManager2
import butterknife.ButterKnife
import com.drarezo.http.rx.McObserver
import com.drarezo.im.api.MIMClient
import com.drarezo.im.api.listener.MessageListener
import com.drarezo.im.api.listener.UnreadListener
import com.drarezo.im.api.model.IMMessage
import com.drarezo.im.api.model.TeamInfo
import com.drarezo.im.api.type.DataFetchType
import com.drarezo.im.network.ImResponse
import com.drarezo.log.MLog
import com.drarezo.muc.api.MucSdk
import com.drarezo.session.chat.V5ChatActivity
import com.drarezo.util.MMKVExtension
import com.drarezo.util.SizeUtils
import com.drarezo.widget.McEmptyLayout
import com.branoro.database.factory.OrgDaoFactory
import com.branoro.fragment.McBaseFragment
import com.branoro.model.BaseOrganizationUser
import com.branoro.utils.AppUtil
import com.branoro.wrap.R
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers
import org.greenrobot.eventbus.EventBus
import java.util.concurrent.Callable

/**
 * Each access runs findViewById again and nothing is cached, so every requireView().list or
 * similar call below does a fresh lookup.
 */
private val View.action_delete: android.widget.TextView get() = findViewById(R.id.action_delete)
private val View.action_select_all: com.drarezo.widget.McCheckBox get() = findViewById(R.id.action_select_all)
private val View.label: android.widget.TextView get() = findViewById(R.id.label)
private val View.bottom_bar: android.view.View get() = findViewById(R.id.bottom_bar)
private val View.list: androidx.recyclerview.widget.RecyclerView get() = findViewById(R.id.list)

class TodoFragment : McBaseFragment() {
    // 0 means the to-do list (TYPE_TODO) and 1 the at-me list (TYPE_AT_ME); it is read from the
    // arguments in onCreate before any view work uses it.
    var type = 0
    private var mAdapter: TodoMsgListAdapter? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The !! requires the fragment to have arguments, which create sets; a fragment built
        // without create would throw here.
        type = arguments?.getInt(TYPE)!!
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val rootView = inflater.inflate(com.gedc.waychat.R.layout.p_msg_todo_fragment_todo_list, container, false)
        ButterKnife.bind(this, rootView)
        return rootView
    }

    override fun onStart() {
        super.onStart()
        MLog.d("TodoFragment: onStart $type")
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        mAdapter = TodoMsgListAdapter()
        // t is the clicked IMMessage; the handler branches on which child view of the row was
        // tapped.
        mAdapter!!.setOnItemClickListener { view, t, position ->
            when (view.id) {
                R.id.action_copy_todo -> {
                    val item = requireContext().getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                    // Copies the text that the adapter stored on the message under tag0; the cast
                    // assumes that tag holds a String.
                    val clipData = ClipData.newPlainText("text", t.getTag(R.id.tag0)
                            as String)
                    item.setPrimaryClip(clipData)
                }
                R.id.action_delete -> {
                    deleteMsgTodo(t)
                }
                R.id.content -> {
                    // Tapping a row's content opens the chat at that message: the to-do list goes
                    // through JumpServiceManager with FROM_TODO, and the at-me list goes through
                    // Router as a single chat with FROM_DEFAULT.
                    when (type) {
                        0 -> {
                            val messageJump = MessageJump()
                            messageJump.setSessionId(t.sId)
                            messageJump.setMid(t.id)
                            messageJump.setType(V5ChatActivity.FROM_TODO)
                            messageJump.setDayFlag(true)
                            JumpServiceManager.getInstance().jump(messageJump)
                        }
                        1 -> {
                            Router.from(requireActivity())
                                    .add(MessageJump.CHAT_TYPE, MessageJump.CHAT_TYPE_SINGLE)
                                    .add(MessageJump.SESSION_ID, t.sId)
                                    .add(MessageJump.DST_MSG_ID, t.id)
                                    .add(MessageJump.FROM, V5ChatActivity.FROM_DEFAULT)
                                    .transferFrom()
                        }
                    }
                }
            }
        }
        // Passes the list type on to the adapter.
        mAdapter?.type = type
        requireView().list.adapter = mAdapter
        requireView().list.layoutManager = LinearLayoutManager(context)
        // Draws a light band of 6 dp below each to-do row. If a later visible row is found, it
        // also fills the gap from this row's bottom to that row's top. For example, with a bottom
        // of 300 px at density 2, the band covers 300 to 312 px.
        requireView().list.addItemDecoration(object : RecyclerView.ItemDecoration() {
            override fun onDrawOver(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
                super.onDrawOver(c, parent, state)
                val itemCount = parent.childCount
                for (i in 0 until itemCount) {
                    val child = parent.getChildAt(i)
                    var holder: RecyclerView.ViewHolder? = null
                    try {
                        holder = parent.getChildViewHolder(child)
                    } catch (ignore: Exception) {
                    }
                    if (holder !is TodoMsgListAdapter.TodoHolder) {
                        continue
                    }
                    var adapter = parent.adapter as TodoMsgListAdapter?
                    val msg = adapter!!.getItem(parent.getChildAdapterPosition(child))
                    var nextPosition = -1
                    for (v in i + 1 until itemCount) {
                        try {
                            holder = parent.getChildViewHolder(parent.getChildAt(v))
                        } catch (ignore: Exception) {
                        }
                        if (holder is TodoMsgListAdapter.TodoHolder) {
                            adapter = parent.adapter as TodoMsgListAdapter?
                            val msg2 = adapter!!.getItem(parent.getChildAdapterPosition(parent.getChildAt(v)))
                            if (msg.sId == msg2.sId) {
                                nextPosition = v
                                break
                            }
                        } else {
                            nextPosition = v
                            break
                        }
                    }
                    val paint = Paint()
                    paint.color = Color.parseColor("#f1f2ff")
                    paint.strokeWidth = 2f
                    paint.style = Paint.Style.FILL
                    val bounds = Rect()
                    parent.getDecoratedBoundsWithMargins(child, bounds)
                    c.drawRect(parent.paddingLeft.toFloat(),
                            bounds.bottom.toFloat(), parent.width.toFloat() - parent.paddingRight.toFloat(), bounds.bottom.toFloat()
                            + SizeUtils.dp2px(parent.context, 6f).toFloat(), paint)
                    // -1 means no matching later row was found among the visible children, so only
                    // the 6 dp band is drawn.
                    if (nextPosition != -1) {
                        val bounds_ = Rect()
                        parent.getDecoratedBoundsWithMargins(parent.getChildAt(nextPosition),
                                bounds_)
                        c.drawRect(parent.paddingLeft.toFloat(),
                                bounds.bottom.toFloat(), parent.width.toFloat() - parent.paddingRight.toFloat(), bounds_.top.toFloat(), paint)
                    }
                }
            }
        })
        ViewCompat.setElevation(requireView().bottom_bar, 10f)
        // Posted so the bar has been measured; shifting it down by its own height hides it until
        // its behavior slides it back up.
        requireView().bottom_bar.post(Runnable { requireView().bottom_bar.translationY = requireView().bottom_bar.height.toFloat() })
        requireView().action_select_all.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                val adapter = mAdapter
                if (adapter != null) {
                    // Selects or clears every item to match the checkbox state.
                    adapter.selectAll(requireView().action_select_all.isChecked)
                }
                // The delete button is enabled only while select-all is checked.
                requireView().action_delete.isEnabled = requireView().action_select_all.isChecked
            }
        })
        requireView().label.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                // The label forwards taps to the checkbox so that both trigger the same select-all
                // logic.
                requireView().action_select_all.performClick()
            }
        })
        requireView().action_delete.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                val ids = mAdapter?.getSelectedItems()?.toTypedArray()
                // Deletion runs only when at least one item is selected.
                if (ids?.isNotEmpty()!!) {
                    this@TodoFragment.deleteMsgTodo(*ids!!)
                }
            }
        })
        // Shows the no-session tip and icon, 40 dp from the top, in place of the list while the
        // adapter has nothing to show.
        McEmptyLayout.bindTarget(requireView().list)
                .bindAdapter(mAdapter)
                .padding(0, SizeUtils.dp2px(context!!, 40f), 0, 0)
                .requestShowTargetView()
                .setStateAppearance(0, com.gedc.waychat.R.string.p_session_no_session_tip, com.gedc.waychat.R.drawable.mc_ic_empty_layout_no_session)
        // These listeners are bound to the fragment's lifecycle. Any delete, clear or recall
        // simply reloads the whole list rather than patching the adapter.
        MIMClient.listener(object : MessageListener {
            override fun delete(messageId: IMMessage?) {
                getList()
            }

            override fun clear(sessionId: String?) {
                getList()
            }

            override fun recall(messageIds: List<IMMessage?>?) {
                getList()
            }
        }).lifecycle(lifecycle).register()
        // Only the at-me list registers extra listeners.
        if (type == TYPE_AT_ME) {
            init4AtMe()
        } else {
            init4HandleLater()
        }
        getList()
    }

    private fun init4AtMe() {
        MIMClient.listener(object : MessageListener {
            // Read receipts and unread-count changes can change which mentions are returned, so
            // both trigger a full reload.
            override fun hasRead(vararg params: String) {
                getList()
            }
        }).lifecycle(lifecycle).register()
        MIMClient.listener(object : UnreadListener {
            override fun change(count: Int) {
                getList()
            }
        }).lifecycle(lifecycle).register()
    }

    private fun init4HandleLater() {

    }

    // Unmarks the given messages as to-do by calling markAsTodo(false, ...) on the chat thread
    // pool, with a loading dialog shown on subscribe. On success it leaves selection mode and
    // reloads; the dialog is hidden in onFinal. Failures are only logged, and report is overridden
    // with an empty body.
    private fun deleteMsgTodo(vararg messages: IMMessage) {
        Observable.fromCallable { MessageSender.get().markAsTodo(false, *messages) }
                .subscribeOn(AppUtil.chatPool())
                .doOnSubscribe { showLoading() }
                .compose<ImResponse>(bindToLifecycle())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : McObserver<ImResponse>(context) {
                    override fun onSuccess(result: ImResponse?) {
                        cancelSelected()
                        getList()
                    }

                    override fun onFinal() {
                        hideTipsDialog()
                    }

                    override fun onFailed(throwable: Throwable?) {
                        MLog.e(throwable)
                    }

                    override fun report(context: Context?, throwable: Throwable?) {}
                })
    }

    // Fills in the display name of each message's session, then sorts newest first
    private fun handleMsg(list: MutableList<IMMessage>) {
        // Runs inside getList's doOnNext on the IO thread, so the group and user lookups here stay
        // off the main thread.
        for (message in list) {
            if (ChatSessionManager.get().isGroupChat(message.sId)) {
                // For group chats only the team name is stored, under tag1, and tag2 is left
                // untouched.
                val team: TeamInfo? = GroupManagerProvider.get().getTeam(message.sId, DataFetchType.LOCAL_REMOTE)
                message.setTag(R.id.tag1, team?.name)
                continue
            }
            // In a one-to-one chat, a message the user sent is named after the recipient, looked
            // up by toId and app_key in the organization user table, and a received message uses
            // the sender's fName. A missing user gives null.
            val name = if (message.isSender) {
                val user: BaseOrganizationUser? = OrgDaoFactory.getUserDao(context)
                        .searchUserByUid(message.toId, message.app_key)
                user?.name
            } else {
                message.fName
            }
            message.setTag(R.id.tag2, name)
        }
        // Sorts in place by timestamp, largest first; for example, 100, 300 and 200 become 300,
        // 200, 100.
        list.sortByDescending { it.timestamp }
    }

    private fun sessionRead(sid: String) {
        // Marks the session read on the chat thread pool with fire-and-forget; the result is never
        // observed.
        Observable.just(sid)
                .doOnNext { SessionManager2.get().hasRead(it) }
                .compose<String>(bindToLifecycle())
                .subscribeOn(AppUtil.chatPool())
                .subscribe()
    }

    // Only the first load shows the loading dialog, because doFinally clears this flag once that
    // first stream ends.
    var firstShow = true
    // Guards receiveTodoMsgNotice so its listener is registered at most once per fragment
    // instance.
    private var todoNoticeRegistered = false
    private fun getList() {
        Observable.fromCallable(Callable {
            // The to-do list and the at-me list come from different MessageStore queries; the
            // numeric arguments are passed through as they stand.
            if (type == TYPE_TODO) {
                return@Callable MessageStore.get().getTodoMsgList(0)
            } else {
                return@Callable MessageStore.get().queryAtMsgList(false, 0, 0)
            }
        }).subscribeOn(Schedulers.io())
                .doOnSubscribe(object : Consumer<Disposable?> {
                    @Throws(Exception::class)
                    override fun accept(disposable: Disposable?) {
                        if (firstShow) {
                            showLoading()
                        }
                    }
                })
                .doOnNext(object : Consumer<MutableList<IMMessage>> {
                    override fun accept(msgs: MutableList<IMMessage>) {
                        handleMsg(msgs)
                    }
                })
                .doFinally { firstShow = false }
                .compose<List<IMMessage>>(bindToLifecycle())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : McObserver<List<IMMessage>?>(context) {
                    // Gives the loaded messages to the adapter, then records their count through
                    // handleHighlight.
                    public override fun onSuccess(result: List<IMMessage>?) {
                        if (result != null) {
                            mAdapter?.addData(result)
                            handleHighlight(result.size)
                        }
                    }

                    override fun onFinal() {
                        hideTipsDialog()
                        // The to-do notice listener is added the first time a load reaches
                        // onFinal, not during onViewCreated.
                        if (!todoNoticeRegistered) {
                            todoNoticeRegistered = true
                            receiveTodoMsgNotice()
                        }
                    }

                    override fun onFailed(throwable: Throwable?) {
                        MLog.e(throwable)
                    }

                    override fun report(context: Context?, throwable: Throwable?) {}
                })
    }

    // When a to-do notice arrives, reloads only if the user's encrypted MMKV store holds 1 under
    // user_todo_shown_tag; any other value ignores the notice.
    fun receiveTodoMsgNotice() {
        MIMClient.listener(object : MessageListener {
            override fun onReceiveTodoMsgNotice(message: IMMessage, list: List<IMMessage>?) {
                val userId = MucSdk.empId()
                val flag = MMKVExtension.mmkvWithIDcrypt(userId).getInt("user_todo_shown_tag", 0)
                if (flag == 1) getList()
            }
        }).lifecycle(lifecycle).register()
    }

    fun cancelSelected(): Boolean {
        if (mAdapter?.enableSelect(false)!!) {
            var layoutParams = requireView().bottom_bar.layoutParams as CoordinatorLayout.LayoutParams
            var bottomBarBehavior = layoutParams.behavior as TodoBottomBarBehavior<View>
            requireView().action_select_all.isChecked = false
            bottomBarBehavior.slideDown(requireView().bottom_bar)
            requireView().list.setPadding(0, 0, 0, 0)
            var activity: TodoMsgListActivity = activity as TodoMsgListActivity
            activity.navigationButton.text = null
            activity.navigationButton.setCompoundDrawablesWithIntrinsicBounds(activity.navigationIconDrawable, null, null, null)
            activity.showTab(true)
            return true
        }
        return false
    }


    companion object {
        const val TYPE_TODO = 0
        const val TYPE_AT_ME = 1
        const val TYPE = "type"
        /**
         * Stores the list type in the arguments, which onCreate reads back; this is the expected
         * way to build the fragment.
         */
        fun create(type: Int): TodoFragment {
            val fragment = TodoFragment()
            val arguments = Bundle()
            arguments.putInt(TYPE, type)
            fragment.setArguments(arguments)
            return fragment
        }
    }

    // Recomputes the stored count from the adapter's current item count; it requires the adapter
    // to exist, meaning onViewCreated has run.
    fun handleHighlight() {
        handleHighlight(mAdapter?.itemCount!!)
    }

    // Writes the count only when the stored user_todo_shown_tag matches this fragment's type: 0
    // with the to-do list saves user_todo_handle_later_count, and 1 with the at-me list saves
    // user_todo_at_me_count. Either write posts RefreshUnread on the default EventBus. When the
    // flag and type do not match, nothing happens.
    private fun handleHighlight(dataSize: Int) {
        val userId = MucSdk.empId()
        val flag = MMKVExtension.mmkvWithIDcrypt(userId).getInt("user_todo_shown_tag", 0)
        if (flag == 0 && type == TYPE_TODO) {
            val user = MucSdk.empId()
            MMKVExtension.mmkvWithIDcrypt(user).putInt("user_todo_handle_later_count", dataSize)
            EventBus.getDefault().post(TodoHeaderAdapter.RefreshUnread())
        } else if (flag == 1 && type == TYPE_AT_ME) {
            val user = MucSdk.empId()
            MMKVExtension.mmkvWithIDcrypt(user).putInt("user_todo_at_me_count", dataSize)
            EventBus.getDefault().post(TodoHeaderAdapter.RefreshUnread())
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
