/*
 * Shares content received from another app's share intent with one selected contact, group or
 * session. handleSingleSelect asks for storage permission, resolves the shared URIs to local files
 * on an IO thread and opens createDialog, which previews the content and offers a note field.
 * Depending on the MIME type and extras, the dialog sets up image, file or text callbacks, and OK
 * runs every callback that was set. Each send path turns the item into a sid/uid pair with
 * getSidAndUid, sends the content, then sends the note through leaveMessage. On success it shows a
 * tip and finishes the activity 500 ms later.
 */
package com.drarezo.contacts.choose.handler

import android.Manifest
import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Parcelable
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.WorkerThread
import androidx.appcompat.app.AlertDialog
import androidx.core.app.ActivityCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.eventbus.im.api.manager.GroupManagerProvider
import com.drarezo.im.api.manager.SidManager
import com.bumptech.glide.Glide
import com.gedc.waychat.R
import com.drarezo.contacts.adapter.SelectedAdapter
import com.drarezo.contacts.choose.ChooseEnv
import com.drarezo.contacts.choose.item.GroupSelectedItem
import com.drarezo.contacts.choose.item.SelectedItem
import com.drarezo.contacts.choose.item.SessionSelectedItem
import com.drarezo.contacts.choose.item.UserSelectedItem
import com.drarezo.im.api.model.IMMessage
import com.drarezo.im.api.type.DataFetchType
import com.drarezo.im.api.type.MessageType
import com.drarezo.log.MLog
import com.drarezo.main.activity.MainActivity
import com.drarezo.muc.api.MucSdk
import com.drarezo.sticker.emojicon.Emojix
import com.drarezo.util.ResUtils
import com.drarezo.util.SizeUtils
import com.drarezo.util.StringUtils
import com.drarezo.util.ToastUtils
import com.drarezo.base.TipsDialogDelegate
import com.branoro.bean.ChatBean
import com.branoro.bean.MessageBuilder
import com.branoro.bean.UserAppAccess
import com.branoro.fragment.PermissionSettingDialog
import com.branoro.glide.GlideApp
import com.branoro.glide.GlideUtil
import com.branoro.model.ShareInfo
import com.branoro.type.MainFromType
import com.tbruyelle.rxpermissions2.Permission
import com.tbruyelle.rxpermissions2.RxPermissions
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Action
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers
import java.io.File
import java.util.ArrayList
import java.util.HashSet

/**
 * Selection handler that turns a chosen recipient into an outgoing message built from the incoming
 * share intent.
 */
class SysShareHandler(env: ChooseEnv) :SelectHandler(env){
    override fun requestCode(): Int {
        return 15
    }

    override fun showRecentGroup(): Boolean {
        return true//展示 最近联系人
    }


    /**
     * Does nothing with a result bundle; the whole share flow starts from handleSingleSelect.
     */
    override fun handleResult(data: Bundle?) {

    }

    /**
     * Sends nothing by itself; it gathers files and hands them to createDialog, and all sending
     * happens after the dialog's OK.
     */
    override fun handleSingleSelect(selectedItem: SelectedItem?,extra: Intent?) {
        // Without the share intent there is nothing to send, so the method returns quietly.
        extra?:return
        val type=extra.type
        type?:return
        // An empty MIME type does nothing, just as a null one does.
        if(type.length>0){
            // requestEachCombined emits one combined Permission for the single storage permission,
            // so the filter runs once per request.
            RxPermissions(context())
                    .requestEachCombined(Manifest.permission.READ_EXTERNAL_STORAGE)
                    .subscribeOn(AndroidSchedulers.mainThread())
                    .filter { permission: Permission ->
                        if (!permission.granted) {
                            // A false result here, after a denial, means the system will not show
                            // the rationale again, so only the app's settings dialog can lead the
                            // user to grant it.
                            val shouldShow = ActivityCompat.shouldShowRequestPermissionRationale(context(), Manifest.permission.READ_EXTERNAL_STORAGE)

                            if (!shouldShow) {
                                PermissionSettingDialog().showDialog(context().supportFragmentManager, Manifest.permission.READ_EXTERNAL_STORAGE)
                            }

                            // A denied permission drops the emission, so no files are read and no
                            // dialog appears.
                            return@filter false
                        }

                        // After this point the chain moves to the IO scheduler, because
                        // getFilePathList blocks on Glide downloads; any error there reaches the
                        // error consumer and is only logged.
                        return@filter true
                    }
                    .observeOn(Schedulers.io())
                    .map { getFilePathList(extra) }
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(Consumer { fileList ->
                        createDialog(selectedItem!!,extra,fileList)
                    }, Consumer { e ->
                        MLog.e("SysShareHandler handleSingleSelect error:${e.message}")
                    })
        }

    }

