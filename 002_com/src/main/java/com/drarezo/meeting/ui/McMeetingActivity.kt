/*
 * An Android activity with an empty layout that carries out one meeting action per launch: create,
 * join, invite, minimize or return. It supports the NE_MEETING, BIZ_VIDEO and ZHUMU_VIDEO back
 * ends, chosen by MeetingTool.meetingType. Callers use the companion's static entry points. These
 * fill a MeetingParams, let startWithParams set the in-meeting check and throttle flags, and
 * launch the activity with the params as a serializable extra. onCreate asks for runtime and
 * floating-window permissions. afterGrantPermissions then validates the SDK setup and any running
 * meeting, loginOrExecuteMeeting logs in when needed, and execute dispatches on params.action to
 * member picking or to server create, join or invite calls. Those calls end in joinSdkMeeting, and
 * server responses fill params (ids, password, join URL) along the way.
 */
package com.drarezo.meeting.ui

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Color
import android.os.Bundle
import android.text.TextUtils

import androidx.appcompat.app.AlertDialog
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat

import com.gedc.waychat.R
import com.google.gson.Gson
import com.drarezo.base.BaseActivity
import com.drarezo.base.BaseApplication
import com.drarezo.base.TipsDialogDelegate
import com.drarezo.log.MLog
import com.drarezo.meeting.MeetingCallback
import com.drarezo.meeting.MeetingParams
import com.drarezo.meeting.MeetingSdk
import com.drarezo.meeting.MeetingTool
import com.drarezo.meeting.MeetingType
import com.drarezo.meeting.callback.MeetingEvent
import com.drarezo.meeting.callback.RequestCallback
import com.drarezo.meeting.model.AccountInfo
import com.drarezo.meeting.model.BizStartInfo
import com.drarezo.meeting.model.MeetingDetail
import com.drarezo.meeting.rest.MeetingApi
import com.drarezo.meeting.rest.request.MeetingCreateRequest
import com.drarezo.meeting.rest.request.MeetingEndRequest
import com.drarezo.meeting.rest.request.MeetingInviteRequest
import com.drarezo.meeting.rest.request.MeetingJoinRequest
import com.drarezo.muc.api.MucSdk
import com.drarezo.start.activity.McLaunchActivity
import com.drarezo.util.NetworkUtils
import com.drarezo.util.RomUtils
import com.drarezo.util.ToastUtils
import com.drarezo.widget.dialog.McTipsDialogDelegate
import com.branoro.ConnectApplication
import com.branoro.fragment.McDialogFragment
import com.branoro.core.impl.Organization
import com.branoro.utils.AppUtil
import com.branoro.utils.OrgUtils
import com.tencent.mars.xlog.Log

import com.tbruyelle.rxpermissions2.RxPermissions

