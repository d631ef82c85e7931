/*
 * Shows and edits the GroupAppInfo items of the team identified by sid, as a five-column grid of
 * added items above a vertical list of all items. onCreate reads sid, and afterView builds both
 * adapters, registers the team listeners and fetches the member list. The current user's entry is
 * kept in GroupAppBean.member, which decides whether the menu is shown and whether a save may go
 * ahead. EventBus events from GroupAppAdapter and GroupAppBean drive the refreshes, and
 * refreshAdapters takes its lists from GroupAppBean caches keyed by sid, choosing the caches by
 * edit mode. The action_done item either enters edit mode or saves, and back in edit mode offers
 * to save.
 */
package com.drarezo.session.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.Typeface
import android.os.Bundle
import android.text.TextUtils
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.gedc.waychat.R
import com.drarezo.im.api.MIMClient
import com.drarezo.im.api.exception.ImExceptionConsumer
import com.drarezo.im.api.listener.TeamListener
import com.drarezo.im.api.listener.TeamManagerListener
import com.drarezo.im.api.model.TeamInfo
import com.drarezo.im.api.type.DataFetchType
import com.drarezo.log.MLog
import com.drarezo.session.adapter.GroupAppAdapter
import com.drarezo.session.bean.GroupAppBean
import com.drarezo.util.ResUtils
import com.drarezo.util.ToastUtils
import com.branoro.activity.McBaseActivity
import com.branoro.bean.ErrorTipBean
import com.branoro.fragment.McDialogFragment
import com.branoro.map.sdk.model.GroupAppInfo
import com.branoro.utils.AppUtil
import com.branoro.widget.itemtouch.SimpleItemTouchHelperCallback

import app.eventbus.im.api.manager.GroupManagerProvider

