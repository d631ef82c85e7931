/*
 * Asks the user to grant the floating window permission. The positive button hands the host
 * activity to RomUtils.applyPermission and dismisses the dialog. Touches outside the dialog do
 * nothing, and cancelling finishes the host activity along with its task.
 */
package com.drarezo.appbrand

import android.app.Dialog
import android.content.DialogInterface
import android.os.Build
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import com.gedc.waychat.R
import com.drarezo.util.RomUtils

class AppBrandPermissionDialog : DialogFragment() {

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val activity = context!!
        val builder = AlertDialog.Builder(activity)
                .setTitle(R.string.p_appbrand_request_float_window_permission_title)
                .setMessage(getString(R.string.p_appbrand_request_float_window_permission_description, getString(R.string.connect)))
                .setPositiveButton(R.string.p_appbrand_request_float_window_permission_granted) { dialog, which ->
                    RomUtils.applyPermission(this@AppBrandPermissionDialog.activity as FragmentActivity)
                    dialog.dismiss()
                }
        val authorizedDialog: AlertDialog = builder.create()

        authorizedDialog.setCanceledOnTouchOutside(false) //点击外部不能关闭Dialog
        return authorizedDialog
    }

    /**
     * Runs on cancel, such as the back key, but not after the positive button's dismiss; before
     * Lollipop only the affinity is finished.
     */
    override fun onCancel(dialog: DialogInterface) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            activity?.finishAndRemoveTask()
        } else {
            activity?.finishAffinity()
        }
    }
}
