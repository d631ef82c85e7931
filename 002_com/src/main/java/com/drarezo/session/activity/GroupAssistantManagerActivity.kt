/*
 * Shows the group assistants that the server returns for one group and lets the user open an
 * unauthorised assistant's detail screen. The group id comes from the launching Intent. A
 * GroupMemberLiveData for the current user feeds onChanged, which records whether the user is
 * owner or manager and starts the first load with a loading overlay. Later reloads come from
 * pull-to-refresh, the dialog's confirm button or a GroupAssistantRefreshEvent, and all of them go
 * through fetchAssistantData. That method shows the list when the result has items, and otherwise
 * shows the default panel with either an empty-list or a network-error message.
 */
package com.drarezo.session.activity

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.gson.Gson
import com.drarezo.http.result.Result
import com.drarezo.http.rx.McObserver
import com.drarezo.im.api.model.Member
import com.drarezo.im.model.GroupMemberLiveData
import com.drarezo.mrm.api.MrmSdk
import com.drarezo.mrm.api.model.GetAssistantRequestBody
import com.drarezo.mrm.api.model.GroupAssistantManager
import com.drarezo.muc.api.MucSdk
import com.drarezo.session.adapter.GroupAssistantAddAdapter
import com.drarezo.session.events.GroupAssistantFinishEvent
import com.drarezo.session.events.GroupAssistantRefreshEvent
import com.drarezo.util.ResUtils
import com.branoro.activity.McBaseActivity
import com.branoro.fragment.McDialogFragment
import com.gedc.waychat.R
import app.eventbus.rx.transformer.ResultTransformer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import okhttp3.MediaType
import okhttp3.RequestBody
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Implements Observer<Member> so that each membership update for the current user is delivered to
 * onChanged.
 */
class GroupAssistantManagerActivity : McBaseActivity(), Observer<Member> {
    /**
     * Each of these getters calls findViewById on every access, so the views are looked up again
     * each time rather than cached.
     */
    private val group_assistant_none_tips: android.widget.LinearLayout get() = findViewById(R.id.group_assistant_none_tips)
    private val group_assistant_none_tips_one: android.widget.TextView get() = findViewById(R.id.group_assistant_none_tips_one)
    private val group_assistant_none_tips_two: android.widget.TextView get() = findViewById(R.id.group_assistant_none_tips_two)
    private val group_assistant_tips: android.widget.TextView get() = findViewById(R.id.group_assistant_tips)
    private val assistant_default: android.view.View get() = findViewById(R.id.assistant_default)
    private val group_assistant_setting_recycle_view: androidx.recyclerview.widget.RecyclerView get() = findViewById(R.id.group_assistant_setting_recycle_view)
    private val refresh_layout: androidx.swiperefreshlayout.widget.SwipeRefreshLayout get() = findViewById(R.id.refresh_layout)
    /**
     * A new adapter replaces this one after each successful fetch that returns items.
     */
    private var groupAssistantAddAdapter: GroupAssistantAddAdapter? = null
    /**
     * Set on every membership update and read in the item click handler to choose between the
     * detail screen and the notice dialog.
     */
    private var isOwnerOrManager: Boolean = false
    private var groupId: String? = null
    /**
     * Makes sure only the first membership update starts a load with the loading overlay, so later
     * updates just refresh the role flag.
     */
    private var isFirstVisibility = true

