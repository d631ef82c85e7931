/*
 * Builds a message dialog with an optional title, a tip, and cancel and confirm buttons. It lays
 * out and wires the views only when tip is non-empty. Each button closes the dialog unless a
 * listener was set through setOnCancelListener or setOnSureListener; in that case the listener
 * runs instead, and closing the dialog is left to it.
 */
package com.branoro.luckymoney.dialog

import android.app.Activity
import android.app.Dialog
import android.text.TextUtils
import android.view.View
import android.widget.TextView

import androidx.appcompat.widget.AppCompatTextView

import com.branoro.luckymoney.R

class LMMessageDialog(activity: Activity, title: String?, tip: String) : Dialog(activity, R.style.LM_DialogStyle) {

    lateinit var mActivity: Activity

    private var onCancelListener: View.OnClickListener? = null
    private var onSureListener: View.OnClickListener? = null

    init {
        if (!TextUtils.isEmpty(tip)) {
            mActivity = activity
            setContentView(R.layout.lm_dialog_message)
            findViewById<TextView>(R.id.tv_title)!!.also {
                // A null or empty title hides the title view, so the text assigned next is not
                // shown.
                it.visibility = if (TextUtils.isEmpty(title)) View.GONE else View.VISIBLE
            }.text = "$title"
            (findViewById<TextView>(R.id.tv_tip)!!).text = tip
            findViewById<AppCompatTextView>(R.id.tv_cancel)!!.setOnClickListener {
                if (null == onCancelListener) dismiss() else onCancelListener!!.onClick(
                    it
                )
            }
            findViewById<AppCompatTextView>(R.id.tv_sure)!!.setOnClickListener {
                if (null == onSureListener) dismiss() else onSureListener!!.onClick(
                    it
                )
            }
        }
    }

    /**
     * Empty or null text hides the cancel button; any other text shows the button with that text.
     * The divider then copies the cancel button's visibility, so it disappears along with it.
     */
    fun setCancelBtnText(txt: String?) {
        if (TextUtils.isEmpty(txt)) {
            findViewById<AppCompatTextView>(R.id.tv_cancel)!!.visibility = View.GONE
        } else {
            findViewById<AppCompatTextView>(R.id.tv_cancel)!!.visibility = View.VISIBLE
            findViewById<AppCompatTextView>(R.id.tv_cancel)!!.text = txt
        }
        findViewById<View>(R.id.view_divider)!!.visibility = findViewById<AppCompatTextView>(R.id.tv_cancel)!!.visibility
    }

    fun setOnCancelListener(onCancelListener: View.OnClickListener) {
        this.onCancelListener = onCancelListener
    }

    fun setOnSureListener(onSureListener: View.OnClickListener) {
        this.onSureListener = onSureListener
    }
}