    /**
     * Builds the confirmation dialog. The MIME type chooses the preview and which callbacks exist,
     * and the OK button runs those callbacks with the trimmed note.
     */
    private fun createDialog(selectedItem:SelectedItem,extra: Intent,fileList:List<File>){
        val type=extra.type!!
        val view = LayoutInflater.from(context()).inflate(R.layout.p_contacts_dialog_share_message_content, null)
        val title = view.findViewById<TextView>(com.drarezo.contacts.R.id.title)
        title.text = context().getString(R.string.p_contacts_send_msg_to)

        // The set only ever holds this one item, so size is 1 and the list below is laid out
        // vertically.
        val selected: MutableSet<SelectedItem> = HashSet()
        selected.add(selectedItem)
        val size = selected.size
        val llm = LinearLayoutManager(context())
        llm.orientation = if (size > 1) LinearLayoutManager.HORIZONTAL else LinearLayoutManager.VERTICAL
        val selectedList = view.findViewById<RecyclerView>(R.id.selected_list)
        selectedList.layoutManager = llm
        val adapter = SelectedAdapter(selected, 5)
        adapter.showFileTransfer(env().supportFileTransfer())
        selectedList.adapter = adapter
        val content = view.findViewById<FrameLayout>(com.drarezo.contacts.R.id.content)
        var contentContainer: View? = null
        var textCallback: TextCallback? = null
        var fileCallback: SysShareHandler.FileCallback? = null
        var imageCallback: SysShareHandler.ImageCallback? = null
        // For image types only the first file is previewed, but the image callback sends every
        // file in the list.
        if (type.startsWith("image/")) {
            val sizePx = SizeUtils.dp2px(context(), 68f)
            val params = FrameLayout.LayoutParams(sizePx, sizePx)
            params.gravity = Gravity.CENTER
            val imageView = ImageView(context())
            // Glide loads the local file from the cache into a 68 dp square, center-cropped.
            GlideApp.with(imageView.context)
                    .load(fileList.first())
                    .placeholder(GlideUtil.getImagePlaceholderDrawable(context()))
                    .error(GlideUtil.getImageErrorDrawable(context()))
                    .centerCrop()
                    .into(imageView)
            imageView.layoutParams = params
            contentContainer = imageView
            // The files argument is not used; the closure sends the fileList captured from this
            // call, which is the same list the OK handler passes in.
            imageCallback = object : SysShareHandler.ImageCallback {
                override fun execute(files: List<File>, leaveMsg: String) {
                    sendImage(selectedItem, fileList, leaveMsg)
                }
            }
        } else {
            // Text comes from EXTRA_TEXT; a "url" extra, when present, switches the send to a
            // share card.
            val text = extra.getStringExtra(Intent.EXTRA_TEXT)
            val url = extra.getStringExtra("url")
            val textView = TextView(context())
            Emojix.wrapView(textView)
            textView.setTextColor(ResUtils.getAttrColor(context(), com.drarezo.contacts.R.attr.subtitleColor))
            // A file name takes priority over text in the preview; for example, a shared PDF with
            // caption text shows the file name.
            textView.text = if (!fileList.isEmpty()) fileList.first().getName() else text
            textView.maxLines = 5
            textView.ellipsize = TextUtils.TruncateAt.END
            StringUtils.setTextViewSpannableEllipsizeEnd(textView)
            contentContainer = textView
            // Only the first file is sent, even when the intent carried several streams.
            if (!fileList.isEmpty()) {
                fileCallback = object : SysShareHandler.FileCallback {
                    override fun execute(file: File, leaveMsg: String) {
                        sendFile(selectedItem, file, leaveMsg)
                    }
                }
            }
            // With no url, plain text is sent only if EXTRA_TEXT exists. With a url, sendShare is
            // used even when EXTRA_TEXT is null. Both a file callback and a text callback can be
            // set, and OK then runs both, text first.
            if (TextUtils.isEmpty(url)) {
                if (text != null) {
                    textCallback = object : SysShareHandler.TextCallback {
                        override fun execute(leaveMsg: String) {
                            sendText(selectedItem,text,leaveMsg)
                        }
                    }
                }
            } else {
                textCallback = object : SysShareHandler.TextCallback {
                    override fun execute(leaveMsg: String) {
                        sendShare(selectedItem, extra, leaveMsg)
                    }
                }
            }
        }
        content.addView(contentContainer)
        val input = view.findViewById<EditText>(com.branoro.wrap.R.id.input)
        // The callbacks are copied into vals so the click listener can smart-cast them after the
        // null checks; a captured var would not allow that.
        val callback: SysShareHandler.TextCallback? = textCallback
        val fileCallbackTemp: SysShareHandler.FileCallback? = fileCallback
        val imageCallbackTemp: SysShareHandler.ImageCallback? = imageCallback
        val dialog = AlertDialog.Builder(context())
                .setView(view)
                .setPositiveButton(android.R.string.ok, object : DialogInterface.OnClickListener {
                    override fun onClick(dialog: DialogInterface, which: Int) {
                        // A note that is blank after trimming becomes empty, and leaveMessage then
                        // sends nothing extra.
                        val leaveMsg = input.text.toString().trim()
                        if (callback != null) {
                            callback.execute(leaveMsg)
                        }
                        if (fileCallbackTemp != null) {
                            fileCallbackTemp.execute(fileList.first(), leaveMsg)
                        }
                        imageCallbackTemp?.execute(fileList, leaveMsg)
                    }
                }).setNegativeButton(android.R.string.cancel, null).create()
        // Tapping the recipient row closes the dialog and goes back to the selection screen, where
        // the user can choose someone else.
        adapter.setOnItemClickListener(object : SelectedAdapter.OnItemClickListener {
            override fun onItemClick(holder: SelectedAdapter.ViewHolder?, item: SelectedItem?) {
                dialog.dismiss()
                env().showSelected()
            }
        })

        dialog.show()
    }

