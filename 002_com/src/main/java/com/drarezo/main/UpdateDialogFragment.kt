/*
 * Dialog fragment that shows the app update prompt. show() stores the version info and the
 * onlyShow flag in the fragment arguments. onCreate then requires that version info to be present.
 * onCreateDialog records the display time and builds an UpdateAppDialog in one of two modes: an
 * informational one with a single OK button, or one with download and "later" buttons. The cancel
 * and download listeners are plain fields set by the host, not saved in the arguments, so they are
 * null after the fragment is recreated.
 */
package com.drarezo.main

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.view.View
import androidx.fragment.app.FragmentManager
import app.eventbus.analytics.EventTracker
import com.gedc.waychat.R
import com.drarezo.base.LifecycleDialogFragment
import com.drarezo.mam.MamSdk
import com.drarezo.util.McPreferences
import com.drarezo.util.TimeUtil
import com.branoro.map.sdk.model.VersionInfo
import com.branoro.widget.UpdateAppDialog

class UpdateDialogFragment : LifecycleDialogFragment() {

    private lateinit var mVersionInfo: VersionInfo

    private var mOnCancelListener: OnCancelListener? = null

    private var mClickDownloadListener: View.OnClickListener? = null

    private val updateAppVersion: String get() {
        // 版本号超过三段时只显示前三段
        val ss = mVersionInfo.version.split("\\.".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
        val version = when {
            ss.size > 3  -> "${ss[0]}.${ss[1]}.${ss[2]}"
            else         -> mVersionInfo.version
        }
        return getString(R.string.connect) + version
    }

    /**
     * Cancelling the dialog, as well as the OK and "later" buttons, all route to the same
     * listener.
     */
    override fun onCancel(dialog: DialogInterface) {
        mOnCancelListener?.onCancel()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Throws if the fragment was created without the arguments that show() sets.
        mVersionInfo = arguments!!.getParcelable<VersionInfo>("versionInfo")!!
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Saves the current time on every dialog creation, including recreation;
        // AppUpdateTask.checkIfShow uses it to throttle reminders.
        McPreferences.getDefault().putLong(KEY_UPDATE_TIMESTAMP, TimeUtil.getTimeInMillis())
        // The release note comes from the SDK's cached version, while the version text and the
        // force flag come from mVersionInfo.
        val versionInfo = MamSdk.appVersion()
        val content = versionInfo.releaseNote
        val builder = UpdateAppDialog.Builder(requireContext())
        val onlyShow = arguments!!.getBoolean("onlyShow", false)
        // onlyShow mode shows a "newest version" tip and an OK button that only notifies the
        // cancel listener; the other mode hands the download click to mClickDownloadListener.
        if (onlyShow) {
            builder.setTitle(getString(R.string.dialog_tips))
                   .setVersion(updateAppVersion)
                   .setContent(content)
                   .setTipsTop(getString(R.string.p_main_app_update_newest))
                   .setOkButton(requireContext().getString(R.string.p_session_voice_guide_knows)) {
                       mOnCancelListener?.onCancel()
                   }
                   .setForceUpdate(mVersionInfo.isForceUpdate)
        }
        else {
            builder.setTitle(getString(R.string.dialog_tips))
                   .setVersion(updateAppVersion)
                   .setContent(content)
                   .setOkButton(null, mClickDownloadListener)
                   .setCancelButton(getString(R.string.p_main_app_update_later)) {
                       //稍后更新事件埋点
                       val params = Bundle()
                       params.putString("module", "版本更新")
                       params.putString("page_name", "版本更新")
                       params.putString("card_content", "稍后更新")
                       // Records a button_click analytics event before notifying the cancel
                       // listener.
                       EventTracker.track("button_click", params)
                       mOnCancelListener?.onCancel()
                    }
                   .setForceUpdate(mVersionInfo.isForceUpdate)
        }
        return builder.create()
    }

    /**
     * It must be set after show() to receive callbacks; it is lost if the fragment is recreated.
     */
    fun setOnCancelListener(listener: OnCancelListener) {
        mOnCancelListener = listener
    }

    fun setOnClickDownloadListener(listener: View.OnClickListener) {
        mClickDownloadListener = listener
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    interface OnCancelListener {
        fun onCancel()
    }

    companion object {

        fun show(fm: FragmentManager, versionInfo: VersionInfo, onlyShow: Boolean): UpdateDialogFragment {
            val fragment = UpdateDialogFragment()
            val bundle = Bundle()
            bundle.putParcelable("versionInfo", versionInfo)
            bundle.putBoolean("onlyShow", onlyShow)
            fragment.arguments = bundle
            // The fragment is tagged with its simple class name in the FragmentManager.
            fragment.show(fm, UpdateDialogFragment::class.java.simpleName)
            return fragment
        }
    }
}
