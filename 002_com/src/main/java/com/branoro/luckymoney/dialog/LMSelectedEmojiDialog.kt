/*
 * Confirms sending a chosen emoji or sticker to the contact in mLMData. The dialog shows the
 * contact's picture and name, a preview of the item and a text field for a message. Confirm closes
 * the dialog and passes the original emoji object and the typed text to the listener; cancel only
 * closes it. Tapping the text field switches the window's soft input mode to resize, and dismiss()
 * sets it back to pan before closing.
 */
package com.branoro.luckymoney.dialog

import android.app.Activity
import android.app.Dialog
import android.view.View
import android.view.WindowManager
import android.widget.EditText
import android.widget.TextView

import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView

import com.drarezo.sticker.core.StickerCore
import com.drarezo.sticker.emojicon.Emoticon
import com.drarezo.sticker.emojicon.emoji.Emojicon
import com.drarezo.sticker.model.Sticker
import com.branoro.luckymoney.R
import com.branoro.luckymoney.RedPacketContext
import com.branoro.luckymoney.model.LMData

class LMSelectedEmojiDialog(
    activity: Activity, var mLMData: LMData, emoji: Any, onSendClickListener: OnSendClickListener
) : Dialog(activity, R.style.LM_DialogStyle) {
    lateinit var mActivity: Activity
    private var onSendClickListener: OnSendClickListener? = null

    interface OnSendClickListener {
        fun onSend(emoji: Any, txt: String?)
    }

    init {
        mActivity = activity
        setContentView(R.layout.lm_dialog_selected_emoji)
        findViewById<EditText>(R.id.et_msg).setOnClickListener {
            window
                ?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
        }
        findViewById<AppCompatTextView>(R.id.tv_cancel).setOnClickListener { dismiss() }
        findViewById<AppCompatTextView>(R.id.tv_sure).setOnClickListener {
            dismiss()
            onSendClickListener.onSend(emoji, (findViewById<EditText>(R.id.et_msg)).text.toString())
        }
        (mActivity.applicationContext as RedPacketContext).loadProfilePicture(
            findViewById<AppCompatImageView>(R.id.iv_icon), mLMData.jid, null
        )
        (mActivity.applicationContext as RedPacketContext).loadProfile(
            (findViewById<View>(R.id.tv_name) as TextView), null, mLMData.jid, null
        )
        findViewById<AppCompatImageView>(R.id.iv_emoji).requestFocus()
        // Emoticons get mc_px_20 padding and a drawable resource, taken from icon for an Emojicon
        // and from res() for any other Emoticon. Stickers are drawn by StickerCore with no
        // padding, and any other type leaves the image unset.
        if (emoji is Emoticon) {
            val size = mActivity.resources.getDimension(R.dimen.mc_px_20).toInt()
            findViewById<AppCompatImageView>(R.id.iv_emoji)
                .setPadding(size, size, size, size)

            if (emoji is Emojicon) {
                findViewById<AppCompatImageView>(R.id.iv_emoji)
                    .setImageResource(emoji.icon)
            } else {
                findViewById<AppCompatImageView>(R.id.iv_emoji)
                    .setImageResource(emoji.res())
            }
        } else if (emoji is Sticker) {
            findViewById<AppCompatImageView>(R.id.iv_emoji).setPadding(0, 0, 0, 0)
            StickerCore.render(findViewById<AppCompatImageView>(R.id.iv_emoji), emoji)
        }
    }

    override fun dismiss() {
        window
            ?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN)
        super.dismiss()
    }
}