import com.jakewharton.rxbinding2.view.RxView as ViewEvents

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import java.util.concurrent.TimeUnit

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class GroupAppActivity : McBaseActivity() {

    companion object {
        /**
         * Builds the intent inside doFinally of an empty Observable observed on the main thread,
         * so the activity is always started from the main thread whatever thread the caller is on.
         */
        fun start(context: Context, sid: String, isEdit: Boolean) {
            Observable.empty<Any>()
                    .observeOn(AndroidSchedulers.mainThread())
                    .doFinally {
                        val intent = Intent(context, GroupAppActivity::class.java)
                        // Android requires FLAG_ACTIVITY_NEW_TASK when startActivity is called
                        // from a context that is not an Activity, such as an application context.
                        if (context !is Activity) {
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        }
                        intent.putExtra("sid", sid)
                        intent.putExtra("isEditMode", isEdit)
                        context.startActivity(intent)

                    }
                    .subscribe()
        }
    }

    /**
     * Holds the grid of added items; its data keeps a first row that editDataChanged skips and
     * that the item events refresh with notifyItemChanged(0).
     */
    lateinit var addedAdapter: GroupAppAdapter
    lateinit var allAdapter: GroupAppAdapter
    lateinit var sid: String

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_group_app)
        EventBus.getDefault().register(this)
        setToolbarTitle(R.string.p_session_group_app)
        // A missing extra falls back to an empty string, so the lateinit sid is always assigned
        // before afterView reads it.
        sid = intent?.getStringExtra("sid") ?: ""

        // throttleFirst lets through only the first tap in each 500 ms window, and bindToLifecycle
        // disposes the stream with the activity.
        ViewEvents.clicks(navigationButton).throttleFirst(500, TimeUnit.MILLISECONDS)
                .compose(bindToLifecycle())
                .doOnNext {
                    onBackPressed()
                }
                .subscribe()
        // Both adapters are lateinit and are created in afterView before any listener or member
        // refresh can reach them. onPrepareOptionsMenu and the refresh callbacks read
        // addedAdapter.isEditMode(), and reading it earlier would throw
        // UninitializedPropertyAccessException.
        afterView()
    }

    private fun afterView() {
        initAddedLayout()
        initAllLayout()
        // Each callback first checks that the event concerns this team's sid, since the listener
        // receives events for every team.
        MIMClient.listener(object : TeamListener {
            override fun dismissed(from: String?, appkey: String?, teamId: String?, teamName: String?) {
                if (TextUtils.equals(teamId, sid)) {
                    finish()
                }
            }

            override fun creatorChange(oldOwner: String, newOwner: String, teamId: String) {
                if (TextUtils.equals(teamId, sid)) {
                    refreshMembers(onlyRefreshMember = false)
                }
            }

            // If the user who quit is the current user the page closes; if someone else quit,
            // members and the menu are refreshed.
            override fun quit(teamId: String, from: String, teamName: String, nickName: String) {
                if (TextUtils.equals(sid, teamId)) {
                    if (TextUtils.equals(from, MIMClient.getUsername())) {
                        finish()
                    } else {
                        refreshMembers(onlyRefreshMember = false)
                    }
                }
            }

            override fun infoChange(teamInfo: TeamInfo) {
                if (TextUtils.equals(teamInfo.getTeam_id(), sid)) {
                }
            }

            override fun membersAdded(from: MutableList<String>, teamId: String, teamName: String, fApp: MutableList<String>, nickName: MutableList<String>) {
                if (TextUtils.equals(sid, teamId)) {
                }
            }

            override fun created(teamInfo: TeamInfo) {
                // nothing
            }
        })
                .lifecycle(lifecycle)
                .register()
        // Add and remove only change membership, so they refresh the member with onlyRefreshMember
        // = true, which skips the menu rebuild and the page refresh.
        MIMClient.listener(object : TeamManagerListener {
            override fun remove(teamId: String?, from: String?, uids: Array<String>?, appkeys: Array<String>?, nickNames: Array<String>?) {
                if (TextUtils.equals(teamId, sid)) {
                    refreshMembers(onlyRefreshMember = true)
                }
            }

            override fun add(teamId: String?, from: String?, uids: Array<String>?, appkeys: Array<String>?, nickNames: Array<String>?) {
                if (TextUtils.equals(teamId, sid)) {
                    refreshMembers(onlyRefreshMember = true)
                }
            }
        })
                .lifecycle(lifecycle)
                .register()
        // Shows the loading dialog before the first member fetch; it is hidden again when a
        // RefreshEvent arrives or a save fails.
        showLoading(false)
        refreshMembers(onlyRefreshMember = false)
        GroupAppBean.create(GroupAppBean.From.MANAGE_PAGE)
                .sid(sid)
                .bind(this)
    }

    /**
     * Offers save or discard only when the added list differs from the cache and
     * GroupAppBean.member is null or isGroupMember() is false; otherwise it drops the edits
     * through resetListener.
     */
    private fun doCancel() {
        val member = GroupAppBean.member
        if (editDataChanged() && (member == null || !member.isGroupMember())) {
            val alertDialog: androidx.appcompat.app.AlertDialog = androidx.appcompat.app.AlertDialog.Builder(this)
                    .setTitle(R.string.p_app_warm_tips)
                    .setMessage(R.string.p_app_workplace_delete_tips)
                    .setPositiveButton(R.string.save) {_, _ ->
                        doUpdate()
                    }
                    .setNegativeButton(com.branoro.wrap.R.string.cancel) { _, _ ->
                        finish()
                    }.create()
            McDialogFragment.newInstance(alertDialog).show(supportFragmentManager)
        } else {
            resetListener.invoke()
        }
    }

    /**
     * Posts the negated current edit state before setting mode 4, then rebuilds the menu and
     * reloads both lists from the caches that match the new mode.
     */
    private fun doEditMode() {
        GroupAppAdapter.postEditEvent(!addedAdapter.isEditMode())
        addedAdapter.mode = 4
        invalidateOptionsMenu()
        refreshAdapters()
    }

    /**
     * If member.isGroupMember is true, the not-manager dialog is shown and nothing is saved.
     * Changed data is saved, and the callback sets mode 2 and calls refreshInGroupAppPage.
     * Unchanged data goes through resetListener.
     */
    private fun doUpdate() {
        var admin: Boolean? = null
        if (GroupAppBean.member != null) {
            admin = GroupAppBean.member?.isGroupMember
        }
        if (admin != null && admin) {
            showNotGroupManagerDialog(null)
            return
        }
        if (this.editDataChanged()) {
            val listener: () -> Unit = {
                GroupAppAdapter.postEditEvent(!addedAdapter.isEditMode())
                addedAdapter.mode = 2
                invalidateOptionsMenu()
                GroupAppBean.refreshInGroupAppPage(this, sid)
            }
            this.doSave(listener)
            return
        }
        resetListener.invoke()
    }

    /**
     * The lambda reads addedAdapter only when it is invoked, so building it at construction is
     * fine as long as it runs after afterView.
     */
    private val resetListener: () -> Unit = {
        GroupAppAdapter.postEditEvent(!addedAdapter.isEditMode())
        addedAdapter.mode = 2
        refreshAdapters()
        invalidateOptionsMenu()

    }


    /**
     * Compares the added grid, minus its first row, to cacheAdminData[sid].addedUserWidgets by
     * size and then by reference at each index. Example: data [row0, A, B] against a cache [A, B]
     * holding the same instances gives false. A missing cache counts as size 0, so any added item
     * returns true.
     */
    private fun editDataChanged(): Boolean = run {
        val data = mutableListOf<GroupAppInfo>()
        addedAdapter.data.forEachIndexed { index, t ->
            (index != 0).takeIf { it }?.run {
                data.add(t)
            }
        }
        val adminApps = GroupAppBean.cacheAdminData[sid]
        val addedUserWidgets = adminApps?.addedUserWidgets
        if (data.size == addedUserWidgets?.size ?: 0) {
            if (addedUserWidgets != null && !addedUserWidgets.isEmpty()) {
                for (i in addedUserWidgets.indices) {
                    // Uses !== and not !=, so an equal item that is a different instance still
                    // counts as changed, and so does any reordering.
                    if (data[i] !== addedUserWidgets[i]) {
                        return true
                    }
                }
            }
            false
        } else {
            return true
        }
    }

    /**
     * Sends the whole adapter data, first row included, to GroupAppBean.save. The loading dialog
     * is shown on subscribe and is closed here only on failure.
     */
    private fun doSave(callback: () -> Unit) {
        GroupAppBean.save(context, sid, addedAdapter.data)
                .doOnSubscribe {
                    showLoading(false)
                }
                .subscribe({
                    if (it.isSuccess) {
                        callback.invoke()
                    } else {
                        hideTipsDialog()
                        // Only these result codes open the non-cancelable dialog, which closes the
                        // page; any other failure shows the server message as a toast.
                        if (it.code == 60001 || it.code == 60002 || it.code == 59201 || it.code == 59202 || it.code == 59203) {//群权限的code
                            showNotGroupManagerDialog(ErrorTipBean.getErrorMsg(activity,it.code.toString(),it.msg))
                        } else {
                            ToastUtils.showShort(context, it.msg)
                        }
                    }
                }) {
                    // A thrown error, as opposed to a result without success, is reported as a
                    // network error and logged.
                    hideTipsDialog()
                    ToastUtils.showShort(context, getString(R.string.p_app_card_net_work_error))
                    MLog.e(it)
                }
    }

    private fun initAddedLayout() {
        // Edit mode from the intent picks the starting mode: 4 when true, 2 when false.
        val isEditMode = intent.getBooleanExtra("isEditMode", false)
        val mode = if (isEditMode) 4 else 2
        addedAdapter = GroupAppAdapter(this, mode, sid, isEditMode)
        val manager = GridLayoutManager(this, 5)
        // Clamps spans from the adapter into the grid's range. Example: a returned span of -1 or 7
        // becomes 5, a full row, while 3 stays 3.
        manager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            override fun getSpanSize(position: Int): Int {
                val spanSize = addedAdapter.getItemSpanSize(position)
                if (spanSize < 0 || spanSize > manager.spanCount) {
                    return manager.spanCount
                }
                return spanSize
            }
        }
        val addedList = findViewById<RecyclerView>(com.branoro.connect.R.id.added_list)
        addedList.layoutManager = manager
        findViewById<RecyclerView>(com.branoro.connect.R.id.added_list).isNestedScrollingEnabled = false

        val helperCallback = object : SimpleItemTouchHelperCallback(addedAdapter) {
            // A position whose item is null gets no movement flags, so it can be neither dragged
            // nor swiped.
            override fun getMovementFlags(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder): Int {
                // 没有应用的位置不允许拖动
                return if (addedAdapter.getItem(viewHolder.adapterPosition) == null) {
                    makeMovementFlags(0, 0)
                } else super.getMovementFlags(recyclerView, viewHolder)
            }

            // Long-press drag works only in edit mode and only when the adapter allows dragging;
            // this is checked on every press, so toggling the mode needs no re-attach.
            override fun isLongPressDragEnabled(): Boolean {
                return addedAdapter.isEditMode() && addedAdapter.supportDrag()
            }
        }
        ItemTouchHelper(helperCallback).attachToRecyclerView(findViewById(com.branoro.connect.R.id.added_list))
        findViewById<RecyclerView>(com.branoro.connect.R.id.added_list).adapter = addedAdapter

        addedAdapter.refresh(null)
    }

    private fun initAllLayout() {
        val isEditMode = intent.getBooleanExtra("isEditMode", false)
        // The all-items list uses mode 5 in both edit and view mode; only the isEditMode argument
        // follows the intent.
        allAdapter = GroupAppAdapter(this, 5, sid, isEditMode)
        findViewById<RecyclerView>(com.branoro.connect.R.id.all_list).apply {
            layoutManager = LinearLayoutManager(this@GroupAppActivity)
            adapter = allAdapter
            isNestedScrollingEnabled = false
        }
        allAdapter.refresh(null)
    }

    /**
     * Fills both lists on AppUtil.chatPool() from the admin caches in edit mode, or from shownData
     * and userAppsData otherwise. Missing entries leave a list empty.
     */
    private fun refreshAdapters() {
        val addedList = mutableListOf<GroupAppInfo>()
        val allList = mutableListOf<GroupAppInfo>()
        Observable.fromCallable {
            if (addedAdapter.isEditMode()) {
                GroupAppBean.cacheAdminData[sid]?.addedUserWidgets?.run {
                    addedList.addAll(this)
                }
                GroupAppBean.cacheAdminData[sid]?.notAddedUserWidgets?.run {
                    allList.addAll(this)
                }
            } else {
                GroupAppBean.shownData[sid]?.run {
                    addedList.addAll(this)
                }
                GroupAppBean.userAppsData[sid]?.run {
                    allList.addAll(this)
                }
            }
            Unit
        }.compose(bindToLifecycle<Any>())
                .subscribeOn(AppUtil.chatPool())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally {
                    addedAdapter.refresh(addedList)
                    allAdapter.refresh(allList)
                }.subscribe()

    }

    /**
     * 刷新群成员,群角色有变化，刷新群工作台
     */

    private fun refreshMembers(onlyRefreshMember: Boolean) {
        // Fetches members with DataFetchType.REMOTE on the io scheduler and stores the current
        // user's entry, or null if absent, in GroupAppBean.member.
        Observable.fromCallable {
            GroupManagerProvider.get().getMembers(sid, DataFetchType.REMOTE)
        }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindToLifecycle())
                .doFinally {
                    // doFinally runs after onNext has set the member, so invalidateOptionsMenu
                    // sees the new role when onCreateOptionsMenu rebuilds the menu.
                    if (!onlyRefreshMember) {
                        invalidateOptionsMenu()
                        GroupAppBean.refreshInGroupAppPage(this, sid)
                    }
                }
                .subscribe({
                    GroupAppBean.member = it.find { it?.account == MIMClient.getUsername() }
                }, object : ImExceptionConsumer() {
                    override fun onError(errorCode: String, errorMsg: String) {
                        MLog.e("errorCode:$errorCode errorMsg:$errorMsg")
                    }
                })
    }

    private fun showNotGroupManagerDialog(msg: String?) {
        // A null or blank message falls back to the default not-owner text.
        val desk = if (msg.isNullOrBlank()) getString(R.string.p_session_group_app_not_owner_manager) else msg
        val alertDialog = androidx.appcompat.app.AlertDialog.Builder(activity)
                .setMessage(desk)
                .setCancelable(false)
                .setPositiveButton(com.branoro.wrap.R.string.ok) { _, _ ->
                    finish()
                }
                .create()
        val fragment = McDialogFragment.newInstance(alertDialog)
        // Cancel is turned off on both the dialog and its fragment, so only the OK button closes
        // it, and that also finishes the activity.
        fragment.setCancelable(false)
        fragment.show(supportFragmentManager)
    }

    override fun onBackPressed() {
        if (addedAdapter.isEditMode()) {
            doCancel()
        } else {
            finish()
        }
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        val member = GroupAppBean.member
        // The menu, and with it the action_done button, is inflated only when the member is the
        // owner or a manager; before members load, member is null and the menu stays empty.
        val isOwner = member != null && (member.isOwner || member.isManager)
        if (isOwner) {
            menuInflater.inflate(R.menu.p_session_goup_app_menu, menu)
        }
        return super.onCreateOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The same item toggles behaviour: in edit mode it saves through doUpdate, otherwise it
        // enters edit mode.
        if (item.itemId == R.id.action_done) {
            if (addedAdapter.isEditMode()) {
                doUpdate()
            } else {
                doEditMode()
            }
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onPrepareOptionsMenu(menu: Menu?): Boolean {
        toolbar?.apply {
            // Posted to the toolbar so that the action_done view created from the inflated menu
            // exists before it is looked up and styled.
            post {
                val actionDoneBtn = toolbar?.findViewById<TextView>(R.id.action_done)
                actionDoneBtn?.setTextColor(if (addedAdapter.isEditMode()) Color.parseColor("#178FE6") else Color.BLACK)
                actionDoneBtn?.setTypeface(null, Typeface.NORMAL) //设置字体
                actionDoneBtn?.invalidate()

                // In edit mode the navigation button loses its icon and shows the cancel text;
                // otherwise the icon from the theme attribute comes back and the text is cleared.
                if (addedAdapter.isEditMode()) {
                    actionDoneBtn?.text = getString(com.branoro.wrap.R.string.action_done)
                    navigationButton.apply {
                        setCompoundDrawablesWithIntrinsicBounds(null, null, null, null)
                        setText(R.string.cancel_action)
                    }
                    setToolbarTitle(R.string.p_session_group_app_manage_app)
                } else {
                    actionDoneBtn?.text = getString(R.string.p_session_group_app_manage)
                    navigationButton.setCompoundDrawablesWithIntrinsicBounds(ResUtils.getAttrDrawable(context, com.branoro.oss.R.attr.navigationIcon), null, null, null)
                    navigationButton.apply {
                        setText("")
                    }
                    setToolbarTitle(R.string.p_session_group_app)
                }
            }
        }
        return super.onPrepareOptionsMenu(menu)
    }

    override fun onDestroy() {
        // Balances the register call in onCreate, so the bus does not keep delivering events to a
        // destroyed activity.
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: GroupAppBean.Companion.RefreshEvent) {
        // Makes both lists visible, closes the loading dialog and reloads the lists from the now
        // refreshed caches.
        findViewById<RecyclerView>(com.branoro.connect.R.id.added_list).visibility = View.VISIBLE
        findViewById<RecyclerView>(com.branoro.connect.R.id.all_list).visibility = View.VISIBLE
        hideTipsDialog()
        refreshAdapters()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: GroupAppAdapter.Companion.EditModeClickEvent) {
        doEditMode()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: GroupAppAdapter.Companion.ItemAddEvent) {
        // The first row of both adapters is redrawn on every add or remove.
        addedAdapter.notifyItemChanged(0)
        allAdapter.notifyItemChanged(0)
        // Appends to the added grid only when no item there has the same widgetId, so repeated add
        // events do not create duplicates.
        val allItem = addedAdapter.data.find { item -> item.widgetId == event.info.widgetId }
        if (allItem == null) {
            addedAdapter.data.add(event.info)
            addedAdapter.notifyItemInserted(addedAdapter.data.size - 1)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: GroupAppAdapter.Companion.ItemRemoveEvent) {
        addedAdapter.notifyItemChanged(0)
        allAdapter.notifyItemChanged(0)
        // Puts the removed item back at the end of the all-items list unless one with the same
        // widgetId is already there; the added grid's data is not changed here.
        val allItem = allAdapter.data.find { item -> item.widgetId == event.info.widgetId }
        if (allItem == null) {
            allAdapter.data.add(event.info)
            allAdapter.notifyItemInserted(allAdapter.data.size - 1)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: GroupAppAdapter.Companion.SearchClickEvent) {
        // Passes the current edit state and both adapters' data lists to the search page.
        val isEditMode = addedAdapter.isEditMode()
        val addedData = addedAdapter.data
        GroupAppSearchActivity.start(sid, isEditMode, addedData, allAdapter.data)
    }
}