import app.eventbus.stack.ActivityStack as AppManager

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class McMeetingActivity : BaseActivity<BaseApplication>() {

    /**
     * Read from the intent extra in onCreate and then shared and mutated by every step. The
     * business-invite launch path finishes before assigning it, so code reachable on that path
     * must not touch it.
     */
    private lateinit var params: MeetingParams

    /**
     * Assigned from the getAccountInfo response on the NE_MEETING and ZHUMU_VIDEO login path.
     */
    private lateinit var accountInfo: AccountInfo

    //授权以后初始化sdk
    private fun afterGrantPermissions() {
        // Runs after all permissions, including the floating window, are granted. Each failed
        // check shows a blocking error dialog and returns, so later steps never run with missing
        // configuration.
        var errorMsg: String? = null
        // The NE back end needs an app key before anything else.
        if (MeetingTool.meetingType == MeetingType.NE_MEETING) {
            if (TextUtils.isEmpty(MeetingSdk.context()?.neAppkey())) {
                errorMsg = getString(R.string.ne_meeting_error_appkey_empty)
                showErrorDialog(errorMsg)
                return
            }
        }
        // The BIZ back end needs both a channel id and an SDK key. The channel id is checked
        // first, so when both are empty only the channel-id message is shown.
        if (MeetingTool.meetingType == MeetingType.BIZ_VIDEO) {
            if (TextUtils.isEmpty(MeetingSdk.context()?.bizChannelId())) {
                errorMsg = getString(R.string.meeting_biz_channel_id_is_empty)
                showErrorDialog(errorMsg)
                return
            }
            if (TextUtils.isEmpty(MeetingSdk.context()?.bizSdkKey())) {
                errorMsg = getString(R.string.meeting_biz_key_is_empty)
                showErrorDialog(errorMsg)
                return
            }
        }
        // Account fields are read only after SDK initialisation succeeded. Otherwise the SDK's own
        // init error text is shown.
        if (!MeetingSdk.initSuccess()) {
            showErrorDialog(MeetingSdk.initErrorMsg())
            return
        } else {
            // Covers only the synchronous checks and calls. Errors inside the Rx chains below go
            // to their own error handlers, not to this catch.
            try {
                if (TextUtils.isEmpty(MeetingSdk.context()?.accessToken())) {
                    errorMsg = getString(R.string.ne_meeting_error_access_token_is_null)
                    showErrorDialog(errorMsg)
                    return
                }
                if (TextUtils.isEmpty(MeetingSdk.context()?.uid())) {
                    errorMsg = getString(R.string.ne_meeting_error_uid_is_null)
                    showErrorDialog(errorMsg)
                    return
                }
                if (TextUtils.isEmpty(MeetingSdk.context()?.displayName())) {
                    errorMsg = getString(R.string.ne_meeting_error_name_is_null)
                    showErrorDialog(errorMsg)
                    return
                }
                // startWithParams sets checkInMeeting to false for BIZ join actions and to true
                // for the other launch actions except invite and minimize. Example: a BIZ launch
                // with ACTION_JOIN_MEETING_H5 skips this block and goes straight to
                // loginOrExecuteMeeting.
                if (params.checkInMeeting) {
                    when (MeetingTool.meetingType) {
                        MeetingType.NE_MEETING -> {
                            // Asks the NE SDK whether a meeting is running. inMeeting reports the
                            // running id, and onSccess means there is no meeting, so normal login
                            // or execution continues.
                            MeetingSdk.currentMeetingInfo(object : MeetingCallback(this, "") {
                                override fun inMeeting(meetingId: String?) {
                                    // If the running meeting is the requested one, the float is
                                    // hidden and the meeting resumed. A different meeting gets a
                                    // busy toast and the activity finishes.
                                    if (params.meetingId == meetingId) {
                                        //回到会议
                                        FloatService.hideFloat(context)
                                        MeetingSdk.returnMeeting()
                                        finish()
                                    } else {
                                        toastInMeeting(meetingId)
                                    }
                                }

                                override fun onSccess(resultData: Void?) {
                                    loginOrExecuteMeeting()
                                }
                            })
                        }
                        MeetingType.BIZ_VIDEO -> {
                            // For BIZ the server's current-meeting list decides. Only its first
                            // entry is considered, and only when it has a non-blank extra.
                            MeetingApi.client.currentMeeting()
                                    .subscribeOn(AppUtil.chatPool())
                                    .doOnSubscribe {
                                        // Avoids stacking a second loading dialog when one is
                                        // already showing.
                                        if (!isShowing) {
                                            showLoading(false)
                                        }
                                    }
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .subscribe({ result ->
                                        var detail: MeetingDetail? = null
                                        // An empty list leaves detail null, which counts as not
                                        // being in a meeting.
                                        if (!result.data.isEmpty()) {
                                            detail = result.data[0]
                                        }
                                        if (detail != null && !detail.extra.isNullOrBlank()) {
                                            // The join URL and meeting id are taken from the
                                            // running meeting before the dialog, so choosing
                                            // "join" in bizInMeeting reuses them.
                                            parseBizStartInfo(detail.extra, params)
                                            params.meetingId = detail.meetingId// 更新会议号
                                            hideTipsDialog()
                                            bizInMeeting()
                                        } else {
                                            loginOrExecuteMeeting()
                                        }
                                    }) {
                                        // A failed lookup is not fatal. The flow continues as if
                                        // no meeting were running.
                                        MLog.e(it)
                                        loginOrExecuteMeeting()
                                    }
                        }
                        // The Zhumu back end does no in-meeting check.
                        MeetingType.ZHUMU_VIDEO -> {
                            loginOrExecuteMeeting()
                        }
                        else -> {
                        }
                    }
                } else {
                    loginOrExecuteMeeting()
                }
            } catch (ex: Exception) {
                MLog.e(ex)
                errorMsg = getString(R.string.ne_meeting_error_account_info)
                showErrorDialog(errorMsg)
            }
        }
    }

    /**
     * Offers end or join for a BIZ meeting that is already running. Ending uses the intent mode of
     * requestEndMeeting, which finishes the activity when the request completes. Cancelling the
     * dialog finishes at once.
     */
    private fun bizInMeeting() {
        AlertDialog.Builder(this)
                .setTitle(R.string.ne_meeting_warn_tip)
                .setMessage(R.string.meeting_tips_in_meeting)
                .setPositiveButton(R.string.meeting_end_meeting) { _, _ ->
                    if (!params.meetingId.isNullOrBlank()) {
                        // Without a meeting id there is nothing to end, so the activity just
                        // finishes.
                        requestEndMeeting(params.meetingId!!, true)
                    } else {
                        finish()
                    }
                }
                .setNegativeButton(R.string.meeting_join_meeting) { _, _ ->
                    joinSdkMeeting()
                }
                .setCancelable(true)
                .setOnCancelListener { dialog ->
                    dialog.dismiss()
                    finish()
                }
                .create()
                .show()
    }

    /**
     * Called only after login or SDK init succeeded. The display name is copied from the SDK
     * context so the later join shows the same name that was validated in afterGrantPermissions.
     */
    private fun execute() {
        params.displayName = MeetingSdk.context()?.displayName()
        when (params.action) {
            ACTION_CREATE_MEETING_H5 -> {
                hideTipsDialog()
                // Create actions first open the member picker. Its result returns through
                // onActivityResult under REQUEST_SELECT_MEMBER and leads to requestCreateMeeting.
                selectMember(13, REQUEST_SELECT_MEMBER)
            }
            ACTION_JOIN_MEETING_H5, ACTION_JOIN_MEETING_SN -> {
                // Join actions register with the server first, and requestJoinMeeting then joins
                // through the SDK.
                requestJoinMeeting()
            }
            ACTION_CREATE_IN_SINGLE_CHAT, ACTION_CREATE_IN_GROUP_CHAT -> {
                // Chat-started creation works like H5 creation, with the chat's user or group
                // passed as extras by memberSelector.
                hideTipsDialog()
                selectMember(13, REQUEST_SELECT_MEMBER)
            }
            ACTION_JOIN_MEETING_ONLINE -> {
                requestJoinMeeting()
            }
            ACTION_INVITE_OTHER -> {
                // Invites need the meeting detail first so the picker can preselect the current
                // members.
                requestMeetingDetail()
            }
            else -> {
                hideTipsDialog()
                // Any action value not listed above ends in a fixed error dialog.
                showErrorDialog("Invalid params action")
            }
        }
    }

    /**
     * Used after a successful Zhumu login. It refreshes the SDK account from the server and then
     * runs execute. With a null accountId nothing is requested and no loading is shown.
     */
    fun getZhumuUserInfo(info: AccountInfo) {
        if (info.accountId != null) {
            MeetingApi.client.getUserInfo(info.accountId!!)
                    .doOnSubscribe {
                        if (!isShowing) {
                            showLoading(false)
                        }
                    }
                    .subscribeOn(Schedulers.io())
                    .compose(bindToLifecycle())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({ result ->
                        if (result.success()) {
                            //获取用户信息
                            Log.e("data", result.data.toString())
                            // The account must be refreshed before execute, which reads the
                            // display name from the SDK context.
                            MeetingSdk.refreshAccountInfo(result.data)
                            hideTipsDialog()
                            execute()
                        } else {
                            hideTipsDialog()
                            // Server-side failures go through showError, which reports them to H5
                            // callers or shows a dialog.
                            showError(result.code, result.msg)
                        }
                        MLog.i(Gson().toJson(result))
                    }, {
                        hideTipsDialog()
                        MLog.e(it)
                        // Network or parsing errors get a generic account-info message.
                        val errorMsg = getString(R.string.ne_meeting_error_account_info)
                        showErrorDialog(errorMsg)
                    })
        }
    }

    /**
     * Applies the picker result. Create actions merge params.selectUids into it, and invites use
     * it as returned.
     */
    @SuppressLint("CheckResult")
    private fun handleSelectMemberResult(uids: ArrayList<String>, names: ArrayList<String>, groupIds: ArrayList<String>) {
        when (params.action) {
            ACTION_CREATE_MEETING_H5, ACTION_CREATE_IN_SINGLE_CHAT, ACTION_CREATE_IN_GROUP_CHAT -> {
                // Preselected uids missing from the picker result are appended together with a
                // name, so uids and names stay parallel. Example: picked [a], preselected [a, b]
                // gives uids [a, b] with b's name added.
                if (params.selectUids != null) {
                    params.selectUids!!.forEach {
                        if (!uids.contains(it)) {
                            uids.add(it)
                            try {
                                // Looks up the one user. Any exception, such as an empty lookup
                                // result, falls back to the uid as the name.
                                val user = Organization.getInstance(this@McMeetingActivity).getUsersByIds(*arrayOf(it))[0]
                                // A user without a name is listed by uid.
                                if (user.name.isNullOrEmpty()) {
                                    names.add(it)
                                } else {
                                    // Prefers the organisation display name and falls back to
                                    // user.name when that is empty.
                                    val showName = OrgUtils.getShowName(user)
                                    if (!showName.isNullOrEmpty()) {
                                        names.add(showName.toString())
                                    } else {
                                        names.add(user.name)
                                    }
                                }
                            } catch (e: Exception) {
                                names.add(it)
                            }
                        }
                    }
                }

                // Group ids from the picker pass through unchanged.
                requestCreateMeeting(uids, names, groupIds)
            }
            ACTION_INVITE_OTHER -> {
                requestInviteMeeting(uids, names, groupIds)
            }
        }
    }

    /**
     * 从创建会议返回的信息中取出入会地址
     * @param extra 创建会议返回的 信息
     * @param params 入会地址保存变量
     */
    private fun parseBizStartInfo(extra: String?, params: MeetingParams) {
        // Picks the first non-blank URL in this order: protocolHostStartUrl, hostStartUrl,
        // protocolJoinUrl, joinUrl. When all are blank or extra is blank, params.joinUrl keeps its
        // previous value.
        if (!extra.isNullOrBlank()) {
            val bizStartInfo = Gson().fromJson(extra, BizStartInfo::class.java)
            if (!bizStartInfo.protocolHostStartUrl.isNullOrBlank()) {
                params.joinUrl = bizStartInfo.protocolHostStartUrl
            } else if (!bizStartInfo.hostStartUrl.isNullOrBlank()) {
                params.joinUrl = bizStartInfo.hostStartUrl
            } else if (!bizStartInfo.protocolJoinUrl.isNullOrBlank()) {
                params.joinUrl = bizStartInfo.protocolJoinUrl
            } else if (!bizStartInfo.joinUrl.isNullOrBlank()) {
                params.joinUrl = bizStartInfo.joinUrl
            }
        }
    }


    /**
     * Hides the floating window and releases the SDK before joining. The callback then maps every
     * SDK outcome to finishing, minimizing or an error.
     */
    private fun joinSdkMeeting() {
        FloatService.hideFloat(this)
        MeetingSdk.release()
        val call = object : MeetingCallback(this, getString(R.string.ne_meeting_join)) {
            // A meeting ended from the SDK is also ended on the server, in the silent mode that
            // does not finish the activity.
            override fun endMeeting(meetingId: String?) {
                super.endMeeting(meetingId)
                if (meetingId != null) {
                    requestEndMeeting(meetingId, false)
                }
            }

            override fun onFailed(resultCode: Int, resultMsg: String) {
                super.onFailed(resultCode, resultMsg)
                hideTipsDialog()
                // For BIZ, code -6 is handled like the already-in-meeting case: a toast, then
                // finish.
                if ((MeetingTool.meetingType == MeetingType.BIZ_VIDEO && resultCode == -6)) {
                    toastInMeeting(params.meetingId)
                } else {
                    // For BIZ, code 9 ends the session as a success. It sends a success event,
                    // ends the meeting on the server and finishes.
                    if ((MeetingTool.meetingType == MeetingType.BIZ_VIDEO && resultCode == 9)) {
                        MeetingEvent.success(params.meetingId)
                        params.meetingId?.let { requestEndMeeting(it, false) }  //主动结束
                        finish()  // 主动离开
                    } else if (MeetingTool.meetingType == MeetingType.ZHUMU_VIDEO) {
                        MeetingEvent.success(params.meetingId)
                        finish()  // 主动离开
                    } else {
                        // Remaining failures go through showError.
                        showError(resultCode, resultMsg)
                    }
                }
            }

            override fun onMinimized() {
                super.onMinimized()
                // Relaunches this activity with ACTION_MINIMIZED, which shows the floating window
                // once permission is confirmed, and then closes this instance.
                minimizedMeeting(this@McMeetingActivity.activity, params.meetingId)
                hideTipsDialog()
                finish()
            }

            override fun onIdle() {
                super.onIdle()
                // The application context is used, so the float can still be hidden after this
                // activity has finished.
                FloatService.hideFloat(ConnectApplication.getInstance())
            }

            // A successful join reports success with the current meeting id and closes the
            // launcher activity.
            override fun onSccess(resultData: Void?) {
                super.onSccess(resultData)
                hideTipsDialog()
                MeetingEvent.success(params.meetingId)
                finish()
            }
        }
        // Both branches end in MeetingSdk.join with baseContext and the same callback.
        if (MeetingTool.meetingType == MeetingType.ZHUMU_VIDEO) {
            joinZhumuMeeting(baseContext, params, call)
        } else {
            MeetingSdk.join(baseContext, params, call)
        }
    }

    private fun joinZhumuMeeting(context: Context, params: MeetingParams, call: MeetingCallback) {
        MeetingSdk.join(baseContext, params, call)
    }

    /**
     * NE login with the server-provided account id and token.
     */
    private fun loginMeeting(info: AccountInfo) {
        MeetingSdk.login(this,
                info.accountId,
                info.accountToken,
                object : MeetingCallback(context, getString(R.string.ne_meeting_login)) {

                    override fun onFailed(resultCode: Int, resultMsg: String) {
                        super.onFailed(resultCode, resultMsg)
                        hideTipsDialog()
                        // The error is kept on the SDK in the form "[code]msg", for example
                        // "[3]timeout", and shown in a blocking dialog.
                        MeetingSdk.loginErrorMsg = "[$resultCode]$resultMsg"
                        showErrorDialog(MeetingSdk.loginErrorMsg)
                    }

                    override fun onSccess(resultData: Void?) {
                        super.onSccess(resultData)
                        // The flag lives on MeetingSdk, so later launches skip login and go
                        // straight to execute.
                        MeetingSdk.loginSuccess = true
                        hideTipsDialog()
                        execute()
                    }
                })
    }

    @SuppressLint("CheckResult")
    private fun loginOrExecuteMeeting() {
        if (MeetingSdk.loginSuccess) {
            execute()
        } else {
            when (MeetingTool.meetingType) {
                MeetingType.BIZ_VIDEO -> {
                    // BIZ has no account login here. A successful SDK onCreate leads directly to
                    // execute.
                    MeetingSdk.onCreate(object : MeetingCallback(this, "") {
                        override fun onInitFailed(error: String) {
                            super.onInitFailed(error)
                            showErrorDialog(error)
                        }

                        override fun onInitSuccess() {
                            super.onInitSuccess()
                            execute()
                        }
                    })
                }
                MeetingType.ZHUMU_VIDEO, MeetingType.NE_MEETING -> {
                    // Zhumu and NE first fetch account credentials from the meeting server.
                    MeetingApi.client.getAccountInfo()
                            .doOnSubscribe {
                                if (!isShowing) {
                                    showLoading(false)
                                }
                            }
                            .subscribeOn(Schedulers.io())
                            .compose(bindToLifecycle())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe({ result ->
                                if (result.success()) {
                                    //初始化sdk
                                    MeetingSdk.refreshAccountInfo(result.data)
                                    accountInfo = result.data
                                    // NE logs in with the id and token. Zhumu logs in by email,
                                    // and its success leads to getZhumuUserInfo.
                                    if (MeetingTool.meetingType == MeetingType.NE_MEETING) {
                                        loginMeeting(result.data)
                                    } else {
                                        zhuMuLogin(result.data)
                                    }
                                    // The loading dialog is hidden while the login call is still
                                    // running asynchronously.
                                    hideTipsDialog()
                                } else {
                                    hideTipsDialog()
                                    showError(result.code, result.msg)
                                }
                                MLog.i("getAccountInfo code = ${result.code}")
                            }, {
                                hideTipsDialog()
                                MLog.e(it)
                                val errorMsg = getString(R.string.ne_meeting_error_account_info)
                                showErrorDialog(errorMsg)
                            })
                }
                else -> {

                }
            }


        }
    }

    /**
     * Opens the picker by an implicit intent action built from the package name. The extras
     * configure a multi-select picker that cannot pick groups or the current user. The resultCode
     * argument is used as the request code.
     */
    private fun memberSelector(actionType: Int, resultCode: Int) {
        val action = packageName + ".ChooseActivity"
        val intent = Intent(action)
        intent.putExtra("actionType", actionType)
        intent.putExtra("canChooseGroup", false)
        intent.putExtra("isSingle", false)
        intent.putExtra("mimSelectedCount", 1)
        intent.putExtra("forceMulti", true)//是否强制多选
        intent.putExtra("cancelAble", false)
        intent.putExtra("canChooseOwn", false)
        intent.putExtra("title", getString(R.string.ne_meeting_select_create_meeting))
        // Tells the picker that creation started from a single chat.
        if (params.action == ACTION_CREATE_IN_SINGLE_CHAT) {
            intent.putExtra("singleChat", true)
        }
        if (params.selectUids != null) {
            // Preselects users, for example the chat partner or the existing meeting members.
            intent.putExtra("selectedItems", params.selectUids!!.toTypedArray())
        }
        if (params.startEntiy != null && params.startEntiy?.groupId != null) {
            // Limits the picker to the group the meeting was started from.
            intent.putExtra("groupId", params.startEntiy!!.groupId)
        }

        startActivityForResult(intent, resultCode)
    }

    @SuppressLint("CheckResult")
    private fun requestCreateMeeting(uids: ArrayList<String>, names: ArrayList<String>, groupIds: ArrayList<String>) {
        // The member list is built lazily inside the chain, and its result becomes the create
        // request's members.
        Observable.fromCallable {
            MeetingTool.getMembers(uids, names, groupIds)
        }.doOnSubscribe {
            showLoading(false)
        }.flatMap { object1 ->
            val request = MeetingCreateRequest()
            request.members = object1
            MeetingApi.client.create(request)
        }
                .compose(bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ result ->
                    if (result.success()) {
                        // Stores the server's meeting ids, password and host or join URL, which
                        // joinSdkMeeting reads from params.
                        params.mxMeetingId = result.data.id
                        params.meetingId = result.data.meetingId
                        params.password = result.data.password
                        parseBizStartInfo(result.data.extra, params)
                        joinSdkMeeting()
                    } else {
                        hideTipsDialog()
                        // Code 80005 is handled like the already-in-meeting case.
                        if (result.code == 80005) {
                            toastInMeeting(null)
                        } else {
                            showError(result.code, result.msg)
                        }
                    }
                }, {
                    MLog.e(it)
                    hideTipsDialog()
                    // Transport errors are reported with code 1000 and a generic server message.
                    showError(1000, getString(R.string.ne_meeting_error_server))
                })
    }

    /**
     * With isEndWithIntent true, a loading dialog is shown and the activity finishes when the
     * request completes. With false, the request runs without UI and is not bound to the activity
     * lifecycle.
     */
    private fun requestEndMeeting(meetingId: String, isEndWithIntent: Boolean) {
        val request = MeetingEndRequest()
        request.meetingId = meetingId
        if (isEndWithIntent) {
            MeetingApi.client.end(request)
                    .doOnSubscribe {
                        showLoading(false)
                    }
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .doFinally {
                        // Runs after both success and error, so an end request that fails still
                        // closes the activity.
                        finish()
                    }
                    .subscribe({ result ->
                        MLog.d("End meeting success meetingId = $meetingId")
                        ToastUtils.showShort(context, R.string.meeting_meeting_ended)
                    }, {
                        MLog.e(it)
                    })
        } else {
            MeetingApi.client.end(request)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({ result ->
                        MLog.d("End meeting success meetingId = $meetingId")
                    }, {
                        MLog.e(it)
                    })
        }
    }

    @SuppressLint("CheckResult")
    private fun requestInviteMeeting(uids: ArrayList<String>, names: ArrayList<String>, groupIds: ArrayList<String>) {
        // The invite list is built from the picker result minus the current user.
        Observable.fromCallable {
            MeetingTool.getMembers(uids, names, groupIds)
        }.doOnSubscribe {
            if (!isShowing) showLoading(false)
        }.doOnNext {
            // 邀请列表中去掉自己
            it?.removeAll { member -> member.uid == MeetingSdk.uid() }
        }.flatMap {
            val request = MeetingInviteRequest()
            request.members = it
            request.meetingId = params.meetingId
            MeetingApi.client.invite(request)
        }
                .compose(bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally {
                    // Runs on success, error and disposal, so the user is always sent back into
                    // the meeting after an invite attempt.
                    MeetingSdk.returnMeeting()
                }
                .subscribe({ result ->
                    if (result.success()) {
                        ToastUtils.showShort(this, R.string.ne_meeting_invite_success)
                        // Only success closes the activity directly. Failures show an error, and
                        // the error dialog closes it.
                        finish()
                    } else {
                        hideTipsDialog()
                        showError(result.code, result.msg)
                    }
                }, {
                    MLog.e(it)
                    hideTipsDialog()
                    showError(1000, getString(R.string.ne_meeting_error_server))
                })
    }

    @SuppressLint("CheckResult")
    private fun requestJoinMeeting() {
        val request = MeetingJoinRequest()
        request.meetingId = params.meetingId
        // Registers the join with the server before the SDK join, which gives the server-side
        // meeting id.
        MeetingApi.client.join(request)
                .subscribeOn(Schedulers.io())
                .doOnSubscribe {
                    if (!isShowing) {
                        showLoading(false)
                    }
                }
                .doFinally {
                    hideTipsDialog()
                }
                .compose(bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ result ->
                    MLog.d(Gson().toJson(result))
                    if (result.success()) {
                        params.mxMeetingId = result.data.id
                        // 当前用户是否为主持人
                        val hostMember = result.data.presiders?.firstOrNull { i ->
                            i?.uid == MeetingSdk.uid()
                        }

                        if (hostMember != null) {
                            parseBizStartInfo(result.data.extra, params)
                        }

                        joinSdkMeeting()
                    } else {
                        hideTipsDialog()
                        // Code 80005 is handled like the already-in-meeting case.
                        if (result.code == 80005) {
                            toastInMeeting(null)
                        } else {
                            showError(result.code, result.msg)
                        }
                    }
                }, {
                    MLog.e(it)
                    hideTipsDialog()
                    showError(1000, getString(R.string.ne_meeting_error_server))
                })
    }

    @SuppressLint("CheckResult")
    private fun requestMeetingDetail() {
        // Needs params.mxMeetingId, which inviteOther sets from its caller or from the SDK's
        // current meeting.
        MeetingApi.client.detail(params.mxMeetingId!!)
                .doOnSubscribe {
                    isShowing
                }
                .compose(bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ result ->
                    hideTipsDialog()
                    if (result.success()) {
                        //获取成功
                        params.meetingId = result.data.meetingId
                        params.password = result.data.password

                        //赋值初始群成员已选用户
                        val selectedUidsList = mutableListOf<String>()
                        // Every non-blank member uid is collected so the picker opens with current
                        // members preselected.
                        result.data.members?.let { members ->
                            members.forEach { member ->
                                member?.uid?.let { uid ->
                                    if (!uid.isNullOrBlank()) {
                                        selectedUidsList.add(uid)
                                    }
                                }
                            }
                        }
                        params.selectUids = selectedUidsList

                        // Continues into the same picker used for creation. The result is sent as
                        // an invite because the action is ACTION_INVITE_OTHER.
                        selectMember(13, REQUEST_SELECT_MEMBER)
                    } else {
                        //获取会议信息失败
                        showError(result.code, result.msg)
                    }
                }, {
                    MLog.e(it)
                    hideTipsDialog()
                    showError(1000, getString(R.string.ne_meeting_error_server))
                })
    }

    /**
     * 选择人然后成员失败的时候要处理状态
     */
    private fun returnMeetigWhenInviteException() {
        // Called from finish, so any exit from an invite flow, including errors and cancellation,
        // returns the user to the meeting.
        if (params.action == ACTION_INVITE_OTHER) {
            MeetingSdk.returnMeeting()
        }
    }

    private fun selectMember(actionType: Int, requestCode: Int) {
        // startWithParams sets checkWifiConnected to false for every launch it makes, so this
        // confirmation is shown only when params arrive by another route.
        if (params.checkWifiConnected && !NetworkUtils.isWifiConnected(this)) {
            val fragment = TipsDialogFragment.newInstance(
                    getString(R.string.ne_meeting_create_network_tip),
                    getString(android.R.string.ok),
                    getString(android.R.string.cancel)
            )
            fragment.setOnPositiveClickListener(DialogInterface.OnClickListener { _, _ ->
                memberSelector(actionType, requestCode)
            })
            fragment.setOnNegativeClickListener(DialogInterface.OnClickListener { _, _ ->
                finish()
            })
            fragment.setOnCloseListener {

            }
            // Confirming opens the picker. Declining finishes the activity.
            fragment.show(supportFragmentManager)
        } else {
            memberSelector(actionType, requestCode)
        }
    }

    @SuppressLint("CheckResult")
    private fun showError(code: Int?, msg: String?) {
        // H5 create and join report errors back through MeetingEvent with code 0 when null, and
        // finish without any dialog.
        if (params.action == ACTION_CREATE_MEETING_H5 || params.action == ACTION_JOIN_MEETING_H5) {
            MeetingEvent.error(code ?: 0, wrapErrorMsg(code, msg))
            finish()
            return
        }
        if (params.action == ACTION_JOIN_MEETING_ONLINE) {
            // A failed online join refreshes the online meeting list first.
            MeetingTool.refreshOnlineAdapter()
        }
        // Posts the dialog onto the main thread, so showError can be called from callbacks on any
        // thread.
        Observable.just("[$code]$msg").observeOn(AndroidSchedulers.mainThread()).subscribe {
            showErrorDialog(wrapErrorMsg(code, msg))
        }
    }

    /**
     * A non-cancelable dialog wrapped in McDialogFragment. Its only exit is OK, which finishes the
     * activity, so every error shown here ends the flow.
     */
    private fun showErrorDialog(error: String?) {
        val dialog = AlertDialog.Builder(this)
                .setMessage(error)
                .setPositiveButton(android.R.string.ok) { _, _ ->
                    finish()
                }
                .setCancelable(false)
                .create()

        val fragment = McDialogFragment.newInstance(dialog)
        fragment.setCancelable(false)
        fragment.show(supportFragmentManager)
    }

    /**
     * 悬浮窗权限
     */
    private fun showFloatPermissionDialog() {
        // Asks the user to grant the floating-window permission. Pressing the button opens the
        // platform permission screen through RomUtils, and onActivityResult rechecks the
        // permission under RomUtils.ALERT_WINDOW_REQUEST_CODE.
        val title = getString(R.string.p_appbrand_request_float_window_permission_title)
        val description = getString(R.string.p_appbrand_request_float_window_permission_description, getString(R.string.connect))
        val grantedText = getString(R.string.p_appbrand_request_float_window_permission_granted)
        AlertDialog.Builder(this)
                .setTitle(title)
                .setMessage(description)
                .setPositiveButton(grantedText) { dialog, _ ->
                    RomUtils.applyPermission(this)
                    dialog.dismiss()
                }
                .setCancelable(false)
                .show()
    }

    private fun isBizMeetingInvite(): Boolean {
        // A launch with this intent action is the business-invite entry and carries no
        // MeetingParams extra.
        val bizAction = "$packageName.intent.action.MeetingInvite"
        val intent = intent
        return intent != null && intent.action == bizAction
    }

    /**
     * 最小化是否需要浮窗权限呼起后台会议
     */
    private fun isMinMeetingWindowRequest(): Boolean {
        // A minimize launch only needs the floating window, not the join flow.
        return params.action == ACTION_MINIMIZED
    }


    private fun showFloatWindow() {
        // Shows the floating window for the current meeting and closes this activity.
        FloatService.showFloat(this, params.meetingId, true)
        finish()
    }

    @SuppressLint("CheckResult")
    private fun toastInMeeting(meetingId: String?) {
        // Shows the generic in-meeting tip and ends the flow.
        ToastUtils.showShort(this, R.string.meeting_tips_in_meeting)
        finish()
    }

    private fun wrapErrorMsg(code: Int?, msg: String?): String? {
        when {
            (params.wrapErrorMsg && code != null && (code == 80007 || code == 2000)) -> {
                if (code == 2000) {
                    MeetingTool.syncMeetingStatus(params.meetingId)
                }
                return getString(R.string.meeting_meeting_ended)
            }
            else -> return msg
        }
    }

    private fun zhuMuLogin(info: AccountInfo) {
        // Zhumu logs in with the organisation user's email.
        val username: String = MucSdk.curUserInfo().email
        val password = "<ZHUMU_LOGIN_PASSWORD>"
        MeetingSdk.loginZhumu(username, password, object : MeetingCallback(context, getString(R.string.ne_meeting_login)) {
            override fun onFailed(resultCode: Int, resultMsg: String) {
                super.onFailed(resultCode, resultMsg)
                hideTipsDialog()
                MeetingSdk.loginErrorMsg = "[$resultCode]$resultMsg"
                showErrorDialog(MeetingSdk.loginErrorMsg)
            }

            // On success the login is marked done and the user info fetch follows, which then
            // calls execute.
            override fun onSccess(resultData: Void?) {
                MeetingSdk.loginSuccess = true
                getZhumuUserInfo(info)
            }
        })
    }


    /**
     * Unless this is the business-invite entry, which never assigned params, it hides loading and
     * sends invite flows back to the meeting before the activity closes.
     */
    override fun finish() {
        if (!isBizMeetingInvite()) {
            hideTipsDialog()
            //非邀请状态返回需要返回会议
            returnMeetigWhenInviteException()
        }
        super.finish()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Result of the floating-window settings screen. If granted, it continues with either the
        // float or the normal flow. If not, it finishes.
        if (requestCode == RomUtils.ALERT_WINDOW_REQUEST_CODE) {
            if (RomUtils.checkFloatWindowPermission(this)) {
                if (isMinMeetingWindowRequest()) {
                    showFloatWindow()
                } else {
                    afterGrantPermissions()
                }
            } else {
                finish()
            }
            return
        }



        // Any non-OK result, such as a cancelled picker, ends the flow.
        if (resultCode == Activity.RESULT_OK) {
            when (requestCode) {
                REQUEST_SELECT_MEMBER -> {
                    if (data != null) {
                        // Missing extras become empty lists, so the handlers never receive null.
                        val uids = data.getStringArrayListExtra("uids") ?: ArrayList()
                        val names = data.getStringArrayListExtra("names") ?: ArrayList()
                        val groupIds = data.getStringArrayListExtra("groupIds") ?: ArrayList()
                        handleSelectMemberResult(uids, names, groupIds)
                    }
                }
                REQUEST_SELECT_GROUP_MEMBER -> {
                    if (data != null) {
                        // A group-member pick only closes the activity.
                        finish()
                    }
                }
            }
        } else {
            finish()
        }
    }

    @SuppressLint("CheckResult")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The business-invite entry relaunches itself as a normal invite with the SDK's current
        // meeting ids, then finishes before params is read.
        if (isBizMeetingInvite()) {
            inviteOther(this, MeetingSdk.currentMeetingId(), MeetingSdk.currentMxMeetingId())
            finish()
            return
        }

        // The extra must be present and be a MeetingParams. The cast fails if it is missing.
        params = intent.getSerializableExtra(EXTRA_MEETING_PARAMS) as MeetingParams
        MLog.d(params)

        // Returning to a meeting from H5 skips the permission flow.
        if ((params.action == ACTION_MINIMIZED_BACK_MEETING_FROM_H5)) {
            //返回不需要申请权限
            FloatService.hideFloat(this)
            MeetingSdk.returnMeeting()
            MeetingSdk.returnMeeting()
            finish()
            return
        } else if (params.action == ACTION_CEHCK_IN_MEETING_AND_RETURN) {
            // The meeting is resumed only when the SDK reports one running. In every case the
            // activity closes.
            if (MeetingSdk.currentMeetingStatus() == MeetingSdk.MeetingStatus.IN_MEETING) {
                FloatService.hideFloat(this)
                MeetingSdk.returnMeeting()
            }
            finish()
            return
        }

        // An empty layout, so the activity only hosts dialogs.
        setContentView(CoordinatorLayout(this))

        // requestEachCombined emits one combined result for all five permissions, granted only
        // when every one of them is granted.
        RxPermissions(activity)
                .requestEachCombined(
                        Manifest.permission.CAMERA,
                        Manifest.permission.RECORD_AUDIO,
                        Manifest.permission.READ_PHONE_STATE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.READ_EXTERNAL_STORAGE
                )
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    if (!it.granted) {
                        // The combined name joins permission names with ", ". The first permission
                        // that is denied with no rationale allowed opens the settings dialog. If
                        // every denied permission can still show a rationale, nothing is shown.
                        for (permission2 in it.name.split(", ")) {
                            if (PackageManager.PERMISSION_DENIED == ContextCompat.checkSelfPermission(activity, permission2)
                                    && !ActivityCompat.shouldShowRequestPermissionRationale(activity, permission2)) {
                                MeetingSdk.context()?.showPermissionSettingDialog(supportFragmentManager, permission2)
                                break
                            }
                        }
                    } else if (!RomUtils.checkFloatWindowPermission(this)) {
                        // Runtime permissions are granted but the floating window is not, so the
                        // float permission is requested next.
                        showFloatPermissionDialog()
                    } else {
                        if (isMinMeetingWindowRequest()) {
                            // Minimize requests go to the floating window. All other requests
                            // start the meeting flow.
                            showFloatWindow()
                        } else {
                            afterGrantPermissions()
                        }
                    }
                }, {
                    // An error in the permission request closes the activity.
                    MLog.e(it)
                    finish()
                })
    }

    override fun getStatusBarColor(): Int {
        return Color.TRANSPARENT
    }

    /**
     * Loading and tips dialogs shown through hideTipsDialog and showLoading use this delegate.
     */
    override fun getTipsDialogDelegate(): TipsDialogDelegate {
        return McTipsDialogDelegate(this)
    }

    override fun showLoading() {
        showLoading(false)
    }

    override fun hasActionbar(): Boolean {
        return false
    }

    /**
     * Tells the base activity not to change the activity's translucency.
     */
    override fun disableConvertActivityFromTranslucent(): Boolean {
        return true
    }

    /**
     * Action codes that startWithParams and the activity branch on, plus request codes for the
     * member picker.
     */
    companion object {
        const val ACTION_CREATE_MEETING_H5 = 1// h5 创建会议
        const val ACTION_JOIN_MEETING_H5 = 2// h5 加入会议
        const val ACTION_JOIN_MEETING_SN = 3 // 加入会议
        const val ACTION_CREATE_IN_SINGLE_CHAT = 4// 单聊 创建会议
        const val ACTION_CREATE_IN_GROUP_CHAT = 5// 群聊 创建会议
        const val ACTION_INVITE_OTHER = 6   //邀请其他人
        const val ACTION_MINIMIZED = 7  //最小化
        const val ACTION_MINIMIZED_BACK_MEETING_FROM_H5 = 8  // 从 h5 回到会议
        const val ACTION_CEHCK_IN_MEETING_AND_RETURN = 9  // 检查是否在会议直接返回
        const val ACTION_JOIN_MEETING_ONLINE = 10  // 在线入会
        const val REQUEST_SELECT_MEMBER = 300//选人
        const val REQUEST_SELECT_GROUP_MEMBER = 301//选人(群内聊天)
        const val EXTRA_MEETING_PARAMS = "extra_meeting_params"

        fun checkAndReturnMeeting(context: Context?) {
            // Looks for a meeting or launch activity already on the app's activity stack.
            val firstOrNull = AppManager.getActivityStack().firstOrNull {
                val name = it.javaClass.name
                (name == McMeetingActivity::class.java.name || name == McLaunchActivity::class.java.name)
            }
            // Launches the check-and-return action only when neither activity is present, so an
            // existing instance is not duplicated.
            if (firstOrNull == null) {
                val params = MeetingParams()
                params.action = ACTION_CEHCK_IN_MEETING_AND_RETURN
                startWithParams(context, params)
            }
        }

        /**
         * A null context ignores the launch. Otherwise this sets the shared flags and starts the
         * activity.
         */
        private fun startWithParams(context: Context?, params: MeetingParams) {
            if (context == null) {
                return
            }
            val intent = Intent(context, McMeetingActivity::class.java)
            // Example: BIZ with ACTION_JOIN_MEETING_ONLINE gives checkInMeeting false, and NE with
            // the same action gives true. Invite, minimize and return-from-H5 keep the value
            // MeetingParams already had.
            if (MeetingTool.meetingType == MeetingType.BIZ_VIDEO && (params.action == ACTION_JOIN_MEETING_H5 || params.action == ACTION_JOIN_MEETING_ONLINE || params.action == ACTION_JOIN_MEETING_SN)) {
                params.checkInMeeting = false
            } else if (params.action != ACTION_INVITE_OTHER && params.action != ACTION_MINIMIZED && params.action != ACTION_MINIMIZED_BACK_MEETING_FROM_H5) {
                params.checkInMeeting = true
            }
            params.checkWifiConnected = false

            // Create and join actions are throttled. The launch is queued in MeetingTool and
            // starts only when its onResult fires.
            if (params.action == ACTION_JOIN_MEETING_H5 ||
                    params.action == ACTION_CREATE_MEETING_H5 ||
                    params.action == ACTION_JOIN_MEETING_ONLINE ||
                    params.action == ACTION_JOIN_MEETING_SN ||
                    params.action == ACTION_CREATE_IN_SINGLE_CHAT ||
                    params.action == ACTION_CREATE_IN_GROUP_CHAT
            ) {
                params.needThrottle = true
            }

            intent.putExtra(EXTRA_MEETING_PARAMS, params)
            if (params.needThrottle) {
                MeetingTool.addCreatedOrJoinedRequest(object : RequestCallback {
                    override fun onResult() {
                        startActivity(context, intent)
                    }
                })
            } else {
                startActivity(context, intent)
            }
        }

        /**
         * The empty observable completes at once on the main thread, and doFinally then starts the
         * activity there. FLAG_ACTIVITY_NEW_TASK allows launching from a non-activity context.
         */
        fun startActivity(context: Context, intent: Intent) {
            Observable.empty<Any>().observeOn(AndroidSchedulers.mainThread())
                    .doFinally {
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        context.startActivity(intent)
                    }.subscribe()
        }

        /**
         * h5 创建会议
         */
        @Synchronized
        @JvmStatic
        fun createMeetingH5(context: Context?, noAudio: Boolean, noVideo: Boolean) {
            // Creates from H5 with the audio and video start flags. Participants are chosen in the
            // picker.
            val params = MeetingParams()
            params.action = ACTION_CREATE_MEETING_H5
            params.noAudio = noAudio
            params.noVideo = noVideo
            startWithParams(context, params)
        }

        /**
         * h5 加入会议
         */
        @Synchronized
        @JvmStatic
        fun joinMeetingH5(context: Context?, meetingId: String?, password: String?, noAudio: Boolean, noVideo: Boolean, wrapErrorMsg: Boolean) {
            // Joins from H5. wrapErrorMsg controls whether ended-meeting codes are rewritten in
            // errors reported back.
            val params = MeetingParams()
            params.action = ACTION_JOIN_MEETING_H5
            params.meetingId = meetingId
            params.noAudio = noAudio
            params.noVideo = noVideo
            params.password = password
            params.wrapErrorMsg = wrapErrorMsg
            startWithParams(context, params)
        }

        /**
         * 加入会议
         */
        @Synchronized
        @JvmStatic
        fun joinMeetingSn(context: Context?, meetingId: String?, password: String?, noAudio: Boolean, noVideo: Boolean, mxMeetingId: String?) {
            // Joins by meeting number and also passes the server-side meeting id.
            val params = MeetingParams()
            params.action = ACTION_JOIN_MEETING_SN
            params.meetingId = meetingId
            params.noAudio = noAudio
            params.noVideo = noVideo
            params.password = password
            params.mxMeetingId = mxMeetingId
            startWithParams(context, params)
        }


        /**
         * 在线加入会议
         */
        @Synchronized
        @JvmStatic
        fun joinMeetingOnline(context: Context?, meetingId: String?, password: String?, noAudio: Boolean, noVideo: Boolean) {
            // Joins from the online list. A failure refreshes that list in showError.
            val params = MeetingParams()
            params.action = ACTION_JOIN_MEETING_ONLINE
            params.meetingId = meetingId
            params.noAudio = noAudio
            params.noVideo = noVideo
            params.password = password
            startWithParams(context, params)
        }


        /**
         * 单聊 创建会议
         */
        @Synchronized
        @JvmStatic
        fun createInSingleChat(context: Context?, sid: String?, toUid: String?) {
            // The chat session id is the start entity. A non-null toUid becomes the only
            // preselected member.
            val params = MeetingParams()
            params.action = ACTION_CREATE_IN_SINGLE_CHAT
            params.startEntiy = MeetingParams.StartEntity()
            params.startEntiy?.sid = sid
            if (toUid != null) {
                params.startEntiy?.toUid = toUid
                params.selectUids = listOf(toUid)
            }
            startWithParams(context, params)
        }

        /**
         * 添加成员入会
         */
        @Synchronized
        @JvmStatic
        fun inviteOther(context: Context?, meetingId: String?, mxMeetingId: String?) {
            // The invite flow loads the meeting detail with mxMeetingId and then opens the picker.
            val params = MeetingParams()
            params.action = ACTION_INVITE_OTHER
            params.meetingId = meetingId
            params.mxMeetingId = mxMeetingId
            startWithParams(context, params)
        }

        /**
         * 最小化呼起会议
         */
        @JvmStatic
        fun minimizedMeeting(context: Context?, meetingId: String?) {
            // Launched by the SDK callback when the meeting is minimized. It only shows the
            // floating window.
            val params = MeetingParams()
            params.action = ACTION_MINIMIZED
            params.meetingId = meetingId
            startWithParams(context, params)
        }


        /**
         * 从 h5 回到会议
         */
        fun returnMeetingH5(context: Context?, meetingId: String?) {
            // Resumes the running meeting without any permission request.
            val params = MeetingParams()
            params.action = ACTION_MINIMIZED_BACK_MEETING_FROM_H5
            params.meetingId = meetingId
            startWithParams(context, params)
        }

        /**
         * 群聊 创建会议
         */
        @Synchronized
        @JvmStatic
        fun createInGroupChat(context: Context?, groupId: String?) {
            // The group id serves as both the session id and the picker's group filter.
            val params = MeetingParams()
            params.action = ACTION_CREATE_IN_GROUP_CHAT
            params.startEntiy = MeetingParams.StartEntity()
            params.startEntiy?.sid = groupId
            params.startEntiy?.groupId = groupId
            startWithParams(context, params)
        }
    }
}
