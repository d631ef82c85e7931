/*
 * Turns on an incoming-call reminder after a one-time risk notice, then obtains the phone-state,
 * call-log and floating-window permissions it needs. attach either shows the notice or, once it
 * has been answered, re-runs enablement when the reminder is already on and fully permitted.
 * enableCallReminder stores the enabled preference and adds a fragment whose onActivityCreated
 * hands its arguments to apply, which does the permission requests. The two preference keys are
 * the state shared between these methods and isEnableCallReminder.
 */
package com.drarezo.contacts.call

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.gedc.waychat.R
import com.drarezo.util.AppUtils
import com.drarezo.util.BuildConfigHelper
import com.drarezo.util.McPreferences
import com.drarezo.util.RomUtils
import com.branoro.fragment.McDialogFragment
import com.branoro.fragment.PermissionSettingDialog
import com.tbruyelle.rxpermissions2.RxPermissions
import io.reactivex.functions.Consumer
import kotlin.jvm.JvmStatic

/**
 *
 *     desc: 来电提醒权限检测
 */
class IncomingCallFragment : Fragment() {

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // If arguments are absent the rationale flag falls back to false, and with no attached
        // activity nothing is requested.
        activity?.let { apply(it, arguments?.getBoolean(EXTRA_SHOW_RATIONALE) ?: false) }
    }

    companion object {
        const val PREF_SHOW_CALL_REMIND_ALERT = "show_call_reminder_alert" //是否显示风险提示协议
        const val PREF_ENABLE_CALL_REMIND = "enable_call_reminder"
        const val EXTRA_SHOW_RATIONALE = "showRationale"

        /**
         * 显示风险提示并开启来电提醒
         */
        @JvmStatic
        fun attach(activity: FragmentActivity) {
            // Nothing in this method runs unless BuildConfigHelper.fCallerInfo() returns true.
            if (BuildConfigHelper.fCallerInfo()) {
                val appName = AppUtils.getAppName(activity)
                // Defaults to true, so the notice appears on the first call and keeps appearing
                // until either button clears the flag; the dialog is non-cancelable, so a button
                // press is the only way to dismiss it.
                val dialogVisible =
                    McPreferences.getDefault().getBoolean(PREF_SHOW_CALL_REMIND_ALERT, true)
                if (dialogVisible) {
                    McDialogFragment.newInstance(
                        AlertDialog.Builder(activity)
                            .setTitle(R.string.p_contacts_call_reminder_alert_title)
                            .setMessage(
                                activity.getString(
                                    R.string.p_contacts_call_reminder_alert_message,
                                    appName,
                                    appName
                                )
                            )
                            .setPositiveButton(R.string.p_contacts_call_reminder_protocol_agree) { _, _ ->
                                McPreferences.getDefault().putBoolean(PREF_SHOW_CALL_REMIND_ALERT, false)
                                // Only the agree button continues to enablement; disagree clears
                                // the notice flag but leaves PREF_ENABLE_CALL_REMIND unchanged.
                                enableCallReminder(activity)
                            }
                            .setNegativeButton(R.string.p_contacts_call_reminder_protocol_disagree) { _, _ ->
                                McPreferences.getDefault().putBoolean(PREF_SHOW_CALL_REMIND_ALERT, false)
                            }
                            .setCancelable(false)
                            .create()
                    ).show(activity.supportFragmentManager)
                } else if (isEnableCallReminder(activity)) {
                    // After the notice has been answered, enablement is repeated only when the
                    // preference is on and all three permissions are already held, which adds a
                    // new fragment and re-runs the permission request.
                    enableCallReminder(activity)
                }
            }

        }

        @JvmStatic
        fun disableCallReminder() {
            // Only clears the preference; granted permissions stay, but isEnableCallReminder
            // returns false from now on.
            McPreferences.getDefault().putBoolean(PREF_ENABLE_CALL_REMIND, false)
        }

        /**
         * 请求权限并开启来电提醒
         */
        @JvmStatic
        fun enableCallReminder(
            activity: FragmentActivity,
            shouldShowRequestPermissionRationale: Boolean = false
        ) {
            // The preference is set before any permission is granted, which is why
            // isEnableCallReminder also checks the permissions themselves.
            McPreferences.getDefault().putBoolean(PREF_ENABLE_CALL_REMIND, true)
            activity.supportFragmentManager.beginTransaction()
                .add(
                    IncomingCallFragment().apply {
                        // The rationale flag travels in the fragment arguments so it is available
                        // when onActivityCreated calls apply.
                        arguments = bundleOf(EXTRA_SHOW_RATIONALE to shouldShowRequestPermissionRationale)
                    },
                    IncomingCallFragment::class.java.simpleName
                )
                .commitAllowingStateLoss()
        }

        @JvmStatic
        fun isEnableCallReminder(context: Context): Boolean {
            // The && chain short-circuits: when the preference is false, no permission checks run.
            return McPreferences.getDefault().getBoolean(PREF_ENABLE_CALL_REMIND, false)
                    && ContextCompat.checkSelfPermission(
                context,
                Manifest.permission.READ_PHONE_STATE
            ) == PackageManager.PERMISSION_GRANTED
                    && ContextCompat.checkSelfPermission(
                context,
                Manifest.permission.READ_CALL_LOG
            ) == PackageManager.PERMISSION_GRANTED
                    && RomUtils.checkFloatWindowPermission(context)
        }

        @JvmStatic
        fun apply(activity: FragmentActivity, shouldShowRequestPermissionRationale: Boolean) {
            // requestEachCombined emits a single result whose granted is true only if both
            // permissions are granted; its name joins the permission names with ", ", which the
            // rationale branch splits apart again.
            RxPermissions(activity).requestEachCombined(
                Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.READ_CALL_LOG
            ).subscribe(Consumer { permission ->
                when {
                    permission.granted -> {
                        // The floating-window request is made only when that permission is
                        // missing, tagged with this class's simple name.
                        if (!RomUtils.checkFloatWindowPermission(activity)) {
                            RomUtils.applyPermission(
                                activity,
                                IncomingCallFragment::class.java.simpleName
                            )
                        }

                    }
                    // If the permissions are not granted and the flag is false, no branch matches
                    // and nothing further happens.
                    shouldShowRequestPermissionRationale -> permission.name.split(", ")
                        .forEach {
                            // Permanently denied permissions can only be granted from the settings screen
                            if (ContextCompat.checkSelfPermission(activity, it) != PackageManager.PERMISSION_GRANTED
                                && !ActivityCompat.shouldShowRequestPermissionRationale(activity, it)
                            ) {
                                // A permission that is still denied and for which no rationale may
                                // be shown counts as permanently denied, so the user is sent to
                                // the settings dialog for that permission.
                                PermissionSettingDialog().showDialog(
                                    activity.supportFragmentManager,
                                    it
                                )
                                // Returning from the Consumer ends the loop, so at most one
                                // settings dialog opens even when both permissions are permanently
                                // denied.
                                return@Consumer
                            }
                        }
                }
            })
        }
    }
}
