/*
 * Routes an incoming "Action" string extra to one of several chat-message operations: opening a
 * chat at a message, sending local files, opening or previewing message files, saving a group file
 * to shared storage, or adding a favourite. The companion launchers put the action and its extras
 * into the intent, and onCreate reads them back and picks the branch. Quick branches finish at
 * once or leave the screen to the helper they call. Asynchronous branches show a loading dialog,
 * run an RxJava request on the io scheduler with callbacks on the main thread, set a result and
 * then call hideTipsDialog, which also finishes the activity.
 */
package com.drarezo.plugin

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils

import androidx.fragment.app.Fragment

import app.eventbus.analytics.EventTracker
import app.eventbus.im.api.manager.ChatSessionManager
import app.groupfile.FileShareHelper
import app.groupfile.NotificationSender

import com.gedc.waychat.R
import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.drarezo.base.TipsDialogDelegate
import com.drarezo.favorites.Favorites
import com.drarezo.http.rx.McObserver
import com.drarezo.im.api.model.IMMessage
import com.drarezo.im.api.model.TeamShareFile
import com.drarezo.im.api.type.MessageType
import com.drarezo.im.api.utils.ImMessageFileHelper
import com.drarezo.im.biz.model.ElementOnlineWps
import com.drarezo.onlinewps.OnLineWpsHelper
import com.drarezo.session.chat.V5ChatActivity
import com.drarezo.session.utils.ChatHelper
import com.drarezo.statusbar.StatusBarHelper
import com.drarezo.start.bean.ChooseWpsSendBean
import com.drarezo.start.fragment.ChooseWpsSendFragment
import com.drarezo.util.FileUtils
import com.drarezo.util.ToastUtils
import com.drarezo.widget.dialog.McTipsDialogDelegate
import com.branoro.activity.McBaseActivity
import com.branoro.bean.ChatBean
import com.branoro.utils.NetDiskUtil

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Action
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers

import java.io.Serializable
import java.util.ArrayList
import java.util.concurrent.TimeUnit

class ImPluginEntryActivity : McBaseActivity() {
    /**
     * Holds the one-second timer started after a favourite is added, so that onDestroy can dispose
     * it if the activity is destroyed before the timer fires.
     */
    var disposable: Disposable? = null

    /**
     * The action constants are private, so callers pass the matching literal string as the action
     * argument. A value that matches no branch in onCreate falls through to the empty else, and
     * the activity stays open having done nothing.
     */
    companion object {
        /**
         *  点击在线协作消息,打开文件
         */
        private const val ACTION_OPEN_ONLINE_MESSAGE = "open_online_message"

        /**
         * 预览消息中的文件
         */
        private const val ACTION_OPEN_IM_FILE = "open_im_file"

        /**
         * 用第三方应用打开消息中的文件
         */
        private const val ACTION_OPEN_IM_FILE_BY_THIRD_PART = "open_im_file_by_third_part"

        /**
         * app内部服务 clickAdapterRight
         *
         */
        private const val ACTION_OPEN_NETDISK_MESSAGE = "open_netdisk_message"

        /**
         * 转存群file
         */
        private const val ACTION_TRAN_GROUP_FILE = "tran_group_file"


        /**
         * 跳转到聊天页面并定位到该消息
         */
        private const val ACTION_GO_TO_CHAT_LOCAL = "go_to_chat_local"

        /**
         * 发送图片/文件到聊天
         */
        private const val ACTION_SEND_FILE_TO_CHAT = "send_file"

        /**
         * 添加到收藏
         */
        private const val ACTION_ADD_FAVOUR = "add_favour"

        /**
         * Starts without a result. Both the favourite branch and the go-to-chat branch read the
         * same two extras, "groupName" and "im_message".
         */
        @JvmStatic
        fun actionAddFavourOrGoChatLocal(context: Context, action: String, groupName: String, message: IMMessage) {
            val intent = Intent(context, ImPluginEntryActivity::class.java)
            intent.putExtra("Action", action)
            intent.putExtra("groupName", groupName)
            intent.putExtra("im_message", message as Serializable)
            context.startActivity(intent)
        }

        /**
         * Started for result with request code RESULT_CALL_BACK_SEND_FILE, so the fragment receives this screen's result
         * in onActivityResult.
         */
        @JvmStatic
        fun actionSendFile(context: Fragment, action: String, dataList: java.util.ArrayList<String>,
                           uid: String, sid: String) {
            val intent = Intent(context.context, ImPluginEntryActivity::class.java)
            intent.putExtra("Action", action)
            intent.putStringArrayListExtra("fileList", dataList)
            intent.putExtra("uid", uid)
            intent.putExtra("sid", sid)
            context.startActivityForResult(intent, ImPluginImpl.RESULT_CALL_BACK_SEND_FILE)
        }

        /**
         * Started for result with request code RESULT_CALL_BACK_TRAN_GROUP_FILE. The result's "data" extra carries the shared
         * file.
         */
        @JvmStatic
        fun actionTranGroupFile(context: Activity, action: String, message: IMMessage) {
            val intent = Intent(context, ImPluginEntryActivity::class.java)
            intent.putExtra("Action", action)
            intent.putExtra("im_message", message as Serializable)
            context.startActivityForResult(intent, ImPluginImpl.RESULT_CALL_BACK_TRAN_GROUP_FILE)
        }

        /**
         * Fragment overload of the launcher above. Because the fragment starts the activity, the
         * result is delivered to the fragment's onActivityResult.
         */
        @JvmStatic
        fun actionTranGroupFile(context: Fragment, action: String, message: IMMessage) {
            val intent = Intent(context.context, ImPluginEntryActivity::class.java)
            intent.putExtra("Action", action)
            intent.putExtra("im_message", message as Serializable)
            context.startActivityForResult(intent, ImPluginImpl.RESULT_CALL_BACK_TRAN_GROUP_FILE)
        }
    }