    /**
     * For ACTION_SEND, EXTRA_STREAM is a single Uri; any other action that carries a stream is
     * read as a list of Uris. With no stream, the intent's data Uri is used, and with neither, the
     * list is empty. Each Uri is resolved with Glide's asFile().submit().get(), which blocks until
     * Glide returns a local File and must run off the main thread.
     */
    @WorkerThread
    private fun getFilePathList(extra: Intent): List<File> {
        val fileList = ArrayList<File>()
        val uriList = ArrayList<Uri>()
        if (extra.hasExtra(Intent.EXTRA_STREAM)) {
            if (TextUtils.equals(extra.action, Intent.ACTION_SEND)) {
                val parcelableExtra = extra.getParcelableExtra<Parcelable>(Intent.EXTRA_STREAM)
                uriList.add(parcelableExtra as Uri)
            } else {
                val parcelableArrayListExtra = extra.getParcelableArrayListExtra<Parcelable>(Intent.EXTRA_STREAM)
                uriList.addAll(parcelableArrayListExtra as ArrayList<Uri>)
            }
        } else if (extra.data != null) {
            val file: File = Glide.with(env().context()).asFile().load(extra.data).submit().get()
            fileList.add(file)
        }
        for (uri in uriList) {
            val file: File = Glide.with(env().context()).asFile().load(uri).submit().get()
            fileList.add(file)
        }
        return fileList
    }

    /**
     * Returns [sid, uid]; callers index 0 for sid and 1 for uid. For a user, sid is the chat sid
     * that SidManager derives from the peer uid and the current MucSdk uid. For a group, sid is
     * the team id. For a session, sid is the session sid, and uid is that same sid when the
     * session is a group.
     */
    private fun getSidAndUid(item: SelectedItem):Array<String>{
        val uid: String
        val sid: String
        // isGroup matters only in the session branch; group items are already handled by their own
        // branch.
        val isGroup: Boolean = (item is GroupSelectedItem) || (item is SessionSelectedItem && item.isGroup)
        if (item is UserSelectedItem) {
            uid=item.avatarKey().toString()
            sid = SidManager.get().getChatSid(uid, MucSdk.uid())
        } else if ((item is GroupSelectedItem)) {
            uid= item.uniqueKey()
            val teamInfo= item.teamInfo
            sid = teamInfo.team_id
        } else if (item is SessionSelectedItem) {
            uid=if(isGroup)item.session.sid else item.avatarKey().toString()
            sid = item.session.sid
        } else {
            // Items of any other type fall back to a one-to-one chat keyed by uniqueKey.
            uid=item.uniqueKey()
            sid = SidManager.get().getChatSid(uid, MucSdk.uid())
        }
        return arrayOf(sid,uid)
    }

