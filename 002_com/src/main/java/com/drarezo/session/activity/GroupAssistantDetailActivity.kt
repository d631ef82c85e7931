/*
 * Shows one assistant of a group and lets the user add it, remove it, switch its messages on or
 * off, and view, copy or reset its webhook link. onCreate reads the intent extras and starts
 * observing the current user's membership in the group. The first membership update sets the
 * owner-or-manager flag and loads the detail. viewCreate fills the views and reruns initView, so
 * visibility can use the loaded detail. actionAssistant and resetHook post JSON bodies through the
 * REST client, then show a toast, post EventBus events and may close the screen.
 */
package com.drarezo.session.activity

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView

import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.Observer

import com.gedc.waychat.R
import com.google.gson.Gson
import com.drarezo.base.BaseApplication
import com.drarezo.im.api.model.Member
import com.drarezo.im.model.GroupMemberLiveData
import com.drarezo.log.MLog
import com.drarezo.mrm.api.MrmSdk
import com.drarezo.mrm.api.model.GroupAssistantDetailInfo
import com.drarezo.mrm.api.model.ResetAssistantHookRequestBody
import com.drarezo.mrm.api.model.SaveAssistantRequestBody
import com.drarezo.muc.api.MucSdk
import com.drarezo.session.events.GroupAssistantFinishEvent
import com.drarezo.session.events.GroupAssistantRefreshEvent
import com.drarezo.util.ResUtils
import com.drarezo.util.RotateUtil
import com.drarezo.util.ToastUtils
import com.branoro.activity.McBaseActivity
import com.branoro.fragment.McDialogFragment
import com.branoro.commonui.type.From
import com.branoro.commonui.type.UserAgentType
import com.branoro.commonui.util.WebHelper
import com.branoro.glide.GlideUtil

import app.eventbus.rx.transformer.ResultTransformer

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import java.util.Collections


import okhttp3.MediaType
import okhttp3.RequestBody

import org.greenrobot.eventbus.EventBus

/**
 * Implementing Observer<Member> lets the activity itself receive the current user's membership
 * updates in onChanged.
 */
class GroupAssistantDetailActivity : McBaseActivity(), Observer<Member> {
    /**
     * Each of these view properties calls findViewById on every access and caches nothing, so none
     * of them may be read before setContentView in onCreate.
     */
    private val add_assistant_detail: android.widget.TextView get() = findViewById(R.id.add_assistant_detail)
    private val assistant_content_tv: android.widget.TextView get() = findViewById(R.id.assistant_content_tv)
    private val group_assistant_tips: android.widget.TextView get() = findViewById(R.id.group_assistant_tips)
    private val assistant_default: android.view.View get() = findViewById(R.id.assistant_default)
    private val assistant_detail_info: android.widget.LinearLayout get() = findViewById(R.id.assistant_detail_info)
    private val assistant_developer: android.widget.RelativeLayout get() = findViewById(R.id.assistant_developer)
    private val assistant_developer_arrow: androidx.appcompat.widget.AppCompatImageView get() = findViewById(R.id.assistant_developer_arrow)
    private val assistant_img: android.widget.ImageView get() = findViewById(R.id.assistant_img)
    private val assistant_instructions_tv: android.widget.TextView get() = findViewById(R.id.assistant_instructions_tv)
    private val assistant_manager: android.widget.RelativeLayout get() = findViewById(R.id.assistant_manager)
    private val assistant_show_option: com.drarezo.widget.SettingOptionView get() = findViewById(R.id.assistant_show_option)
    private val assistant_title_tv: android.widget.TextView get() = findViewById(R.id.assistant_title_tv)
    private val copy_link: android.widget.TextView get() = findViewById(R.id.copy_link)
    private val message_show_option: com.drarezo.widget.SettingOptionView get() = findViewById(R.id.message_show_option)
    private val refresh_layout: androidx.swiperefreshlayout.widget.SwipeRefreshLayout get() = findViewById(R.id.refresh_layout)
    private val remove_assistant: android.widget.TextView get() = findViewById(R.id.remove_assistant)
    private val reset_link: android.widget.TextView get() = findViewById(R.id.reset_link)
    private val web_hook_address_tv: android.widget.TextView get() = findViewById(R.id.web_hook_address_tv)
    private val web_hook_notice_push_detail: android.widget.RelativeLayout get() = findViewById(R.id.web_hook_notice_push_detail)
    /**
     * Stays null until getData succeeds. While it is null, initView keeps the developer section
     * hidden and the webhook instructions click passes a null url.
     */
    private var assistantDetail: GroupAssistantDetailInfo? = null
    private var assistantId: String? = null
    private var from: String? = null
    private var groupId: String? = null
    /**
     * Whether the webhook management block is expanded; only the assistant_developer click flips
     * it.
     */
    private var isShowWebHook = false
    /**
     * Starts false, is then set from the intent extra, and is overwritten by every membership
     * update in onChanged.
     */
    private var isOwnerOrManager: Boolean? = false
    /**
     * Lets only the first membership update trigger a detail load; later updates change only the
     * permission flag.
     */
    private var isFirstVisibility = true

