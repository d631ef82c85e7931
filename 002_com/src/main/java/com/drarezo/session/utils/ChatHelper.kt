/*
 * Routes a tap on a chat file or online-document message to the right viewer. previewFile hands a
 * join point holding its arguments to CustomAspect, and previewFile_aroundBody0 holds the routing.
 * Online documents open in a web editor. Files are sorted by name against the pattern fields into
 * the image viewer, video player, web preview, local document screens or a generic file screen.
 * When a file is not yet on disk, each branch subscribes to IMFileEvent on EventBus2 before
 * downLoadFile starts the transfer, and acts once an event for the same message id reports DONE or
 * ERROR. openFileByThirdPart follows the same download-then-act path but hands the file to another
 * app through ACTION_VIEW.
 */
package com.drarezo.session.utils

import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.RemoteException
import android.text.TextUtils
import app.file.EventBus2
import app.filetransfer.FileStateHelper
import com.gedc.waychat.R
import com.google.gson.Gson
import com.drarezo.aop.CustomAspect
import com.drarezo.base.BaseActivity
import com.drarezo.base.annotation.McAspect
import com.drarezo.base.TipsDialogDelegate
import com.drarezo.im.api.manager.FileBean
import com.drarezo.im.api.model.IMMessage
import com.drarezo.im.api.type.MessageType
import com.drarezo.im.api.utils.ImMessageFileHelper
import com.drarezo.im.biz.model.ElementOnlineDoc
import com.drarezo.im.model.IMElementFile
import com.drarezo.imfile.api.IMFileEvent
import com.drarezo.log.MLog
import com.drarezo.session.activity.ChatFileActivity
import com.drarezo.util.BuildConfigHelper
import com.drarezo.util.FileProvider7
import com.drarezo.util.LocaleHelper
import com.drarezo.util.ToastUtils
import com.branoro.bean.ChatBean
import com.branoro.commonui.type.From
import com.branoro.commonui.util.WebHelper
import com.branoro.utils.NetWorkUtil
import com.branoro.web.WebAidlManger
import com.umeng.socialize.utils.ContextUtil
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.functions.Predicate
import org.aspectj.lang.JoinPoint
import org.aspectj.lang.ProceedingJoinPoint
import org.aspectj.runtime.reflect.Factory
import org.json.JSONObject
import java.io.File
import java.io.Serializable
import java.util.Locale
import java.util.regex.Pattern

/**
 * Keeps no per-call state: each method gets the message and activity it works on as arguments.
 */
object ChatHelper {

    /**
     * Each pattern needs at least one character before the extension, and the name must end with
     * it. Matching is case-sensitive, so "a.jpg" and "a.JPG" match the image list but "a.Jpg" does
     * not. This list picks the web-preview branch in previewFile_aroundBody0.
     */
    val SUPPORT_ONLINE_PATTERN: Pattern = Pattern.compile(".+(.doc|.docx|.xls|.xlsx|.ppt|.pptx|.txt)$")
    val SUPPORT_NET_DISK_ONLINE_PATTERN: Pattern = Pattern.compile(".+(.doc|.docx|.xls|.xlsx|.ppt|.pptx)$")
    /**
     * Gate for previewFile_aroundBody0. A name matching none of these goes to ChatFileActivity as
     * unknown. A name matching this list but none of the narrower ones, such as "a.pdf", goes to
     * openInLocal.
     */
    val SUPPORT_PREVIEW_PATTERN: Pattern = Pattern.compile(".+(.doc|.docx|.xls|.xlsx|.ppt|.pptx|.txt|.pdf|.mp4|.MP4|.JPG|.png|.jpeg|.jpg|.PNG)$")
    /**
     * Checked before the video and online lists, so an image name never reaches those branches.
     */
    private val SUPPORT_PREVIEW_IMAGE_PATTERN: Pattern = Pattern.compile(".+(.JPG|.png|.jpeg|.jpg|.PNG)$")
    private val SUPPORT_PREVIEW_VIDEO_PATTERN: Pattern = Pattern.compile(".+(.mp4|.MP4)$")

    /**
     * Unlike the other patterns this is a var, so any code can swap in another pattern at run
     * time.
     */
    var NET_DISK_SUPPORT_PREVIEW: Pattern = Pattern.compile(".+(.doc|.docx|.xls|.xlsx|.ppt|.pptx|.txt|.pdf)$")

