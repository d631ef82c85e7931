/*
 * Shows a modal dialog built from an inflated layout whose confirm button dismisses the dialog and
 * then calls the caller's CallBack. The dialog is wrapped in McDialogFragment and shown through
 * the activity's fragment manager. It dims the background to 0.6 and ignores touches outside it.
 */
package com.drarezo.contacts.call

import android.view.LayoutInflater
import android.view.View
import android.widget.TextView

import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.FragmentActivity

import com.gedc.waychat.R
import com.branoro.fragment.McDialogFragment

class PersonAssistantUnUsedDialog {

    companion object {

        interface CallBack {
            fun callBack()
        }

        fun showUnUsedDialog(activity: FragmentActivity, callBack:CallBack) {
            val dismissCountDownView = LayoutInflater.from(activity).inflate(R.layout.p_contacts_person_assistant_unused, null)
            var dialog = AlertDialog.Builder(activity, R.style.appDialog).setView(dismissCountDownView).create()
            // The !! makes a layout without dialog_confirm fail here, before anything is shown.
            val mTvConfirm = dismissCountDownView.findViewById<TextView>(R.id.dialog_confirm)!!
            mTvConfirm.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    dialog?.apply {
                        // Dismissing comes before the callback, so the callback runs with the
                        // dialog already closing.
                        dismiss()
                        callBack?.callBack()
                    }
                }
            })
            dialog?.window?.setDimAmount(0.6f)
            dialog?.setCanceledOnTouchOutside(false)
            val fragment = McDialogFragment.newInstance(dialog)
            val support = activity.supportFragmentManager
            fragment.show(support)
        }
    }
}
