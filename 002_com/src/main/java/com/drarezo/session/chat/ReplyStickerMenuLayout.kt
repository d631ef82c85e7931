/*
 * Lays out a vertical popup section: a row of tappable stickers, and for each tap it sends a
 * sticker reply to the message the menu was opened on. The companion's attach moves an existing
 * popup view into a new menu above that row, and canReply decides which messages qualify. A tap
 * records an analytics event and checks connectivity. It then works out the reply's recipient and
 * posts the request off the main thread. Finally it fires the after-click callback, which attach
 * uses to dismiss the popup.
 */
package com.drarezo.session.chat

import android.annotation.SuppressLint
import android.content.Context
import android.os.Bundle
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import android.widget.TextView

import androidx.appcompat.widget.LinearLayoutCompat
import androidx.core.content.ContextCompat

import app.eventbus.analytics.EventTracker
import app.eventbus.im.api.manager.ChatSessionManager

import com.drarezo.base.BaseActivity
import com.drarezo.http.result.Result
import com.drarezo.http.rx.McObserver
import com.drarezo.im.api.model.IMMessage
import com.drarezo.im.api.type.MessageType
import com.drarezo.log.MLog
import com.drarezo.muc.api.MucSdk
import com.drarezo.session.widget.hasQuoteText
import com.drarezo.im.api.model.ElementRichText
import com.drarezo.sticker.core.StickerCore
import com.drarezo.sticker.emojicon.Emojix
import com.drarezo.util.NetworkUtils
import com.drarezo.util.ToastUtils
import com.branoro.ConnectApplication
import com.branoro.oss.R

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import kotlin.math.abs