    @McAspect
    @JvmStatic
    fun clickOnlineDoc(activity: BaseActivity<*>, msg: IMMessage) {
    }

    /**
     * Starts the download of the message's file after two checks. With network type 0 it shows a
     * toast and stops. Otherwise checkFileCanDown decides on the main thread, bound to the
     * activity lifecycle. True hands the message to ChatBean for download. False closes the dialog
     * and, if the file is not on disk, asks whether the remote copy was deleted and says so in a
     * long toast. The preview code learns the outcome through IMFileEvent, not from this method.
     */
    private fun downLoadFile(message: IMMessage, activity: BaseActivity<*>) {
        //显示加载对话框
        activity.showLoading(false)
        if (NetWorkUtil.getNetWorkType(activity) == 0) {
            ToastUtils.showShort(activity, R.string.p_session_network_warning)
            activity.hideTipsDialog()
            return
        }
        FileBean.checkFileCanDown(message).observeOn(AndroidSchedulers.mainThread()).compose(activity.bindToLifecycle<Boolean>()).subscribe(Consumer<Boolean> { aBoolean ->
            if (aBoolean!!) {
                ChatBean.getInstance().downFile(message)
            } else {
                activity.hideTipsDialog()
                if (!FileStateHelper.isFileDownloaded(message)) {
                    // Only a file missing locally is checked for remote deletion; a downloaded
                    // file that cannot be fetched again gets no message.
                    FileBean.checkFileRemoteDelByCache(message).observeOn(AndroidSchedulers.mainThread()).subscribe(Consumer<Boolean> { aBoolean ->
                        if (aBoolean) {
                            //文件已删除
                            ToastUtils.showLong(activity, R.string.mc_file_not_exist)
                        }
                    })
                }
            }
        }, Consumer<Throwable> { throwable ->
            activity.hideTipsDialog()
            MLog.e("checkFileCanDown error:" + throwable.message)
        })
    }

    /**
     * @param message   fileMsg
     * @param activity
     * @param elementFile file or image elementFile
     */
    private fun openInLocal(message: IMMessage, activity: BaseActivity<*>, elementFile: IMElementFile, extras: Bundle?, ext: String?) {
        // Picks one of two screens by whether the file is already on disk. A downloaded file goes
        // to FileEntryActivity with its local path. Otherwise DocumentViewerActivity gets the
        // message and the lowercased extension as "type". Caller extras are copied first, so keys
        // set after them win on a clash. runCatching keeps any failure, such as no activity for
        // the action, inside a discarded Result, so the caller's catch never sees it.
        kotlin.runCatching {
            if (FileStateHelper.isFileDownloaded(message)) {
                // This action name uses ContextUtil's package name, while the other branch uses
                // the activity's package name.
                val intent = Intent(ContextUtil.getPackageName() + ".FileEntryActivity")
                if (null != extras) {
                    intent.putExtras(extras)
                }
                val path = FileStateHelper.getLocalFilePath(message)
                intent.putExtra("path", path)
                intent.putExtra("message", message as Serializable)
                intent.putExtra("name", elementFile.fName)
                activity.startActivity(intent)
            } else {
                val intent = Intent(activity.packageName + ".DocumentViewerActivity")
                if (null != extras) {
                    intent.putExtras(extras)
                }
                intent.putExtra("title", elementFile.fName)
                intent.putExtra("message", message as Serializable)
                intent.putExtra("type", ext)
                activity.startActivity(intent)
            }
        }
    }

    /**
     * Static description of previewFile (name, declaring class, parameter types and names, return
     * type void), built once and reused to make a join point on each call.
     */
    @JvmField
    val previewFilePart: JoinPoint.StaticPart = Factory("ChatHelper.kt", ChatHelper::class.java).let {
        it.makeSJP("method-execution", it.makeMethodSig("19", "previewFile", "com.drarezo.session.utils.ChatHelper",
                "com.drarezo.im.api.model.IMMessage:com.drarezo.base.BaseActivity:android.os.Bundle", "message:activity:extras", "", "void"), 128)
    }