    override fun disableConvertActivityFromTranslucent(): Boolean {
        return true
    }

    override fun isSupportSwipeBack(): Boolean {
        return false
    }

    override fun getTipsDialogDelegate(): TipsDialogDelegate {
        return McTipsDialogDelegate(this)
    }

    /**
     * Closing the loading dialog also finishes the screen. For this reason every path sets its
     * result before calling this method.
     */
    override fun hideTipsDialog() {
        super.hideTipsDialog()
        finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val action = intent.getStringExtra("Action")
        when (action) {
            // The chat peer depends on who sent the message. If the local user sent it, the uid
            // and appkey come from toId and app_key; otherwise they come from fId and fApp. The
            // chat is opened at that message, and this screen finishes straight away.
            ACTION_GO_TO_CHAT_LOCAL -> {
                val im = intent.getSerializableExtra("im_message") as IMMessage
                V5ChatActivity.intent(context)
                        .sid(im.sId)
                        .name(intent.getStringExtra("groupName"))
                        .uid(if (im.isSender) im.toId else im.fId)
                        .appkey(if (im.isSender) im.app_key else im.fApp)
                        .msg(im)
                        .rollback(1)
                        .start()
                finish()
            }
            ACTION_SEND_FILE_TO_CHAT -> {
                val fileList = intent.getStringArrayListExtra("fileList")
                // sid and uid are required. A missing one throws a NullPointerException before
                // any file is examined. A missing sToName is taken as empty.
                val sid = intent.getStringExtra("sid")!!
                val uid = intent.getStringExtra("uid")!!
                val sToName = intent.getStringExtra("sToName") ?: ""

                // Two parallel lists kept in the same order: onLineFile holds the display beans
                // for the chooser, and onLineFilePaths holds their source paths for upload.
                val onLineFile = ArrayList<ChooseWpsSendBean>()
                val onLineFilePaths = ArrayList<String>()
                // If the "fileList" extra is absent, nothing is sent and no result is set.
                fileList?.let {
                    for (path in it) {
                        if (!TextUtils.isEmpty(path)) {
                            // Empty paths are skipped. For example, with the list [a, b] where
                            // only a's extension passes isSupportOnLineWps, onLineFile gets one
                            // bean and the chooser is shown, while b still appears in the full
                            // list.
                            if (OnLineWpsHelper.isSupportOnLineWps(FileUtils.getFileExtension(path))) {
                                onLineFile.add(ChooseWpsSendBean(FileUtils.getFileNameNoExtension(path),
                                        FileUtils.getFileSize(path),
                                        FileUtils.getFileExtension(path)))
                                onLineFilePaths.add(path)
                            }
                        }
                    }

                    // When no file can be opened as an online document, every file goes straight
                    // to the chat with no chooser.
                    if (onLineFile.size == 0) {
                        onSendFilesToChat(it, sid, uid)
                    } else {
                        ChooseWpsSendFragment
                                .get()
                                .setOnData(onLineFile)
                                .setOnClickListener(object : ChooseWpsSendFragment.OnClickListener {
                                    // Sends the whole original list, including the online-capable
                                    // files, as ordinary file messages.
                                    override fun onSend() {
                                        onSendFilesToChat(it, sid, uid)
                                    }

                                    // Uploads and sends only the online-capable paths. Files
                                    // outside onLineFilePaths are not sent on this path.
                                    override fun onSendOnLine() {
                                        uploadOnLineWps(onLineFilePaths, sid, uid, sToName)
                                    }

                                    // Cancelling sends nothing, returns RESULT_OK with the
                                    // launching intent as the result data, and closes the screen.
                                    override fun cancel() {
                                        this@ImPluginEntryActivity.setResult(Activity.RESULT_OK,
                                                this@ImPluginEntryActivity.intent)
                                        this@ImPluginEntryActivity.finish()
                                    }
                                })
                                .show(activity?.supportFragmentManager)
                    }
                }
            }
            // This branch and the third-party and net-disk branches below do not call finish here.
            // Closing the screen is left to the helper they call.
            ACTION_OPEN_ONLINE_MESSAGE -> {
                val im = intent.getSerializableExtra("im_message") as IMMessage
                ChatHelper.clickOnlineDoc(this, im)
            }
            ACTION_TRAN_GROUP_FILE -> {
                val im = intent.getSerializableExtra("im_message") as IMMessage
                // Online documents go through the online-document transfer. Every other subtype
                // goes through the bucket-file share, which reads the message's file element.
                if(im.messageSubType == MessageType.SubType.MESSAGE_CHAT_ONLINE_WPS_DOCUMENT){
                    tranGroupWpsFile(im)
                }else {
                    tranGroupFile(im)
                }
            }
            // Passes the optional "im_extra" bundle through to the preview, then finishes without
            // waiting for it.
            ACTION_OPEN_IM_FILE -> {
                ChatHelper.previewFile(intent.getSerializableExtra("im_message") as IMMessage,
                        this, intent.getBundleExtra("im_extra"))
                finish()
            }
            // Records a "button_click" analytics event with fixed module and page labels before
            // handing the file to an external app.
            ACTION_OPEN_IM_FILE_BY_THIRD_PART -> {
                val bundle = Bundle()
                bundle.putString("module", "消息")
                bundle.putString("sub_module", "会话")
                bundle.putString("page_name", "在线编辑文档")
                bundle.putString("page_path", "消息-会话-在线编辑文档")
                bundle.putString("element_content", "第三方应用打开")
                EventTracker.onEvent("button_click", bundle)
                val im = intent.getSerializableExtra("im_message") as IMMessage
                ChatHelper.openFileByThirdPart(im, this)
            }
            // Reads the "sharelink" and "uType" extras, which none of the companion launchers put
            // into the intent.
            ACTION_OPEN_NETDISK_MESSAGE -> {
                val im = intent.getSerializableExtra("im_message") as IMMessage
                NetDiskUtil.clickAdapterRight(this, im,
                        intent.getStringExtra("sharelink"),
                        intent.getStringExtra("uType"))
            }
            ACTION_ADD_FAVOUR -> {
                // Callback handed to Favorites. When it runs, it starts a one-second timer whose
                // tick finishes the screen and then disposes of the timer itself.
                val action = object : Action {
                    override fun run() {
                        // 一秒后关闭页面
                        disposable = Observable.timer(1, TimeUnit.SECONDS)
                                .subscribe(object : Consumer<Long> {
                                    override fun accept(aLong: Long) {
                                        finish()
                                        disposable?.dispose()
                                    }
                                })
                    }
                }

                Favorites.getInstance(context).addFavorite(activity as McBaseActivity,
                        intent.getStringExtra("groupName"), action,
                        intent.getSerializableExtra("im_message") as IMMessage)
            }
            else -> {
            }
        }
    }