class ReplyStickerMenuLayout @JvmOverloads
                               constructor(context: Context, attr: AttributeSet? = null, defStyleAttr: Int = 0) : LinearLayoutCompat(context, attr, defStyleAttr), View.OnClickListener {
    private var mMsg: IMMessage? = null
    private var mOnAfterClickListener: (() -> Unit)? = null

    init {
        orientation = LinearLayoutCompat.VERTICAL
        // Inflates into this layout, so the inflated root is this view and its first child is the
        // sticker row whose children become click targets.
        val view = View.inflate(context, com.gedc.waychat.R.layout.p_session_layout_reply_sticker, this)
        val group = (view as ViewGroup).getChildAt(0) as ViewGroup
        Emojix.wrapView(group)
        for (i in 0 until group.childCount) {
            // Each child must be a TextView, because onClick casts the clicked view to read its
            // sticker text.
            group.getChildAt(i)?.setOnClickListener(this)
        }
        val spacing = context.resources.getDimensionPixelSize(com.branoro.wrap.R.dimen.mc_px_5)
        setPadding(spacing, spacing, spacing, spacing)
        // Dividers go only between children, so one appears only once attach adds a second child.
        showDividers = LinearLayoutCompat.SHOW_DIVIDER_MIDDLE
        dividerDrawable = ContextCompat.getDrawable(context, com.branoro.wrap.R.drawable.mc_ui_layout_line_divider)
        dividerPadding = context.resources.getDimensionPixelSize(com.branoro.wrap.R.dimen.mc_px_16)
    }


    @SuppressLint("MissingPermission")
    override fun onClick(v: View) {
        mMsg?.let { message ->
            try {
                // Only the analytics value has brackets removed, e.g. "[smile]" becomes "smile";
                // the request below sends the raw text.
                val emoji = (v as TextView).text.toString().replace("[", "").replace("]", "")
                val props = Bundle().apply {
                    putString("module", "消息频道")
                    putString("sub_module", "会话窗口")
                    putString("page_name", "消息频道_会话窗口")
                    putString("card_content", emoji)
                }

                EventTracker.trackEvent("card_click", props)
            } catch (e: Exception) {
                MLog.d(e)
            }
            if (!NetworkUtils.isConnected(v.getContext())) {
                ToastUtils.showShort(context, R.string.http_disconnected)
            } else {
                // Precondition: the view's context must be a BaseActivity, or this cast throws.
                val activity: BaseActivity<*> = v.getContext() as BaseActivity<*>

                val isGroupChat = ChatSessionManager.getInstance().isGroupChat(message.sId)
                val toId: String
                val toAppKey: String

                // Group replies go to the session id. In a private chat they go to the other
                // party: the original recipient if the current user sent the message, otherwise
                // its sender.
                if (isGroupChat) {
                    toId = message.sId; toAppKey = message.getfApp();
                } else {
                    if (message.isSender) {
                        toId = message.toId; toAppKey = message.app_key;
                    } else {
                        toId = message.fId; toAppKey = message.getfApp();
                    }
                }


                val map = hashMapOf<String, String>(
                    "sid" to message.sId,
                    "senderName" to ConnectApplication.getInstance().lastName,
                    "mid" to message.mid,
                    "stickerId" to (v as TextView).text.toString(),
                    "appKey" to MucSdk.appKey(),
                    "toId" to toId,
                    "toAppKey" to toAppKey,


                    "srcSenderId" to message.fId,
                    "srcSenderApp" to message.getfApp()
                )

                // groupId is sent only for group chats; private replies omit the key.
                if (isGroupChat)
                    map += "groupId" to message.sId


                // The loading indicator appears when the request is subscribed. The lifecycle
                // binding ties the request to the activity, and results are handled on the main
                // thread.
                StickerCore.getInstance().saveReplySticker(map).subscribeOn(Schedulers.io())
                        .doOnSubscribe { activity.showLoading() }
                        .compose(activity.bindToLifecycle())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(object : McObserver<Result<*>>(activity) {
                            override fun onSuccess(t: Result<*>) {

                            }

                            override fun onFinal() {
                                // Runs after success or failure, so the indicator opened in
                                // doOnSubscribe is closed either way.
                                activity.hideTipsDialog()
                            }

                            override fun onFailed(e: Throwable) {
                                MLog.e(e)

                            }

                            override fun report(context: Context, e: Throwable) {
                            }

                            override fun showToast(e: Throwable?): Boolean {
                                return true
                            }
                        })
            }
        }
        // Runs right after the request is started, not when it completes, so the popup closes
        // while the request is still running.
        mOnAfterClickListener?.invoke()
    }

    fun setMessage(msg: IMMessage) {
        mMsg = msg
    }


    fun setOnAfterClickListener(l: (() -> Unit)?) {
        mOnAfterClickListener = l
    }

    companion object {

        /** Whether the sticker reply menu may be shown for the given message. */
        @JvmStatic
        fun canReply(message: IMMessage): Boolean {
            // Because && binds tighter than ||, this is true for a common chat message outside a
            // file-transfer session, for a rich-text message without quoted text (file-transfer
            // not checked), or for any message whose view type has absolute value 122.
            return !ChatSessionManager.getInstance().isFileTransfer(message.sId)
                    && message.messageSubType == MessageType.SubType.MESSAGE_CHAT_COMMON
                    || message.messageSubType == MessageType.SubType.MESSAGE_CHAT_RICHTEXT
                    && !hasQuoteText(message.getBodyElement<List<ElementRichText>>())
                    || abs(ChatViewType.getItemViewType(message)) == 122
        }

        /** Moves the popup's first child into a new sticker reply menu and adds that menu to the popup content. */
        @JvmStatic
        fun attach(popupWindow: PopupWindow, view: View, message: IMMessage): View {
            // Precondition: view is a ViewGroup with at least one child, or the cast or
            // getChildAt(0) fails.
            val content: ViewGroup = view as ViewGroup
            val childAt: View = content.getChildAt(0)
            val context: Context = content.context
            val emojiLayout = ReplyStickerMenuLayout(context).apply {
                setMessage(message)
                childAt.setPadding(0, 0, 0, 0)
                content.removeView(childAt)
                // The moved child goes in at index 0, above the inflated sticker row, with its
                // padding cleared because the menu supplies its own.
                addView(childAt, 0, ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT))
                setOnAfterClickListener { popupWindow.dismiss() }
            }
            content.addView(emojiLayout)
            // Returns the same content view it was given, now ending with the new menu.
            return content
        }
    }
}