    // Routed through CustomAspect, which opens the file screen in place of previewFile_aroundBody0
    @JvmStatic
    fun previewFile(message: IMMessage, activity: BaseActivity<*>, extras: Bundle?) {
        // Wraps the three arguments in a join point with no this or target, because ChatHelper is
        // an object called statically. previewFile itself never calls previewFile_aroundBody0;
        // what happens next is up to chatHelperPreviewFile.
        CustomAspect.aspectOf().chatHelperPreviewFile(Factory.makeJP(previewFilePart, null, null, arrayOf<Any?>(message, activity, extras)) as ProceedingJoinPoint)
    }

    @JvmStatic
    fun previewFile_aroundBody0(message: IMMessage, activity: BaseActivity<*>, extras: Bundle?) {
        // An online document needs a non-null body element with a non-empty editUrl, otherwise
        // nothing happens.
        if (message.messageSubType == MessageType.SubType.MESSAGE_CHAT_ONLINE_DOCUMENT) {
            val bodyElement = message.getBodyElement<ElementOnlineDoc?>()
            if (bodyElement != null && !TextUtils.isEmpty(bodyElement.editUrl)) {
                // The locale string, such as "en_US", is sent as the locale query parameter.
                val language = LocaleHelper.getLocale(activity).toString()
                try {
                    // The message is serialized with Gson and given a timestamp field from
                    // millisTimestamp, then stored with the plugin under the document-edit
                    // identifier. Only RemoteException is caught, and the page still opens after
                    // one.
                    val obj = JSONObject(Gson().toJson(message))
                    obj.put("timestamp", message.millisTimestamp)
                    WebAidlManger.getInterface().iPlugin?.setExtraByIdentifier("com.branoro.document.edit", obj.toString())
                } catch (e: RemoteException) {
                    MLog.e(e)
                }
                // The file name is URL-encoded, so "Q1 plan.docx" is sent as "Q1%20plan.docx"; the
                // other values go in as they are.
                WebHelper.intent(activity)
                        .url("${WebAidlManger.getInterface().iim?.onLineEditUrl}" +
                                "?onlineFileId=${bodyElement.onlineFileId}&fileName=${Uri.encode(bodyElement.fName)}&fileSize=${bodyElement.fSize}&locale=$language&msgId=${message.mid}&sId=${message.sId}")
                        .from(From.WEB)
                        .forceHideTitle(true)
                        .start()
            }
        } else {
            // Messages that are not online documents: the file element's name decides the viewer.
            val file = ImMessageFileHelper.elementFile(message)
            // Takes everything after the last dot and lowercases it with the default locale, so
            // "report.v2.DOCX" gives "docx". It is null when fName is null.
            var ext: String? = file.fName?.substring(file.fName!!.lastIndexOf(".") + 1)?.toLowerCase(Locale.getDefault())
            if (SUPPORT_PREVIEW_PATTERN.matcher(file.fName).find()) {
                // An exception thrown directly in this block, such as from startActivity, closes
                // the dialog and shows a can't-open toast.
                try {
                    if (SUPPORT_PREVIEW_IMAGE_PATTERN.matcher(file.fName).find()) {
                        if (FileStateHelper.isFileDownloaded(message)) {
                            val intent = Intent(activity.packageName + ".UrlImageViewer")
                            intent.putExtra("urlList", arrayOf("file://" + FileStateHelper.getLocalFilePath(message)!!))
                            intent.putExtra("position", 0)
                            intent.putExtra("more", false)
                            activity.startActivity(intent)
                        } else {
                            // This subscribes before downLoadFile starts the transfer, so a fast
                            // DONE or ERROR event cannot be missed. The subscription ends when
                            // this transfer is done or fails, or with the activity lifecycle.
                            EventBus2.getInstance().toObservable(IMFileEvent::class.java)
                                    .compose(activity.bindToLifecycle<IMFileEvent>())
                                    .takeUntil(Predicate<IMFileEvent> { e -> (e.request.tag as IMMessage).id == message.id && (e.state == IMFileEvent.STATE.DONE || e.state == IMFileEvent.STATE.ERROR) })
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .subscribe(Consumer<IMFileEvent> { imFileEvent ->
                                        val request = imFileEvent.request
                                        // takeUntil passes its final matching item through before
                                        // completing, so the DONE or ERROR event for this message
                                        // still reaches this consumer. Events for other messages
                                        // are ignored here.
                                        val transferMsg = request.tag as IMMessage
                                        if (transferMsg.id == message.id) {
                                            when (imFileEvent.state) {
                                                IMFileEvent.STATE.DONE -> {
                                                    // Closes the loading dialog that downLoadFile
                                                    // opened, then starts the viewer.
                                                    activity.hideTipsDialog()
                                                    val intent = Intent(activity.packageName + ".UrlImageViewer")
                                                    intent.putExtra("urlList", arrayOf("file://" + FileStateHelper.getLocalFilePath(message)!!))
                                                    intent.putExtra("position", 0)
                                                    activity.startActivity(intent)
                                                }
                                                IMFileEvent.STATE.ERROR -> {
                                                    activity.hideTipsDialog()
                                                    activity.showTips(TipsDialogDelegate.TYPE_FAILED, activity.getString(R.string.p_session_download_document_failed))
                                                }
                                                else -> {
                                                }
                                            }
                                        }
                                    }, Consumer<Throwable> { throwable ->
                                        MLog.e(throwable)
                                        // Stream errors end here with the same failure tips as
                                        // ERROR. In RxJava 2 this includes exceptions thrown by
                                        // the consumer above.
                                        activity.hideTipsDialog()
                                        activity.showTips(TipsDialogDelegate.TYPE_FAILED, activity.getString(R.string.p_session_download_document_failed))
                                    })
                            // Called only after the subscription is in place; see the comment
                            // above the subscription.
                            downLoadFile(message, activity)
                        }
                    } else if (SUPPORT_PREVIEW_VIDEO_PATTERN.matcher(file.fName).find()) {
                        // Same flow as for images, but the player gets the local path and the
                        // message.
                        if (FileStateHelper.isFileDownloaded(message)) {
                            val intent = Intent(activity.packageName + ".player")
                            intent.putExtra("video_path", FileStateHelper.getLocalFilePath(message))
                            intent.putExtra("msg", message as Serializable?)
                            activity.startActivity(intent)
                        } else {
                            // Subscribes before downLoadFile for the same reason as the image
                            // branch.
                            EventBus2.getInstance().toObservable(IMFileEvent::class.java)
                                    .compose(activity.bindToLifecycle<IMFileEvent>())
                                    .takeUntil(Predicate<IMFileEvent> { e -> (e.request.tag as IMMessage).id == message.id && (e.state == IMFileEvent.STATE.DONE || e.state == IMFileEvent.STATE.ERROR) })
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .subscribe(Consumer<IMFileEvent> { imFileEvent ->
                                        val request = imFileEvent.request
                                        val transferMsg = request.tag as IMMessage
                                        if (transferMsg.id == message.id) {
                                            when (imFileEvent.state) {
                                                IMFileEvent.STATE.DONE -> {
                                                    activity.hideTipsDialog()
                                                    val intent = Intent(activity.packageName + ".player")
                                                    intent.putExtra("msg", message as Serializable)
                                                    intent.putExtra("video_path", FileStateHelper.getLocalFilePath(message))
                                                    activity.startActivity(intent)
                                                }
                                                IMFileEvent.STATE.ERROR -> {
                                                    activity.hideTipsDialog()
                                                    activity.showTips(TipsDialogDelegate.TYPE_FAILED, activity.getString(R.string.p_session_download_document_failed))
                                                }
                                                else -> {
                                                }
                                            }
                                        }
                                    }, Consumer<Throwable> { throwable ->
                                        MLog.e(throwable)
                                        activity.hideTipsDialog()
                                        activity.showTips(TipsDialogDelegate.TYPE_FAILED, activity.getString(R.string.p_session_download_document_failed))
                                    })
                            downLoadFile(message, activity)
                        }
                    } else if (SUPPORT_ONLINE_PATTERN.matcher(file.fName).find()) {
                        // runCatching swallows any failure in this branch, so it never reaches the
                        // catch below.
                        kotlin.runCatching {
                            // Without a fileKey the web preview is skipped and the file opens
                            // locally.
                            if (file.fileKey != null) {
                                // The limit is in megabytes. With a limit of 10 the cut-off is 10
                                // * 1024 * 1024 = 10485760 bytes, so a 12 MB file opens locally.
                                // runCatching is inline, so this return is non-local and leaves
                                // previewFile_aroundBody0.
                                if (file.fSize > BuildConfigHelper.onLineEditFileSizeLimit() * 1024 * 1024L) {
                                    openInLocal(message, activity, file, extras, ext)
                                    return
                                }
                                // Same plugin hand-off as for online documents, but the page URL
                                // carries only preview=1.
                                val obj = JSONObject(Gson().toJson(message))
                                obj.put("timestamp", message.millisTimestamp)
                                WebAidlManger.getInterface().iPlugin?.setExtraByIdentifier(
                                        "com.branoro.document.edit",
                                        obj.toString()
                                )
                                WebHelper.intent(activity)
                                        .url("${WebAidlManger.getInterface().iim?.onLineEditUrl}" + "?preview=1")
                                        .from(From.WEB)
                                        .forceHideTitle(true)
                                        .start()
                            } else {
                                openInLocal(message, activity, file, extras, ext)
                            }
                        }
                    } else {
                        // Names in the preview list but in none of the narrower lists, such as a
                        // PDF, open locally.
                        openInLocal(message, activity, file, extras, ext)
                    }
                } catch (e: Exception) {
                    activity.hideTipsDialog()
                    ToastUtils.showShort(activity, activity.getString(com.branoro.wrap.R.string.file_picker_can_not_open_this_file))
                }
            } else {
                // Names outside the preview list open ChatFileActivity with unknown set to true;
                // caller extras are copied first.
                val intent = Intent(activity, ChatFileActivity::class.java)
                if (null != extras) {
                    intent.putExtras(extras)
                }
                intent.putExtra("message", message as Serializable)
                intent.putExtra("unknown", true)
                activity.startActivity(intent)
            }
        }
    }

