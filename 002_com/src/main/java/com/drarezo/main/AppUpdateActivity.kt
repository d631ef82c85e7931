package com.drarezo.main

import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import app.eventbus.system.AppExit
import com.drarezo.base.LifecycleFragmentActivity
import com.drarezo.base.TipsDialogDelegate
import com.drarezo.util.AppUtils
import com.drarezo.widget.dialog.McTipsDialogDelegate
import com.branoro.map.sdk.model.VersionInfo
import com.branoro.wrap.R

class AppUpdateActivity : LifecycleFragmentActivity(), AppUtils.OnCancelListener {
    private var mForceUpdate: Boolean = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (intent.action == packageName + ".app.update") {
            val versionInfo: VersionInfo? = intent.getParcelableExtra("versionInfo")
            if (versionInfo != null) {
                mForceUpdate = versionInfo.isForceUpdate
                AppUpdateFragment.show(supportFragmentManager, versionInfo, false)
            } else {
                finish()
            }
        } else if (intent.action == packageName + ".app.install") {
            val path = intent.getStringExtra("path")
            if (path.isNullOrEmpty()) {
                finish()
            } else {
                installApk(path)
            }
        } else {
            finish()
        }
    }

    override fun getTipsDialogDelegate(): TipsDialogDelegate {
        return McTipsDialogDelegate(this)
    }

    override fun onRequestInstallCancel() {
        if (mForceUpdate) {
            showErrorAndExit()
        } else {
            finish()
        }
    }

    private fun installApk(path: String) {
        val appName = AppUtils.getAppName(this)
        AppUtils.installApk(this,
                path,
                getString(R.string.need_install_permission, appName, appName),
                getString(R.string.install_setting),
                getString(android.R.string.cancel),
                this
        )
    }

    private fun showErrorAndExit(msg: String? = null) {
        AlertDialog.Builder(this).setMessage(if (msg.isNullOrEmpty()) {
            getString(com.gedc.waychat.R.string.p_main_force_update_failed)
        } else {
            "$msg,${getString(com.gedc.waychat.R.string.p_main_force_update_failed)}"
        }).setCancelable(false).setPositiveButton(android.R.string.ok) { _, _ ->
            AppExit.exit()
        }.show()
    }

    override fun finish() {
        super.finish()
        overridePendingTransition(0, android.R.anim.fade_out)
    }

}