    /**
     * Queues each non-empty path as a file message for the session, using the cross-domain appkey
     * looked up for the sid. The result is set to OK as soon as all files are queued, without
     * waiting for any of them to be delivered.
     */
    private fun onSendFilesToChat(fileList: java.util.ArrayList<String>, sid: String, uid: String) {
        showLoading()
        for (path in fileList) {
            if (!TextUtils.isEmpty(path)) {
                ChatBean.getInstance().chatFile(context, sid, uid, path,
                        ChatSessionManager.getInstance().getCrossDomainAppkey(sid))
            }
        }

        setResult(Activity.RESULT_OK)
        hideTipsDialog()
    }

    private fun tranGroupFile(im: IMMessage) {
        showLoading()
        val elementFile = ImMessageFileHelper.elementFile(im)
        // A message with no file key cannot be shared, so the screen returns RESULT_CANCELED
        // without making a request.
        if(elementFile.fileKey==null){
            setResult(Activity.RESULT_CANCELED)
            hideTipsDialog()
            return
        }

        var fileKey = elementFile.fileKey
        // For video messages the share uses the element's video file key instead of its plain file
        // key.
        if (im.subType == MessageType.SubType.MESSAGE_CHAT_VIDEO.value) {
            fileKey = elementFile.videoFileKey
        }

        // bindToLifecycle ties the request to this activity's lifecycle. The subscription runs on
        // the io scheduler and the callbacks run on the main thread.
        FileShareHelper.shareBucketFile(im.sId, fileKey, elementFile.bucketId.toInt(),
                elementFile.fName, elementFile.fSize)
                .subscribeOn(Schedulers.io())
                .compose(bindToLifecycle())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : McObserver<TeamShareFile>(context) {
                    // On success, the TeamShareFile object itself is returned under the "data"
                    // extra.
                    override fun onSuccess(t: TeamShareFile) {
                        val shareIntent = Intent()
                        shareIntent.putExtra("data", t)
                        ToastUtils.showShort(context, getString(R.string.mc_online_requested))
                        setResult(Activity.RESULT_OK, shareIntent)
                        hideTipsDialog()
                    }

                    override fun report(context: Context?, throwable: Throwable?) {

                    }

                    // On failure, a local notice carrying the file name and a failure string is
                    // posted into the message's chat, the result is RESULT_CANCELED and an error
                    // toast is shown.
                    override fun onFailed(e: Throwable?) {
                        val array = JsonArray()
                        array.add(elementFile.fName)
                        NotificationSender.sendLocalStringNotice(array, R.string.mc_input_file_fail, im)
                        setResult(Activity.RESULT_CANCELED)
                        ToastUtils.showLong(context, getString(R.string.mc_file_center_request_failed))
                        hideTipsDialog()
                    }
                })
    }

    /**
     * Requires the message body to hold an ElementOnlineWps. The !! throws before any request is
     * made if it does not, and the element's file name is used in the failure notice.
     */
    private fun tranGroupWpsFile(im: IMMessage) {
        showLoading()
        val wps  = im.getBodyElement<ElementOnlineWps>()!!
        OnLineWpsHelper.tranGroupWpsFile(context,im)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : McObserver<JsonElement>(context) {
                    override fun onSuccess(t: JsonElement) {
                        val shareIntent = Intent()
                        // Unlike tranGroupFile, the "data" extra here holds the JSON response as
                        // text, not a parsed object. Receivers of RESULT_CALL_BACK_TRAN_GROUP_FILE
                        // must handle both forms.
                        shareIntent.putExtra("data", t.toString())
                        ToastUtils.showShort(context, getString(R.string.mc_online_requested))
                        setResult(Activity.RESULT_OK, shareIntent)
                        hideTipsDialog()
                    }

                    override fun report(context: Context, throwable: Throwable) {

                    }

                    override fun onFailed(throwable: Throwable) {
                        val array = JsonArray()
                        array.add(wps.fileName)
                        NotificationSender.sendLocalStringNotice(array, R.string.mc_input_file_fail, im)
                        setResult(Activity.RESULT_CANCELED)
                        ToastUtils.showLong(context, getString(R.string.mc_file_center_request_failed))
                        hideTipsDialog()
                    }
                })

    }

    /**
     * Starts one upload per path, all at the same time. Every completion, whether a send or a
     * failure, ends in hideTipsDialog. With two paths, the first to finish closes the screen even
     * if the other is still pending.
     */
    private fun uploadOnLineWps(fileList: ArrayList<String>, sid: String, uid: String, sToName: String) {
        showLoading()
        for (path in fileList) {
            OnLineWpsHelper.uploadOnLineWps(context, path)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(object : McObserver<String>(context) {
                        override fun onSuccess(t: String) {
                            sendOnLineDoc(t, path, sid, uid, sToName)
                        }

                        override fun report(context: Context?, throwable: Throwable?) {

                        }

                        // A failed upload still reports RESULT_OK and shows the error message in a
                        // toast.
                        override fun onFailed(e: Throwable?) {
                            ToastUtils.showShort(context, "上传文件失败~${e?.message}")
                            setResult(Activity.RESULT_OK)
                            hideTipsDialog()
                        }

                    })
        }
    }

    /**
     * fileKey is the string returned by the upload. Success and failure both report RESULT_OK and
     * close the screen, and they differ only in the toast shown.
     */
    private fun sendOnLineDoc(fileKey: String, filePath: String, sid: String, toId: String, toName: String) {

        OnLineWpsHelper.sendOnLineWps(context, fileKey, filePath, sid, toId, toName)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : McObserver<String>(context) {
                    override fun onSuccess(t: String?) {
                        ToastUtils.showLong(context, getString(R.string.online_wps_Loading))
                        setResult(Activity.RESULT_OK)
                        hideTipsDialog()
                    }

                    override fun report(context: Context?, throwable: Throwable?) {

                    }

                    override fun onFailed(e: Throwable?) {
                        ToastUtils.showShort(context, "上传文件失败~${e?.message}")
                        setResult(Activity.RESULT_OK)
                        hideTipsDialog()
                    }

                })
    }

    /**
     * Disposes the favourite timer so that its tick cannot run after the activity is destroyed.
     */
    override fun onDestroy() {
        super.onDestroy()
        disposable?.dispose()
    }

    /**
     * Ignores the color argument and applies the style from StatusBarHelper instead.
     */
    override fun setStatusBarColor(color: Int) {
        StatusBarHelper.applyStatusBar(this)
    }
}