    fun openFileByThirdPart(message: IMMessage, activity: BaseActivity<*>) {
        kotlin.runCatching {
            if (FileStateHelper.isFileDownloaded(message)) {
                val intent = Intent()
                intent.action = Intent.ACTION_VIEW
                intent.addCategory(Intent.CATEGORY_DEFAULT)
                // The file is passed as a FileProvider7 URI. The local path must be non-null here,
                // or !! throws into onFailure.
                intent.setDataAndType(FileProvider7.getUriForFile(activity, File(FileStateHelper.getLocalFilePath(message)!!)), "*/*")
                // Read permission on the URI is granted only from API 24 (N) on.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                }
                activity.startActivity(intent)
                // The dialog is closed only after the other app has been started.
                activity.hideTipsDialog()
            } else {
                EventBus2.getInstance().toObservable(IMFileEvent::class.java)
                        .compose(activity.bindToLifecycle<IMFileEvent>())
                        .takeUntil(Predicate<IMFileEvent> { e -> (e.request.tag as IMMessage).id == message.id && (e.state == IMFileEvent.STATE.DONE || e.state == IMFileEvent.STATE.ERROR) })
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(Consumer<IMFileEvent> { imFileEvent ->
                            val request = imFileEvent.request
                            val transferMsg = request.tag as IMMessage
                            if (transferMsg.id == message.id) {
                                when (imFileEvent.state) {
                                    IMFileEvent.STATE.DONE -> {
                                        val intent = Intent()
                                        intent.action = Intent.ACTION_VIEW
                                        intent.addCategory(Intent.CATEGORY_DEFAULT)
                                        intent.setDataAndType(FileProvider7.getUriForFile(activity, File(FileStateHelper.getLocalFilePath(message)!!)), "*/*")
                                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                                            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                                        }
                                        activity.startActivity(intent)
                                        activity.hideTipsDialog()
                                    }
                                    IMFileEvent.STATE.ERROR -> {
                                        activity.hideTipsDialog()
                                        activity.showTips(TipsDialogDelegate.TYPE_FAILED, activity.getString(R.string.p_session_download_document_failed))
                                    }
                                    else -> {
                                    }
                                }
                            }
                        }, Consumer<Throwable> { throwable ->
                            MLog.e(throwable)
                            // Also receives exceptions thrown while starting the other app on
                            // DONE, and shows the same failure tips.
                            activity.hideTipsDialog()
                            activity.showTips(TipsDialogDelegate.TYPE_FAILED, activity.getString(R.string.p_session_download_document_failed))
                        })
                downLoadFile(message, activity)
            }
        }.onFailure {
            // A synchronous failure, such as no app for ACTION_VIEW, closes the dialog and is only
            // logged, with no message to the user.
            activity.hideTipsDialog()
            MLog.e(it)
        }
    }


}
