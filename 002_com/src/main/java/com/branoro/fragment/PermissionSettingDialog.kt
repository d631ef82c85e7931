/*
 * Shows an alert that explains why a permission is needed and offers to open this app's page in
 * the system settings. showDialog maps the permission to a message resource in tipRes, then shows
 * the fragment. tipRes and finishActivity are saved in onSaveInstanceState and read back in
 * onCreateDialog, so they survive recreation. When finishActivity is set, closing the dialog in
 * any way also finishes the host activity.
 */
package com.branoro.fragment

import android.Manifest
import android.app.Dialog
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.provider.Settings
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import com.gedc.waychat.R

class PermissionSettingDialog : DialogFragment() {

    /**
     * When true, every dismissal finishes the host activity in onDismiss, whether it comes from
     * the cancel button, the settings button or a back press.
     */
    var finishActivity: Boolean = false
    /**
     * String resource used as the message; it stays 0 until showDialog maps a permission into it.
     */
    var tipRes: Int = 0

    /**
     * tipRes must already be set by showDialog, or restored from saved state, since it is read
     * here when the dialog is built.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Restores both fields after recreation; the current values act as defaults if a key is
        // absent.
        if (savedInstanceState != null) {
            tipRes = savedInstanceState.getInt(KEY_TIP_RES, tipRes)
            finishActivity = savedInstanceState.getBoolean(KEY_FINISH_ACTIVITY, finishActivity)
        }
        return AlertDialog.Builder(context!!)
                .setTitle(R.string.mc_request_permission_title)
                .setMessage(tipRes)
                .setPositiveButton(R.string.mc_request_permission_to_settings) { dialog, which ->
                    val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
                    // Builds package:<this app's package> so the settings screen opens on this
                    // app's details page.
                    intent.data = Uri.fromParts("package", context!!.packageName, null)
                    startActivity(intent)
                }
                .setNegativeButton(android.R.string.cancel, null)
                .show()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putInt(KEY_TIP_RES, tipRes)
        outState.putBoolean(KEY_FINISH_ACTIVITY, finishActivity)
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // Both buttons dismiss the dialog and so reach this point, which means the activity is
        // finished even right after the settings screen is started.
        if (finishActivity){
            activity?.finish()
        }
    }

    /**
     * Sets the flag before delegating, so it is already in place when the dialog is later
     * dismissed.
     */
    fun showDialog(fragmentManager: FragmentManager, permission: String,finishActivity:Boolean) {
        this.finishActivity = finishActivity
        showDialog(fragmentManager, permission)
    }

    fun showDialog(fragmentManager: FragmentManager, permission: String) {
        // Maps the permission to its explanation, e.g. ACCESS_FINE_LOCATION gives
        // mc_request_location_permission; any permission not listed falls back to the
        // go-to-settings text.
        tipRes = when (permission) {
            Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE -> R.string.mc_request_external_storage
            Manifest.permission.RECORD_AUDIO -> R.string.mc_request_audio_permission
            Manifest.permission.CAMERA -> R.string.mc_request_camera_permission
            Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION -> R.string.mc_request_location_permission
            Manifest.permission.READ_PHONE_STATE-> R.string.mc_request_read_phone
            Manifest.permission.READ_CONTACTS, Manifest.permission.WRITE_CONTACTS, Manifest.permission.GET_ACCOUNTS-> R.string.mc_request_read_contacts
            Manifest.permission.SEND_SMS, Manifest.permission.READ_SMS -> R.string.mc_request_read_sms
            Manifest.permission.READ_CALL_LOG -> R.string.mc_request_read_call_log
            Manifest.permission.REQUEST_INSTALL_PACKAGES-> R.string.mc_request_install_packages
            else -> R.string.mc_request_permission_to_settings
        }
        // tipRes is assigned before show because onCreateDialog reads it when the dialog is built;
        // the class's simple name serves as the fragment tag.
        show(fragmentManager, PermissionSettingDialog::class.java.simpleName)
    }

    private companion object {
        const val KEY_TIP_RES = "tipRes"
        const val KEY_FINISH_ACTIVITY = "finishActivity"
    }
}