    /**
     * Sends the note as an ordinary chat message to the same sid/uid and appkey as the main
     * content, with no mentions, and only when the note is non-empty.
     */
    private fun leaveMessage(item: SelectedItem, sidUid:Array<String>, leaveMsg:String?){

        //用户输入的留言(群聊和单聊)
        if (leaveMsg != null && leaveMsg.length > 0) {
            MessageBuilder.builder()
                    .sid(sidUid[0])
                    .uid(sidUid[1])
                    .subType(MessageType.SubType.MESSAGE_CHAT_COMMON)
                    .body(leaveMsg)
                    .atIds(null)
                    .atAppkeys(null)
                    .toAppkey(item.appkey())
                    .buildAndSend()
        }
    }


    /**
     * The note is sent only once the file observable emits, so it follows the file. On completion
     * a tip is shown, and 500 ms later the activity finishes with RESULT_OK and the main screen is
     * started.
     */
    private fun sendFile(item: SelectedItem, file: File, leaveMsg: String) {
        val sidUid=getSidAndUid(item)
        // The loading indicator appears on subscribe, and bindToLifecycle ties the send to the
        // activity's lifecycle.
        ChatBean.getInstance()
                .chatFileObservable(context(),sidUid[0],sidUid[1], file.path, item.appkey())
                .doOnNext { result ->
                    //发送留言(群聊和单聊)
                    leaveMessage(item,sidUid,leaveMsg)
                }
                .doOnSubscribe { disposable -> context().showLoading() }
                .observeOn(AndroidSchedulers.mainThread())
                .doOnComplete(Action {
                    context().showTips(TipsDialogDelegate.TYPE_SUCCESS, context().getString(R.string.p_contacts_share_success))

                    // Handler() binds to the current thread's looper, which is the main thread
                    // here because of observeOn.
                    Handler().postDelayed(Runnable {
                        context().setResult(Activity.RESULT_OK)
                        context().finish()
                        // Unlike text and share sends, a file send also returns the user to
                        // MainActivity after finishing this activity.
                        MainActivity.intent(context()).from(MainFromType.MAIN).start()
                    }, 500)
                })
                .doOnError(Consumer { throwable ->
                    context().showTips(TipsDialogDelegate.TYPE_FAILED, context().getString(R.string.p_contacts_share_failed))
                    MLog.e(throwable)
                })
                .compose(context().bindToLifecycle())
                .subscribe()
    }

    /**
     * Without image access the user sees a toast and nothing is sent, not even the note.
     */
    private fun sendImage(item: SelectedItem, list: List<File>, leaveMsg: String){
        if (!UserAppAccess.hasImageAccess()) {
            ToastUtils.showShort(context(), R.string.no_privilege_image_access)
            return
        }
        // There is no subscribeOn, so just() emits on the subscribing thread, which is the dialog
        // click thread. Each chatImage call runs in turn, and one note follows after all the
        // images. onSubscribe reaches doOnSubscribe before the item is emitted, so loading shows
        // before the sends.
        Observable.just(item)
                .doOnNext { item ->
                    val sidUid=getSidAndUid(item)
                    for (file in list) {
                        ChatBean.getInstance()
                                .chatImage(context(), sidUid[0],sidUid[1], file.path, item.appkey(), false)
                    }

                    //发送留言(群聊和单聊)
                    leaveMessage(item,sidUid,leaveMsg)
                }
                .doOnSubscribe { disposable -> context().showLoading() }
                .observeOn(AndroidSchedulers.mainThread())
                .doOnTerminate(Action {
                    // Shows the success tip, then posts the finish and the MainActivity launch 500
                    // ms later on the main looper.
                    context().showTips(TipsDialogDelegate.TYPE_SUCCESS, context().getString(R.string.p_contacts_share_success))

                    Handler().postDelayed(Runnable {
                        context().setResult(Activity.RESULT_OK)
                        context().finish()
                        MainActivity.intent(context()).from(MainFromType.MAIN).start()
                    }, 500)
                })
                .doOnError(Consumer { throwable ->
                    context().showTips(TipsDialogDelegate.TYPE_FAILED, context().getString(R.string.p_contacts_share_failed))
                    MLog.e(throwable)
                })
                .compose(context().bindToLifecycle())
                .subscribe()
    }


