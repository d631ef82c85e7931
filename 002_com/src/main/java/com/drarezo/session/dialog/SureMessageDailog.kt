/*
 * Shows a confirm dialog with a tip text and two buttons. Each button click goes to the listener
 * given through its setter, or dismisses the dialog when no listener is set. Listeners are read at
 * click time, so the setters may be called after construction.
 */
package com.drarezo.session.dialog

import android.app.Activity
import android.app.Dialog
import android.text.TextUtils
import android.view.View
import com.gedc.waychat.R
import com.branoro.connect.databinding.PSessionDialogSureMessageBinding

class SureMessageDailog(activity: Activity, tip: String?) : Dialog(activity, R.style.InputDialog) {
    lateinit var mActivity: Activity
    private var onSureListener: View.OnClickListener? = null
    private var onCancelListener: View.OnClickListener? = null
    private lateinit var layoutBinding: PSessionDialogSureMessageBinding

    init {
        mActivity = activity
        layoutBinding = PSessionDialogSureMessageBinding.inflate(layoutInflater)
        setContentView(layoutBinding.root)
        // A null tip keeps whatever text the layout already holds.
        tip?.let {
            layoutBinding.tvTip.text = tip
        }
        // The field is read on every click rather than captured here. Once a listener is set it
        // replaces the default dismiss, so that listener must close the dialog itself if needed.
        layoutBinding.tvCancel.setOnClickListener { v ->
            if (onCancelListener == null) {
                dismiss()
            } else {
                onCancelListener!!.onClick(v)
            }
        }
        layoutBinding.tvSure.setOnClickListener { v ->
            if (onSureListener == null) {
                dismiss()
            } else {
                onSureListener!!.onClick(v)
            }
        }
    }

    fun setCancelBtnText(txt: String?) {
        if (TextUtils.isEmpty(txt)) {
            layoutBinding.tvCancel.visibility = View.GONE
        } else {
            layoutBinding.tvCancel.visibility = View.VISIBLE
            layoutBinding.tvCancel.text = txt
        }
        // The divider copies the cancel button's visibility. For example, setCancelBtnText("") or
        // null hides both and leaves only the sure button.
        layoutBinding.viewDivider.visibility = layoutBinding.tvCancel.visibility
    }

    fun setOnCancelListener(onCancelListener: View.OnClickListener) {
        this.onCancelListener = onCancelListener
    }

    fun setOnSureListener(onSureListener: View.OnClickListener) {
        this.onSureListener = onSureListener
    }

}