    override fun getActionBarTitle(): Int {
        return R.string.p_session_group_setting_add_assistant
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_group_assistant_add_list)
        groupId = intent.getStringExtra("groupId")
        // When the Intent has no groupId, no live data is created, so onChanged never runs and the
        // list only loads through refresh or an event.
        val liveData = groupId?.let { GroupMemberLiveData(this, it, MucSdk.uid(), "8adec978") }
        liveData?.observe(this, this)
        refresh_layout.setColorSchemeColors(ResUtils.getAttrColor(this@GroupAssistantManagerActivity, com.branoro.oss.R.attr.colorPrimary))
        // The swipe gesture fetches without the overlay because the refresh indicator already
        // shows progress, and both onSuccess and onFailed clear that indicator.
        refresh_layout.setOnRefreshListener { getData(false) }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: GroupAssistantRefreshEvent) {
        fetchAssistantData()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: GroupAssistantFinishEvent) {
        finish()
    }

    override fun onChanged(member: Member?) {
        // The member is asserted non-null here, and owner or manager status counts as having
        // rights to add assistants.
        isOwnerOrManager = member?.isOwner!! || member.isManager
        if (isFirstVisibility) {
            isFirstVisibility = false
            getData(true)
        }
    }

    /**
     * Passing true shows the loading overlay first, and onFinal of the fetch calls hideTipsDialog.
     */
    private fun getData(isShowLoading: Boolean) {
        if (isShowLoading) {
            showLoading()
        }
        fetchAssistantData()
    }

    /**
     * Makes the list visible, hides the default panel and installs a fresh adapter and layout
     * manager on each call.
     */
    private fun initView(groupAssistantManagers: List<GroupAssistantManager>) {
        group_assistant_setting_recycle_view.visibility = View.VISIBLE
        assistant_default.visibility = View.GONE
        groupAssistantAddAdapter = GroupAssistantAddAdapter()
        group_assistant_setting_recycle_view.adapter = groupAssistantAddAdapter
        group_assistant_setting_recycle_view.layoutManager = LinearLayoutManager(this)
        groupAssistantAddAdapter!!.setData(groupAssistantManagers)
        groupAssistantAddAdapter!!.setOnActionClickListener(object : GroupAssistantAddAdapter.OnActionClickListener {
            override fun onViewClick(view: View, holder: GroupAssistantAddAdapter.ViewHolder, item: GroupAssistantManager) {
                // Taps on assistants that are already authorised do nothing.
                if (!item.isAuth) {
                    // Only owners and managers get the detail screen, and other users see a notice
                    // instead.
                    if (isOwnerOrManager) {
                        val intent = Intent(this@GroupAssistantManagerActivity, GroupAssistantDetailActivity::class.java)
                        intent.putExtra("id", item.id)
                        intent.putExtra("groupId", groupId)
                        intent.putExtra("from", "add")
                        startActivity(intent)
                    } else {
                        showInputDialog(resources.getString(R.string.p_session_group_add_assistant_master))
                    }
                }
            }
        })
    }

    /**
     * Inflates a single-button notice layout inside an AlertDialog wrapped in McDialogFragment,
     * and touching outside the dialog does not dismiss it.
     */
    private fun showInputDialog(msg: String) {
        val contentView = LayoutInflater.from(activity).inflate(R.layout.group_assistant_remove_role_dialog, null)
        val confirm = contentView.findViewById<TextView>(R.id.dialog_confirm)
        val notice = contentView.findViewById<TextView>(R.id.dialog_tv)
        notice.text = msg
        val builder = AlertDialog.Builder(activity, R.style.InputDialog)
                .setView(contentView)
        val dialog = builder.create()
        dialog.setCanceledOnTouchOutside(false)
        val fragment = McDialogFragment.newInstance(dialog)
        // Confirming reloads the list without the overlay and then dismisses the fragment.
        confirm.setOnClickListener {
            getData(false)
            fragment.dismiss()
        }
        fragment.show(supportFragmentManager)
    }

    @SuppressLint("CheckResult")
    fun fetchAssistantData() {
        val req = GetAssistantRequestBody("8adec978", groupId)
        // The request is serialized with Gson and sent as a UTF-8 JSON body.
        val body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), Gson().toJson(req))
        // The call runs on the io scheduler and passes through ResultTransformer and
        // bindToLifecycle, and its callbacks run on the main thread so they can touch views.
        MrmSdk.getLazyInstance().getRestClient(context).getUserAssistant(body)
                .subscribeOn(Schedulers.io())
                .compose(ResultTransformer())
                .compose(bindToLifecycle<Result<List<GroupAssistantManager>>>())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : McObserver<Result<List<GroupAssistantManager>>>(application) {
                    override fun onSuccess(result: Result<List<GroupAssistantManager>>) {
                        refresh_layout.isRefreshing = false
                        // An empty data list counts as "no assistants": the default panel gets the
                        // none message and all three hint views are shown.
                        if (result.data.isNotEmpty()) {
                            initView(result.data)
                        } else {
                            errorView(resources.getString(R.string.p_session_group_assistant_none))
                            group_assistant_none_tips_one.visibility = View.VISIBLE
                            group_assistant_none_tips_two.visibility = View.VISIBLE
                            group_assistant_none_tips.visibility = View.VISIBLE
                        }
                    }

                    override fun onFailed(throwable: Throwable?) {
                        refresh_layout.isRefreshing = false
                        // The empty-list hints are hidden so that only the network error text
                        // shows in the default panel.
                        group_assistant_none_tips.visibility = View.GONE
                        group_assistant_none_tips_one.visibility = View.GONE
                        group_assistant_none_tips_two.visibility = View.GONE
                        errorView(resources.getString(R.string.p_session_group_network_error))
                    }

                    override fun onFinal() {
                        hideTipsDialog()
                    }

                    // Failures are shown in the view, so nothing is reported here
                    override fun report(context: Context, throwable: Throwable?) {
                    }
                })
    }

    /**
     * Swaps the list for the default panel and writes the message into its tip text.
     */
    private fun errorView(msg: String?) {
        group_assistant_setting_recycle_view.visibility = View.GONE
        assistant_default.visibility = View.VISIBLE
        group_assistant_tips.text = msg
    }
}