    /**
     * Sends the shared link as a share-type message whose body is JSON, followed by the note.
     */
    private fun sendShare(item: SelectedItem, extra:Intent, leaveMsg:String){
        // For a non-user recipient, the team must already be in the local cache. If it is not, a
        // toast appears and the item is filtered out, so nothing is sent and the activity does not
        // finish.
        Observable.just(item)
                .filter { item ->
                    if (!item.isUser &&
                            null == GroupManagerProvider.get().getTeam(item.uniqueKey(), DataFetchType.LOCAL)) {
                        ToastUtils.showShort(context(), R.string.error_get_team_info)
                        return@filter false
                    }
                    true
                }
                .doOnSubscribe { disposable -> context().showLoading() }
                .doOnNext { item ->
                    val sidUid=getSidAndUid(item)
                    // The card takes its subject, content, url and file from the intent extras;
                    // the other fields are fixed literals.
                    val bean = ShareInfo(
                            extra.getStringExtra(Intent.EXTRA_SUBJECT),
                            extra.getStringExtra("content"),
                            "openUrl",
                            null,
                            null,
                            extra.getStringExtra("url"),
                            extra.getStringExtra("file"),
                            1,
                            "",
                            2,
                            null)
                    // The body is ShareInfo serialized with IMMessage's Gson, sent with the share
                    // subtype.
                    MessageBuilder.builder()
                            .sid(sidUid[0])
                            .uid(sidUid[1])
                            .subType(MessageType.SubType.MESSAGE_CHAT_SHARE)
                            .body(IMMessage.getGson().toJson(bean))
                            .atIds(null)
                            .atAppkeys(null)
                            .toAppkey(item.appkey())
                            .buildAndSend()
                    //发送留言(群聊和单聊)
                    leaveMessage(item,sidUid,leaveMsg)
                }
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(Consumer {
                    // Runs once, on the main thread, for the single emitted item. This path
                    // finishes the activity without starting MainActivity.
                    context().showTips(TipsDialogDelegate.TYPE_SUCCESS, context().getString(R.string.p_contacts_share_success))

                    Handler().postDelayed(Runnable {
                        context().setResult(Activity.RESULT_OK)
                        context().finish()
                    }, 500)
                })
                .doOnError(Consumer { throwable ->
                    context().showTips(TipsDialogDelegate.TYPE_FAILED, context().getString(R.string.p_contacts_share_failed))
                    MLog.e(throwable)
                })
                .compose(context().bindToLifecycle())
                .subscribe()
    }

    /**
     * Sends plain text and then the note, after the same local-team check that sendShare uses.
     */
    internal fun sendText(item: SelectedItem, text: String, leaveMsg: String){
        Observable.just(item)
                .filter { item ->
                    if (!item.isUser &&
                            null == GroupManagerProvider.get().getTeam(item.uniqueKey(), DataFetchType.LOCAL)) {
                        ToastUtils.showShort(context(), R.string.error_get_team_info)
                        return@filter false
                    }
                    true
                }
                .filter { item ->
                    if (TextUtils.isEmpty(text)) {
                        // Empty text is dropped silently, without a toast, so nothing is sent.
                        return@filter false
                    }
                    // A 3001-character text fails this check, shows the limit message formatted
                    // with 3000, and sends neither the text nor the note.
                    if (text.length > 3000) {
                        ToastUtils.showShort(context(), String.format(context().getString(R.string.mc_tip_max_lenght), 3000))
                        return@filter false
                    }

                    true
                }
                .doOnSubscribe { disposable -> context().showLoading() }
                .doOnNext { item ->
                    val sidUid=getSidAndUid(item)
                    MessageBuilder.builder()
                            .sid(sidUid[0])
                            .uid(sidUid[1])
                            .subType(MessageType.SubType.MESSAGE_CHAT_COMMON)
                            .body(text)
                            .atIds(null)
                            .atAppkeys(null)
                            .toAppkey(item.appkey())
                            .buildAndSend()
                    // The note goes out right after the main text, in the same emission.
                    leaveMessage(item,sidUid,leaveMsg)
                }
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext {
                    context().showTips(TipsDialogDelegate.TYPE_SUCCESS, context().getString(R.string.p_contacts_share_success))
                    // Lambda form of the same 500 ms delayed finish used by the other send paths.
                    Handler().postDelayed({
                        context().setResult(Activity.RESULT_OK)
                        context().finish()
                    }, 500)
                }
                .doOnError { throwable ->
                    context().showTips(TipsDialogDelegate.TYPE_FAILED, context().getString(R.string.p_contacts_share_failed))
                    MLog.e(throwable)
                }
                .compose(context().bindToLifecycle())
                .subscribe()
    }

    /**
     * Called by the dialog's OK with the first resolved file and the trimmed note.
     */
    interface FileCallback {
        fun execute(file: File, leaveMsg: String)
    }

    /**
     * Called with the full resolved file list; the image implementation sends every file in it.
     */
    interface ImageCallback {
        fun execute(files: List<File>, leaveMsg: String)
    }

    /**
     * Receives only the note; the text or share extras are taken from the closure that created it.
     */
    interface TextCallback {
        fun execute(leaveMsg: String)
    }
}
