/*
 * Previews one favorited message and, on confirmation, forwards it to a chat session. The
 * arguments bundle carries "name", "sid", "uid" and "msg"; onCreate reads them, then
 * onCreateDialog picks a preview layout by message subtype and wraps it in an AlertDialog. The
 * send button is added only when isSupportSend allows it, and it routes back to onClick. onClick
 * runs the forward on an io thread through RxJava and reports the outcome through a tips delegate.
 * After a successful send it calls finish on the delegate's context one second later.
 */
package com.drarezo.favorites

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import app.eventbus.im.api.manager.ChatSessionManager
import com.bumptech.glide.request.RequestOptions
import com.gedc.waychat.R
import com.drarezo.im.api.model.ElementLocation
import com.drarezo.im.api.model.ElementMergeMsg
import com.drarezo.im.api.model.ElementRichText
import com.drarezo.im.api.model.ElementShareInfo
import com.drarezo.im.api.model.IMMessage
import com.drarezo.im.api.type.MessageType
import com.drarezo.im.api.type.SidType
import com.drarezo.im.api.utils.ImMessageFileHelper
import com.drarezo.im.biz.model.ElementOnlineWps
import com.drarezo.log.MLog
import com.drarezo.muc.api.MucSdk
import com.drarezo.session.chat.ChatMessageHelper
import com.drarezo.util.BuildConfigHelper
import com.drarezo.util.FileUtils
import com.drarezo.util.SizeUtils
import com.drarezo.util.StringUtils
import com.drarezo.widget.dialog.McTipsDialogDelegate
import com.drarezo.base.TipsDialogDelegate
import com.branoro.ConnectApplication
import com.branoro.bean.ChatBean
import com.branoro.bean.UserAppAccess
import com.branoro.glide.GlideApp
import com.branoro.glide.GlideUtil
import com.branoro.glide.McUri
import com.branoro.glide.listener.ImImageRequestListener
import com.branoro.glide.model.IMUriLoader
import com.branoro.utils.FileUtil
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class FavoriteSendDialog : DialogFragment(), DialogInterface.OnClickListener {

    /**
     * Session name read from "name"; it is only passed to setPush when building the push text.
     */
    private var mSessionName: String? = null
    /**
     * Session id from "sid"; it decides whether the session is a group chat, and in that case it
     * is also the forward target.
     */
    private var mSid: String? = null
    /**
     * Forward target from "uid", used instead of mSid when the session is not a group chat.
     */
    private var mUid: String? = null
    /**
     * Filled in onCreate, which runs before onCreateDialog and onClick read it; a missing or
     * differently typed "msg" argument makes the cast there throw.
     */
    private lateinit var mMsg: IMMessage


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mSessionName = arguments?.getString("name")
        mSid = arguments?.getString("sid")
        mUid = arguments?.getString("uid")
        mMsg = arguments?.getSerializable("msg") as IMMessage
    }

    companion object {
        /**
         * Arguments are set before show() so that onCreate can find them; the fragment tag is the
         * simple class name.
         */
        fun show(fragmentManager: FragmentManager, bundle: Bundle) {
            FavoriteSendDialog().also {
                it.arguments = bundle
                it.show(fragmentManager, FavoriteSendDialog::class.java.simpleName)
            }
        }
    }

    /**
     * Only audio messages can be refused, and only when the build flag disables voice forwarding;
     * every other subtype returns true. The result decides which buttons the dialog gets.
     */
    private fun isSupportSend(message: IMMessage): Boolean {
        return when (message.messageSubType) {
            MessageType.SubType.MESSAGE_CHAT_AUDIO -> {
                !BuildConfigHelper.fDisableForwardVoice()
            }
            else -> {
                true
            }
        }
    }

    /**
     * Only the send button is registered with this listener, so this runs only on confirm and
     * `which` is not read. If the fragment has no activity, delegate is null and no loading or
     * result tips are shown.
     */
    override fun onClick(dialog: DialogInterface?, which: Int) {
        val delegate = activity?.let { McTipsDialogDelegate(it) }
        // Users without image access may not forward image messages
        if (mMsg.messageSubType == MessageType.SubType.MESSAGE_CHAT_IMAGE && !UserAppAccess.hasImageAccess()) {
            // The tip is shown and the method returns before any work is subscribed.
            delegate?.showTips(TipsDialogDelegate.TYPE_FAILED, getString(R.string.p_favorites_send_failed_for_no_access))
            return
        }
        // The context is taken here, on the main thread: the dialog has left its host by the time
        // the callable runs.
        val context = requireContext()
        // The first subscribeOn, the one nearest the source, puts this callable on the io
        // scheduler. doOnSubscribe runs on the subscribing thread, so showLoading runs on the main
        // thread that called onClick. Results and errors are observed on the main thread.
        Observable.fromCallable {
            // The session type picks both the target id and the group flag that setPush and
            // forwardMsg receive.
            val isGroup = ChatSessionManager.getInstance().getType(mSid) == SidType.GROUPCHAT
            val senId = if (isGroup) mSid else mUid
            val mergeMsg = ChatMessageHelper.transferMergeMsg(mMsg)
            // The push text comes from the common text of mergeMsg, not of mMsg.
            mMsg.setPush(mSessionName, ChatMessageHelper.getCommonText(context, mergeMsg), ConnectApplication.getInstance().lastName, isGroup)
            // The Boolean returned here is what subscribe receives as `it`.
            return@fromCallable ChatBean.getInstance().forwardMsg(mergeMsg, isGroup, senId, MucSdk.appKey())
        }.subscribeOn(Schedulers.io())
                .subscribeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe { delegate?.showLoading() }
                .observeOn(AndroidSchedulers.mainThread())
                .doOnError {
                    // A thrown error is logged and shown as the failed tip; subscribe is never
                    // reached with a value.
                    MLog.e(it)
                    delegate?.let { mcTipsDialogDelegate ->
                        mcTipsDialogDelegate.showTips(TipsDialogDelegate.TYPE_FAILED, mcTipsDialogDelegate.context()?.getString(R.string.p_favorites_send_failed))
                    }
                }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    // true means forwardMsg reported success.
                    if (it) {
                        delegate?.let { mcTipsDialogDelegate ->
                            mcTipsDialogDelegate.showTips(TipsDialogDelegate.TYPE_SUCCESS, mcTipsDialogDelegate.context()?.getString(R.string.p_favorites_send_success))
                        }
                        // The 1000 ms delay keeps the success tip up for a second before finish is
                        // called on the main looper.
                        Handler(Looper.getMainLooper()).postDelayed({ delegate?.context()?.finish() }, 1000L)
                    } else {
                        // false means the forward ran without throwing but reported failure, which
                        // shows the same failed tip as an error.
                        delegate?.let { mcTipsDialogDelegate ->
                            mcTipsDialogDelegate.showTips(TipsDialogDelegate.TYPE_FAILED, mcTipsDialogDelegate.context()?.getString(R.string.p_favorites_send_failed))
                        }
                    }
                }
    }

    /**
     * All previews are inflated into one ConstraintLayout with 25 dp of padding on each side,
     * converted to pixels for the screen density.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val context = requireContext()
        val relativeLayout = ConstraintLayout(context)
        val padding = SizeUtils.dp2px(context, 25f)
        relativeLayout.setPadding(padding, padding, padding, padding)
        // Stays true for every subtype listed in the when; only the else branch clears it, which
        // sends that message to the plain-text fallback below.
        var handle = true
        when (mMsg.messageSubType) {
            MessageType.SubType.MESSAGE_CHAT_ONLINE_WPS_DOCUMENT -> {
                LayoutInflater.from(context).inflate(R.layout.p_favorites_recycler_item_online_wps, relativeLayout, true)
                val elementOnlineWps = mMsg.getBodyElement<ElementOnlineWps>()
                // The icon is chosen from the file name's extension.
                relativeLayout.findViewById<ImageView>(R.id.icon).setImageResource(FileUtil.getFileIcon(FileUtils.getFileExtension(elementOnlineWps?.fileName)))
                relativeLayout.findViewById<TextView>(R.id.name).text = elementOnlineWps?.fileName
                StringUtils.setTextViewSpannableEllipsizeEnd(relativeLayout.findViewById(R.id.name))
                relativeLayout.findViewById<TextView>(R.id.size).text = FileUtils.byte2FitMemorySize(elementOnlineWps!!.fileSize)
            }
            MessageType.SubType.MESSAGE_CHAT_MERGE -> {
                LayoutInflater.from(context).inflate(R.layout.p_favorites_recycler_item_merge, relativeLayout, true)
                val mergeData = mMsg.getBodyElement<ElementMergeMsg>()
                mergeData?.let {
                    // Child 0 is skipped, and each child from index 1 on is cast to TextView and
                    // mapped to list item i - 1. For example, with children 1 to 3 and two merged
                    // messages, children 1 and 2 show messages 0 and 1, and child 3 is hidden.
                    for (i in 1 until relativeLayout.childCount) {
                        val textView: TextView = relativeLayout.getChildAt(i) as TextView
                        if (i - 1 < it.size) {
                            textView.visibility = View.VISIBLE
                            val iMMessage = it[i - 1]
                            // Each line is the sender's fName, a colon, and that message's common
                            // text.
                            textView.text = "${iMMessage.fName}:${ChatMessageHelper.getCommonText(relativeLayout.context, it[i - 1])}"
                        } else {
                            textView.visibility = View.GONE
                        }
                    }
                }
            }
            MessageType.SubType.MESSAGE_CHAT_RICHTEXT -> {
                LayoutInflater.from(context).inflate(R.layout.p_favorites_recycler_item_merge, relativeLayout, true)
                // Uses the same layout and indexing as the merge case, but the body is a list of
                // rich-text elements with no sender prefix.
                val elementRichtext = mMsg.getBodyElement<MutableList<ElementRichText>>()
                elementRichtext?.let {
                    for (i in 1 until relativeLayout.childCount) {
                        val textView: TextView = relativeLayout.getChildAt(i) as TextView
                        if (i - 1 < it.size) {
                            textView.visibility = View.VISIBLE
                            textView.text = ChatMessageHelper.getCommonText(relativeLayout.context, it[i - 1])
                        } else {
                            textView.visibility = View.GONE
                        }
                    }
                }
            }
            MessageType.SubType.MESSAGE_CHAT_IMAGE -> {
                LayoutInflater.from(context).inflate(R.layout.p_favorites_recycler_item_image, relativeLayout, true)
                val image: ImageView = relativeLayout.findViewById<ImageView>(R.id.icon)
                //计算导图消息view大小
                val layoutParams = image.layoutParams
                // Wrap-content lets the loaded image decide the view size instead of the layout's
                // fixed size.
                layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT
                layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
                image.layoutParams = layoutParams
                val set = ConstraintSet()
                // Cloning after inflation keeps the layout's existing constraints; only the icon's
                // right edge is then tied to the parent's right.
                set.clone(relativeLayout)
                set.connect(R.id.icon, ConstraintSet.RIGHT, ConstraintSet.PARENT_ID, ConstraintSet.RIGHT)
                set.applyTo(relativeLayout)

                //加载图片
                GlideApp.with(relativeLayout).load(McUri.toImUri(mMsg).appendQueryParameter("thum", "1").build())
                        .placeholder(GlideUtil.getImagePlaceholderDrawable(requireContext()))
                        .error(GlideUtil.getImageErrorDrawable(requireContext()))
                        .centerCrop()
                        .apply(RequestOptions().set(IMUriLoader.MSG, mMsg))
                        .listener(ImImageRequestListener(relativeLayout.findViewById<ImageView>(R.id.icon), R.string.p_session_file_expire_tips, R.string.p_session_file_bucket_error_tips))
                        .into(relativeLayout.findViewById(R.id.icon))
            }
            MessageType.SubType.MESSAGE_CHAT_LOCATION -> {
                LayoutInflater.from(context).inflate(R.layout.p_favorites_recycler_item_location, relativeLayout, true)
                // Shows only the location description; a missing element leaves the text null.
                relativeLayout.findViewById<TextView>(R.id.name).text = (mMsg.getBodyElement<ElementLocation>())?.desc
            }
            MessageType.SubType.MESSAGE_CHAT_SHARE -> {
                LayoutInflater.from(context).inflate(R.layout.p_favorites_recycler_item_link, relativeLayout, true)
                relativeLayout.findViewById<ImageView>(R.id.icon).setImageResource(R.drawable.p_favorites_link_icon)
                // The share title is formatted into the link string; without an ElementShareInfo
                // body, null is passed as the format argument.
                relativeLayout.findViewById<TextView>(R.id.description).text = context.getString(R.string.p_favorites_link, (mMsg.getBodyElement<ElementShareInfo>())?.title)
            }
            MessageType.SubType.MESSAGE_CHAT_FILE -> {
                LayoutInflater.from(context).inflate(R.layout.p_favorites_recycler_item_file, relativeLayout, true)
                // Its result is used without a null check, for the name, the icon extension and
                // the size.
                val elementFile = ImMessageFileHelper.elementFile(mMsg)
                val fileName = elementFile.fName
                relativeLayout.findViewById<ImageView>(R.id.icon).setImageResource(FileUtil.getFileIcon(FileUtils.getFileExtension(fileName)))
                relativeLayout.findViewById<TextView>(R.id.name).text = fileName
                StringUtils.setTextViewSpannableEllipsizeEnd(relativeLayout.findViewById(R.id.name))
                relativeLayout.findViewById<TextView>(R.id.size).text = FileUtils.byte2FitMemorySize(elementFile.fSize)
            }
            MessageType.SubType.MESSAGE_CHAT_AUDIO -> {
                LayoutInflater.from(context).inflate(R.layout.p_favorites_recycler_item_txt, relativeLayout, true)
                // With voice forwarding disabled, a centered unsupported-type notice replaces the
                // content. This matches isSupportSend, which then offers only the acknowledge
                // button.
                if (BuildConfigHelper.fDisableForwardVoice()) {
                    val description: TextView = relativeLayout.findViewById(R.id.description)
                    description.gravity = Gravity.CENTER
                    relativeLayout.findViewById<TextView>(R.id.description).setText(R.string.p_favorites_unsupported_type_send_tips)
                } else {
                    val description: TextView = relativeLayout.findViewById(R.id.description)
                    description.text = ChatMessageHelper.getCommonText(requireContext(), mMsg)
                }
            }
            else -> {
                handle = false
            }
        }
        // Any subtype not listed above is shown as its common text in the text layout.
        if (!handle) {
            LayoutInflater.from(context).inflate(R.layout.p_favorites_recycler_item_txt, relativeLayout, true)
            val description: TextView = relativeLayout.findViewById(R.id.description)
            description.text = ChatMessageHelper.getCommonText(requireContext(), mMsg)
        }
        val builder = AlertDialog.Builder(requireContext())
        builder.setView(relativeLayout)
        // A supported message gets a send button wired to onClick plus a cancel button. Otherwise
        // a single button with a null listener only closes the dialog.
        if (isSupportSend(mMsg)) {
            builder.setPositiveButton(R.string.p_favorites_send, this).setNegativeButton(android.R.string.cancel, null)
        } else {
            builder.setPositiveButton(R.string.p_favorites_known, null)
        }
        return builder.create()
    }

}
