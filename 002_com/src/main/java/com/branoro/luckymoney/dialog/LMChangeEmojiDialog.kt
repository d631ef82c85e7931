/*
 * Asks whether to change or delete an emoji; cancel only closes the dialog, while delete and
 * change close it and then report to the listener passed in.
 */
package com.branoro.luckymoney.dialog

import android.app.Activity
import android.app.Dialog

import androidx.appcompat.widget.AppCompatTextView

import com.branoro.luckymoney.R

class LMChangeEmojiDialog(
    activity: Activity,
    onOptionSelectedListener: OnOptionSelectedListener
) : Dialog(activity, R.style.LM_DialogStyle) {
    var mActivity: Activity

    /**
     * Called with true for change and false for delete, after the dialog is dismissed; cancel
     * never calls it.
     */
    fun interface OnOptionSelectedListener {
        fun onOptionSelected(isChange: Boolean)
    }

    init {
        mActivity = activity
        setContentView(R.layout.lm_dialog_change_emoji)
        findViewById<AppCompatTextView>(R.id.tv_cancel).setOnClickListener { dismiss() }
        findViewById<AppCompatTextView>(R.id.tv_delete).setOnClickListener {
            dismiss()
            onOptionSelectedListener.onOptionSelected(false)
        }
        findViewById<AppCompatTextView>(R.id.tv_change).setOnClickListener {
            dismiss()
            onOptionSelectedListener.onOptionSelected(true)
        }
    }
}