    companion object {
        const val EXTRA_ID = "id"
        const val EXTRA_GROUP_ID = "groupId"
        const val EXTRA_FROM = "from"
        const val EXTRA_NAME = "assistantName"
        const val EXTRA_MANAGER = "isOwnerOrManager"
        const val ACTION_ADD = "add"
        const val ACTION_SHOW = "show"

        /**
         * This starter always sets EXTRA_FROM to ACTION_SHOW, so the add layout in initView needs
         * an intent built some other way with ACTION_ADD.
         */
        fun startGroupAssistantDetailActivity(
            context: Context,
            id: String?,
            groupId: String?,
            name: String,
            isOwnerOrManager: Boolean?
        ) {
            val intent = Intent(context, GroupAssistantDetailActivity::class.java)
            intent.putExtra(EXTRA_ID, id)
            intent.putExtra(EXTRA_GROUP_ID, groupId)
            intent.putExtra(EXTRA_FROM, ACTION_SHOW)
            intent.putExtra(EXTRA_NAME, name)
            intent.putExtra(EXTRA_MANAGER, isOwnerOrManager)
            context.startActivity(intent)
        }
    }

    override fun getActionBarTitle(): Int {
        // A missing or empty name extra selects the add-assistant title; any other name selects
        // the plain assistant title.
        return if (TextUtils.isEmpty(intent.getStringExtra(EXTRA_NAME))) {
            R.string.p_session_group_setting_add_assistant
        } else {
            R.string.p_session_group_setting_assistant
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The layout must be set before initExtra and initView, because every view property
        // resolves through findViewById.
        setContentView(R.layout.activity_group_assistant_detail)
        initExtra()
        initView()
        refresh_layout.setColorSchemeColors(ResUtils.getAttrColor(this, com.branoro.oss.R.attr.colorPrimary))
        // Pull-to-refresh reloads without the loading dialog; viewCreate or errorView then stops
        // the spinner.
        refresh_layout.setOnRefreshListener { getData(false) }
    }

    /**
     * No request starts here; the first detail load waits for the membership LiveData to emit.
     */
    private fun initExtra() {
        groupId = intent.getStringExtra(EXTRA_GROUP_ID)
        from = intent.getStringExtra(EXTRA_FROM)
        assistantId = intent.getStringExtra(EXTRA_ID)
        // A missing extra reads as false, so a member without the flag sees the non-manager layout
        // until onChanged corrects it.
        isOwnerOrManager = intent.getBooleanExtra(EXTRA_MANAGER, false)

        // Observation starts only when groupId is non-null. With a null groupId, onChanged never
        // runs, getData is never called, and the screen keeps its initial layout.
        groupId?.let {
            GroupMemberLiveData(this, it, MucSdk.uid(), "YOUR_APP_KEY")
        }?.observe(this, this)
    }

    /**
     * Runs from onCreate and again after each successful load. The setOnClickListener calls
     * replace the earlier listeners, and visibility is recomputed from the current from,
     * isOwnerOrManager and assistantDetail.
     */
    private fun initView() {
        reset_link.setOnClickListener {
            showInputDialog(
                getString(R.string.p_session_group_assistant_reset_dialog_title),
                getString(R.string.p_session_group_assistant_reset_link),
                getString(R.string.p_session_group_assistant_reset_dialog_content), View.OnClickListener {
                    resetHook(groupId, assistantId)
                }
            )
        }
        // Copies whatever text the webhook view currently holds, so a link that resetHook just
        // replaced is the one copied.
        copy_link.setOnClickListener {
            val cm = activity.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
            val mClipData = ClipData.newPlainText(null, web_hook_address_tv.text)
            cm.setPrimaryClip(mClipData)
            ToastUtils.showShort(this, resources.getString(R.string.p_session_group_assistant_hook_link_copied))
        }
        remove_assistant.setOnClickListener {
            showInputDialog(
                getString(R.string.p_session_group_assistant_action_remove),
                getString(com.branoro.wrap.R.string.confirm),
                getString(R.string.p_session_group_assistant_is_remove),
                View.OnClickListener {
                    // Permission is checked when confirm is tapped, not when the dialog opens, so
                    // a membership change in between is honoured.
                    if (isOwnerOrManager!!) {
                        actionAssistant(0, "DEL")
                    } else {
                        ToastUtils.showShort(this, resources.getString(R.string.p_session_group_assistant_no_access))
                    }
                })
        }
        add_assistant_detail.setOnClickListener {
            if (isOwnerOrManager!!) {
                actionAssistant(0, "ADD")
            } else {
                ToastUtils.showShort(this, resources.getString(R.string.p_session_group_assistant_no_access))
            }
        }
        //添加助手 显示按钮 隐藏其他按钮
        if (TextUtils.equals(ACTION_ADD, from)) {
            add_assistant_detail.visibility = View.VISIBLE
            assistant_developer.visibility = View.GONE
            remove_assistant.visibility = View.GONE
            assistant_show_option.visibility = View.GONE
            message_show_option.visibility = View.GONE
            //助手详情 详情按钮隐藏
        } else {
            add_assistant_detail.visibility = View.GONE
            // The developer section also needs a loaded detail with isShowWebhook equal to 1. On
            // the first initView call the detail is null, so the section stays hidden until
            // viewCreate calls this again.
            if (isOwnerOrManager == true) {
                //如果是群主或者群管理员显示网页钩子的开发者选项
                if (assistantDetail != null && assistantDetail!!.isShowWebhook == 1) assistant_developer.visibility =
                    View.VISIBLE
                else assistant_developer.visibility = View.GONE
                //隐藏群成员显示的 消息开关
                assistant_show_option.visibility = View.GONE
                remove_assistant.visibility = View.VISIBLE
            } else {
                //不是群主或者群管理员隐藏网页钩子开发者选项
                assistant_developer.visibility = View.GONE
                assistant_show_option.visibility = View.VISIBLE
                remove_assistant.visibility = View.GONE
            }
        }

        // The arrow sits at 0 when expanded and 180 when collapsed, which are the end angles of
        // the two rotate calls below.
        assistant_developer_arrow.rotation = (if (isShowWebHook) 0 else 180).toFloat()
        assistant_developer.setOnClickListener {
            // Example: when collapsed (false, arrow at 180), a tap sets true, shows
            // assistant_manager and animates the arrow from 180 to 0; a second tap reverses all
            // three.
            isShowWebHook = !isShowWebHook
            assistant_manager.visibility = if (isShowWebHook) View.VISIBLE else View.GONE
            if (isShowWebHook) {
                RotateUtil.rotate(assistant_developer_arrow, 180f, 0f, 200)
            } else {
                RotateUtil.rotate(assistant_developer_arrow, 0f, 180f, 200)
            }
        }
        web_hook_notice_push_detail.setOnClickListener {
            // Null until the detail has loaded, and passed on to WebHelper as is.
            val url: String? = assistantDetail?.pushMsgInstruction
            WebHelper.intent(BaseApplication.getInstance())
                .url(url)
                .from(From.WEB)
                .userAgent(UserAgentType.LINK)
                .start()
        }
    }

    /**
     * Reused by both the reset-link and the remove actions: it inflates a custom layout, sets the
     * title, content and confirm text, and shows the AlertDialog inside a McDialogFragment.
     */
    fun showInputDialog(title: String, confirm: String, content: String, listener: View.OnClickListener) {
        val inputServer: View =
            LayoutInflater.from(activity).inflate(R.layout.group_assistant_remove_dialog, null)
        val cancel = inputServer.findViewById<TextView>(R.id.dialog_cancel)
        val confirmTV = inputServer.findViewById<TextView>(R.id.dialog_confirm)
        val tvContent = inputServer.findViewById<TextView>(R.id.dialog_content)
        tvContent.text = content
        val tvTitle = inputServer.findViewById<TextView>(R.id.assistant_dialog_title)
        tvTitle.text = title
        confirmTV.text = confirm
        val dialog = AlertDialog.Builder(activity, R.style.InputDialog)
            .setView(inputServer)
            .create()
        val dialogFragment = McDialogFragment.newInstance(dialog)
        cancel.setOnClickListener {
            // Cancel dismisses the fragment, which also removes the dialog without calling the
            // listener.
            dialogFragment.dismiss()
        }
        confirmTV.setOnClickListener {
            // The listener runs before the dialog closes, so the request is already started when
            // the dialog goes away.
            listener.onClick(it)
            dialog.dismiss()
        }

        dialogFragment.show(supportFragmentManager)
    }

    /**
     * isShowLoading is true only for the first load from onChanged; pull-to-refresh passes false.
     */
    private fun getData(isShowLoading: Boolean) {
        MrmSdk.getLazyInstance().getRestClient(this)
            .getAssistantDetail(groupId, assistantId, "YOUR_APP_KEY")
            .subscribeOn(Schedulers.io())
            .doOnSubscribe {
                if (isShowLoading) showLoading()
            }
            .compose(bindToLifecycle())
            .compose(ResultTransformer())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                hideTipsDialog()
                // Only a successful result stores the detail. Both a failed result and an
                // exception fall back to the error panel.
                if (it.isSuccess) {
                    assistantDetail = it.data
                    viewCreate(it.data)
                } else {
                    errorView()
                }
            }, {
                hideTipsDialog()
                MLog.e(it.message)
                errorView()
            })
    }

    /**
     * Example: groupStatus 0 makes the switch checked; any other value leaves it unchecked.
     * Toggling sends UPDATE with 0 when checked and 1 when unchecked.
     */
    private fun viewCreate(assistantDetail: GroupAssistantDetailInfo) {
        refresh_layout.isRefreshing = false
        assistant_default.visibility = View.GONE
        assistant_detail_info.visibility = View.VISIBLE
        GlideUtil.loadRobotImgUrl(assistant_img, assistantDetail.icon, true)
        assistant_title_tv.text = assistantDetail.name
        assistant_content_tv.text = assistantDetail.description
        assistant_instructions_tv.text = assistantDetail.instructions
        web_hook_address_tv.text = assistantDetail.webhook
        message_show_option.setChecked(assistantDetail.groupStatus == 0)
        message_show_option.setOnCheckedChangeListener { _, isChecked ->
            actionAssistant(if (isChecked) 0 else 1, "UPDATE")
        }
        // Rerunning initView lets the developer section and the buttons take account of the newly
        // stored assistantDetail.
        initView()
    }

    /**
     * Also hides the add button, so in add mode a failed load leaves no way to add until a refresh
     * succeeds.
     */
    private fun errorView() {
        refresh_layout.isRefreshing = false
        assistant_default.visibility = View.VISIBLE
        assistant_detail_info.visibility = View.GONE
        add_assistant_detail.visibility = View.GONE
        group_assistant_tips.text = resources.getString(R.string.p_session_group_network_error)
    }

    /**
     * Sends a single-entry relation list for this assistant and group. ADD and DEL always pass
     * groupStatus 0, and only UPDATE carries the switch value. The body is Gson-serialized JSON.
     */
    fun actionAssistant(groupStatus: Int, methodType: String) {
        val actionAssistantInfo = SaveAssistantRequestBody.RelList(
            assistantId,
            groupStatus,
            methodType
        )
        val actionAssistantInfoList = Collections.singletonList(actionAssistantInfo)
        val saveAssistantInfo =
            SaveAssistantRequestBody(actionAssistantInfoList, "YOUR_APP_KEY", groupId)
        val body = RequestBody.create(
            MediaType.parse("application/json; charset=utf-8"),
            Gson().toJson(saveAssistantInfo)
        )
        MrmSdk.getLazyInstance().getRestClient(this)
            .saveAssistant(body)
            .subscribeOn(Schedulers.io())
            .compose(ResultTransformer())
            .compose(bindToLifecycle())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                // ADD and DEL close the screen whatever the result. ADD posts a finish event on
                // success and a refresh event on failure; DEL posts refresh on success and finish
                // on failure.
                if (methodType == "ADD") {
                    if (it.isSuccess) {
                        ToastUtils.showShort(this, resources.getString(R.string.p_session_group_assistant_added_success))
                        EventBus.getDefault().post(GroupAssistantFinishEvent())
                    } else {
                        ToastUtils.showShort(this, resources.getString(R.string.p_session_group_assistant_added_failed))
                         EventBus.getDefault().post(GroupAssistantRefreshEvent())
                    }
                    finish()
                } else if (methodType == "DEL") {
                    if (it.isSuccess) {
                        ToastUtils.showShort(
                            this,
                            resources.getString(R.string.p_session_group_assistant_removed_success)
                        )
                        EventBus.getDefault().post(GroupAssistantRefreshEvent())
                    } else {
                        ToastUtils.showShort(
                            this,
                            resources.getString(R.string.p_session_group_assistant_removed_failed)
                        )
                        EventBus.getDefault().post(GroupAssistantFinishEvent())
                    }
                    finish()
                } else if (methodType == "UPDATE") {
                    EventBus.getDefault().post(GroupAssistantRefreshEvent())
                }
            }, {
                // A network error only shows a toast; the screen stays open and no event is
                // posted.
                ToastUtils.showShort(this, resources.getString(R.string.p_session_group_assistant_network_error))
            })
    }

    /**
     * Uses the groupId and assistantId passed in, which here are the activity's own fields.
     */
    fun resetHook(groupId: String?, assistantId: String?) {
        val saveAssistantInfo =
            ResetAssistantHookRequestBody("YOUR_APP_KEY", groupId, assistantId)
        val body = RequestBody.create(
            MediaType.parse("application/json; charset=utf-8"),
            Gson().toJson(saveAssistantInfo)
        )
        MrmSdk.getLazyInstance().getRestClient(this)
            .resetKey(body)
            .subscribeOn(Schedulers.io())
            .compose(ResultTransformer())
            .compose(bindToLifecycle())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                if (it.isSuccess) {
                    ToastUtils.showShort(
                        this,
                        resources.getString(R.string.p_session_group_assistant_reset_link_success)
                    )
                    // Only the view is updated with the returned link; assistantDetail.webhook
                    // keeps the old value until the next load.
                    web_hook_address_tv.text = it.data
                } else {
                    ToastUtils.showShort(
                        this,
                        resources.getString(R.string.p_session_group_assistant_reset_link_failed)
                    )
                }
            }, {
                ToastUtils.showShort(
                    this,
                    resources.getString(R.string.p_session_group_assistant_reset_link_failed)
                )
                MLog.e(it.message)
            })
    }

    override fun onChanged(member: Member?) {
        // Being owner or manager counts the same, so either role grants the add and remove
        // actions.
        isOwnerOrManager = member!!.isOwner || member.isManager
        // Button visibility is not recomputed here; later updates affect only the click checks
        // until the next successful load reruns initView.
        if (isFirstVisibility) {
            isFirstVisibility = false
            getData(true)
        }
    }

}
