/*
 * Shows the assistants of one group, switching the screen between a list, an empty state and an
 * error state. Loading waits until the member LiveData first reports the current user's group
 * role, because that role decides what the adapter, the add button and the detail screen allow.
 * Data comes from the rest client's getByGroupId along two paths: getData, for the first load and
 * pull-to-refresh, and fetchData, for EventBus refresh events and dialog confirmation, which
 * reports through mMcObserver. Successful results go to initView, and failures go to errorView.
 */
package com.drarezo.session.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.drarezo.base.BaseApplication
import com.drarezo.http.result.Result
import com.drarezo.http.rx.McObserver
import com.drarezo.im.api.model.Member
import com.drarezo.im.model.GroupMemberLiveData
import com.drarezo.log.MLog
import com.drarezo.mrm.api.MrmSdk
import com.drarezo.mrm.api.model.GroupAssistantInfo
import com.drarezo.muc.api.MucSdk
import com.drarezo.session.adapter.GroupAssistantAdapter
import com.drarezo.session.events.GroupAssistantFinishEvent
import com.drarezo.session.events.GroupAssistantRefreshEvent
import com.drarezo.util.ResUtils
import com.branoro.activity.McBaseActivity
import com.branoro.fragment.McDialogFragment
import com.branoro.connect.R

import app.eventbus.rx.transformer.ResultTransformer

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * The activity observes its own group-member LiveData, so onChanged below receives the current
 * user's membership for the group.
 */
class GroupAssistantActivity : McBaseActivity(), Observer<Member> {
    private var groupId: String? = null
    private var groupAssistantAdapter: GroupAssistantAdapter? = null
    private var assistantInfoList: List<GroupAssistantInfo>? = null
    /**
     * Ensures that only the first membership update starts a load; later updates only change the
     * stored role.
     */
    private var isFirstVisibility = true
    /**
     * Starts as false and is replaced by onChanged each time membership changes; read when
     * building views and passed on to the adapter and the detail screen.
     */
    private var isOwnerOrManager: Boolean? = false


    /**
     * Result handler used only by fetchData: success stores the list and rebuilds the screen, and
     * a failure shows the error state.
     */
    private val mMcObserver = object : McObserver<Result<List<GroupAssistantInfo>>>(BaseApplication.getInstance()) {
        override fun onSuccess(result: Result<List<GroupAssistantInfo>>) {
            assistantInfoList = result.data
            initView()
        }

        override fun onFailed(throwable: Throwable?) {
            errorView()
        }

        // The empty report body means this observer adds no failure reporting of its own beyond
        // errorView.
        override fun report(context: Context, throwable: Throwable?) = Unit
    }

    /**
     * Stops the refresh spinner and hides the list, the add button and both empty-state hint
     * lines. It shows the tips container, reusing its text for the network error message.
     */
    private fun errorView() {
        this.findViewById<SwipeRefreshLayout>(R.id.refresh_layout)?.isRefreshing = false
        this.findViewById<LinearLayout>(R.id.assistant_empty_tips)?.visibility = View.VISIBLE
        this.findViewById<TextView>(R.id.add_assistant)?.visibility = View.GONE
        this.findViewById<SwipeRefreshLayout>(R.id.refresh_layout)?.visibility = View.GONE
        this.findViewById<TextView>(R.id.group_assistant_none_tips_one)?.visibility = View.GONE
        this.findViewById<TextView>(R.id.group_assistant_none_tips_two)?.visibility = View.GONE
        this.findViewById<TextView>(R.id.group_assistant_tips)?.text =
                this.resources.getString(com.gedc.waychat.R.string.p_session_group_network_error)
    }

