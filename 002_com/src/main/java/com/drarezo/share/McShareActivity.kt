/*
 * Shows McShareFragment as a dialog over this activity, passing the launch intent's extras to it,
 * and finishes the activity when the fragment is dismissed by cancelling, when the tips dialog
 * hides, or when a broadcast arrives on the package-scoped share action carrying a shareResult
 * extra. The receiver is registered in onCreate and released in onDestroy. The static parseResult
 * turns a result Intent into exactly one ShareCallback call, chosen by the first extra key it
 * finds.
 */
package com.drarezo.share

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import app.eventbus.provider.ChatProvider
import com.drarezo.statusbar.StatusBarHelper
import app.share.ShareCallback
import app.share.ShareResultListener
import com.drarezo.base.LifecycleFragmentActivity
import com.drarezo.base.TipsDialogDelegate
import com.drarezo.widget.dialog.McTipsDialogDelegate
import com.branoro.model.MenuInfo
import kotlin.jvm.JvmStatic

class McShareActivity : LifecycleFragmentActivity(), ChatProvider {

    private var mReceiver: BroadcastReceiver? = null

    override fun finish() {
        super.finish()
        // The enter animation is 0 and the exit animation fades this activity out; the call sits
        // right after super.finish so it applies to this transition.
        overridePendingTransition(0, android.R.anim.fade_out)
    }

    override fun getTipsDialogDelegate(): TipsDialogDelegate = McTipsDialogDelegate(this)

    override fun hideTipsDialog() {
        super.hideTipsDialog()
        // The check stops a second finish when hiding happens while the activity is already
        // closing.
        if (!isFinishing) finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        StatusBarHelper.setColor(this, 0)
        if (intent.extras != null) {
            val f = McShareFragment.newInstance(intent.extras!!)
            // Only a cancelling dismissal closes the activity here; any other dismissal leaves it
            // open until the share broadcast or the tips dialog closes it.
            f.setOnDismissListener { cancel -> if (cancel) finish() }
            f.setUMShareListener(ShareResultListener(this))
            f.show(supportFragmentManager)
        } else finish()
        mReceiver = object : BroadcastReceiver() {
            override fun onReceive(context: Context?, intent: Intent?) {
                if (intent != null && intent.hasExtra("shareResult")) {
                    // 处理分享结果
                    finish()
                }
            }
        }
        // The action is the package name plus ".share", so only broadcasts sent with that exact
        // action reach the receiver.
        registerReceiver(
                mReceiver,
                IntentFilter("$packageName.share")
        )
    }

    override fun onDestroy() {
        mReceiver?.run {
            unregisterReceiver(this)
        }
        super.onDestroy()
    }

    companion object {

        @JvmStatic
        fun parseResult(data: Intent, callback: ShareCallback?) {
            // Keys are tested in this order and only the first match is dispatched; for example,
            // an intent holding both "reload" and "shareResult" triggers onReload alone. With a
            // null callback, nothing happens.
            when {
                data.hasExtra("addToDesktop") ->
                    callback?.onShow()
                data.hasExtra("showAbout") ->
                    callback?.onHide()
                data.hasExtra("reload") ->
                    callback?.onReload()
                data.hasExtra("minimize") ->
                    callback?.onLoading(data.getBooleanExtra("minimize", false))
                data.hasExtra("shareResult") ->
                    callback?.onShareResult(data)
                data.hasExtra("menuInfo") ->
                    callback?.onMenuChosen(data.getParcelableExtra<MenuInfo>("menuInfo"))
            }
        }
    }
}