    /**
     * isShowLoading is true only for the first load from onChanged; pull-to-refresh passes false
     * because the swipe spinner already shows progress.
     */
    private fun getData(isShowLoading: Boolean) {
        MrmSdk.getLazyInstance().getRestClient(context)
                .getByGroupId(groupId, "8adec978")
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(Consumer { if (isShowLoading) showLoading() })
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindToLifecycle())
                .compose(ResultTransformer())
                .subscribe(Consumer<Result<List<GroupAssistantInfo>>> { result ->
                    hideTipsDialog()
                    // Both outcomes first close the loading dialog; a result that is not
                    // successful is treated the same as a network error.
                    if (result.isSuccess) {
                        assistantInfoList = result.data
                        initView()
                    } else {
                        errorView()
                    }

                }, Consumer<Throwable> {
                    // Any stream error also lands in the error state, so the screen never stays on
                    // a spinner after a failed request.
                    hideTipsDialog()
                    errorView()
                })
    }

    /**
     * A null or empty list gives the empty state, and otherwise a freshly built list; either way
     * the refresh spinner is stopped at the end.
     */
    private fun initView() {
        if (assistantInfoList == null || assistantInfoList!!.isEmpty()) {

            // When the inflated layout contains the ad_iv view, the empty state shows that view
            // instead of the text tips.
            if (findViewById<View>(com.gedc.waychat.R.id.ad_iv) != null) {
                findViewById<LinearLayout>(R.id.assistant_empty_tips)!!.visibility = View.GONE
                findViewById<View>(com.gedc.waychat.R.id.ad_iv)!!.visibility = View.VISIBLE
                // The add button is visible only when the current user is owner or manager of the
                // group.
                findViewById<TextView>(R.id.add_assistant)!!.visibility = if (isOwnerOrManager == true) View.VISIBLE else View.GONE
            } else {
                this.findViewById<TextView>(R.id.add_assistant)?.visibility = if (isOwnerOrManager == true) View.VISIBLE else View.GONE
                this.findViewById<SwipeRefreshLayout>(R.id.refresh_layout)?.visibility = View.GONE
                this.findViewById<LinearLayout>(R.id.assistant_empty_tips)?.visibility = View.VISIBLE
                this.findViewById<TextView>(R.id.group_assistant_none_tips_one)?.visibility = View.VISIBLE
                this.findViewById<TextView>(R.id.group_assistant_none_tips_two)?.visibility = View.VISIBLE
                this.findViewById<TextView>(R.id.group_assistant_tips)?.text = this.resources.getString(com.gedc.waychat.R.string.p_session_group_assistant_none)
            }

            // Owners and managers go to the assistant manager screen with the groupId; anyone else
            // gets a message dialog whose confirm button reloads the list.
            this.findViewById<TextView>(R.id.add_assistant)?.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View) {
                    if (isOwnerOrManager == true) {
                        val intent = Intent(this@GroupAssistantActivity, GroupAssistantManagerActivity::class.java)
                        intent.putExtra("groupId", groupId)
                        startActivity(intent)
                    } else {
                        showInputDialog(resources.getString(com.gedc.waychat.R.string.p_session_group_add_assistant_master))
                    }
                }
            })
        } else {
            this.findViewById<SwipeRefreshLayout>(R.id.refresh_layout)?.visibility = View.VISIBLE
            this.findViewById<LinearLayout>(R.id.assistant_empty_tips)?.visibility = View.GONE
            this.findViewById<TextView>(R.id.add_assistant)?.visibility = View.GONE

            // A new adapter is built on every load with the role known at that moment, so a role
            // change shows up only after the next load.
            this.groupAssistantAdapter = isOwnerOrManager?.let { GroupAssistantAdapter(it) }
            groupAssistantAdapter?.setData(assistantInfoList!!)
            this.findViewById<RecyclerView>(R.id.group_assistant_setting_recycle_view)?.adapter = groupAssistantAdapter
            this.findViewById<RecyclerView>(R.id.group_assistant_setting_recycle_view)?.layoutManager = LinearLayoutManager(this)

            groupAssistantAdapter!!.setOnActionClickListener(object : GroupAssistantAdapter.OnActionClickListener {

                // Same routing as the empty-state add button: managers open the manager screen,
                // and others see the message dialog.
                override fun onAddClick(view: View, holder: GroupAssistantAdapter.ViewHolder) {
                    if (isOwnerOrManager!!) {
                        val intent = Intent(this@GroupAssistantActivity, GroupAssistantManagerActivity::class.java)
                        intent.putExtra("groupId", groupId)
                        startActivity(intent)
                    } else {
                        showInputDialog(resources.getString(com.gedc.waychat.R.string.p_session_group_add_assistant_master))
                    }
                }

                // Before opening details, asks the server whether this item is still an assistant
                // of the group.
                override fun onViewClick(view: View, holder: GroupAssistantAdapter.ViewHolder, item: GroupAssistantInfo) {
                    MrmSdk.getLazyInstance().getRestClient(context)
                            .checkAssistantStatus(groupId, item.id, "8adec978")
                            .subscribeOn(Schedulers.io())
                            .compose(ResultTransformer())
                            .compose(bindToLifecycle())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe({
                                // Only a successful answer saying "not an assistant" blocks opening the details
                                if (it.isSuccess && !it.data) {
                                    showInputDialog(resources.getString(com.gedc.waychat.R.string.p_session_group_assistant_removed))
                                } else {
                                    GroupAssistantDetailActivity.startGroupAssistantDetailActivity(this@GroupAssistantActivity, item.id, groupId, item.name, isOwnerOrManager)
                                }

                            }, {
                                // A failed check is logged and the details open anyway, so a
                                // network error does not block navigation.
                                MLog.e(it.message)
                                GroupAssistantDetailActivity.startGroupAssistantDetailActivity(this@GroupAssistantActivity, item.id, groupId, item.name, isOwnerOrManager)
                            })
                }
            }
            )
        }
        // Runs after either branch, so a pull-to-refresh that ends in a list or an empty state
        // stops spinning.
        this.findViewById<SwipeRefreshLayout>(R.id.refresh_layout)?.isRefreshing = false
    }

    /**
     * Shows msg in a one-button dialog that cannot be dismissed by touching outside it. Confirming
     * reloads through fetchData and then dismisses the fragment wrapping the dialog.
     */
    internal fun showInputDialog(msg: String) {
        val content = LayoutInflater.from(activity).inflate(com.gedc.waychat.R.layout.group_assistant_remove_role_dialog, null)
        val tv_confirm = content.findViewById<View>(com.gedc.waychat.R.id.dialog_confirm) as TextView
        val tv_tip = content.findViewById<View>(com.gedc.waychat.R.id.dialog_tv) as TextView
        tv_tip.text = msg

        val dialog = AlertDialog.Builder(activity, com.gedc.waychat.R.style.InputDialog).setView(content).create()
        dialog.setCanceledOnTouchOutside(false)
        val fragment = McDialogFragment.newInstance(dialog)

        tv_confirm.setOnClickListener {
            fetchData()
            fragment.dismiss()
        }

        fragment.show(supportFragmentManager)

    }

    /**
     * Reloads without a loading dialog and delivers the result to mMcObserver; it does nothing
     * when no groupId was passed in.
     */
    fun fetchData() {
        if (this.groupId != null) {
            MrmSdk.getLazyInstance().getRestClient(context)
                    .getByGroupId(this.groupId, "8adec978")
                    .subscribeOn(Schedulers.io())
                    .compose(bindToLifecycle())
                    .compose(ResultTransformer())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(mMcObserver)
        }

    }

    override fun getActionBarTitle() = com.gedc.waychat.R.string.p_session_group_setting_assistant

    /**
     * Nothing is fetched here directly. The first load starts when the member LiveData first
     * delivers a value, so without a groupId the list loads only on refresh.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(com.gedc.waychat.R.layout.activity_group_assistant_list)

        groupId = intent.getStringExtra("groupId")

        // checkNotNull throws IllegalStateException if MucSdk.uid() is null, so a missing user id
        // crashes the screen at creation.
        val liveData = groupId?.let { GroupMemberLiveData(this@GroupAssistantActivity, groupId!!, checkNotNull(MucSdk.uid()), "8adec978") }
        liveData?.observe(this@GroupAssistantActivity, this@GroupAssistantActivity);

        // Tints the pull-to-refresh spinner with the theme's colorPrimary attribute.
        this.findViewById<SwipeRefreshLayout>(R.id.refresh_layout)!!.setColorSchemeColors(ResUtils.getAttrColor(this@GroupAssistantActivity, com.branoro.oss.R.attr.colorPrimary))
        this.findViewById<SwipeRefreshLayout>(R.id.refresh_layout)!!.setOnRefreshListener(object : SwipeRefreshLayout.OnRefreshListener {
            override fun onRefresh() {
                getData(false)
            }
        })
    }

    /**
     * Another screen can post this event to make this list reload after assistants change.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: GroupAssistantRefreshEvent) {
        fetchData()
    }

    /**
     * A null member counts as neither owner nor manager, so the role becomes false rather than
     * null.
     */
    override fun onChanged(member: Member?) {
        isOwnerOrManager = (member?.isOwner == true) || (member?.isManager == true)
        if (isFirstVisibility) {
            isFirstVisibility = false
            getData(true)
        }
    }

    /**
     * Closes this screen when another screen posts the finish event.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: GroupAssistantFinishEvent) {
        this.finish()
    }

}
