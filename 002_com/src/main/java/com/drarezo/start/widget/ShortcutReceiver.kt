package com.drarezo.start.widget

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.drarezo.util.ToastUtils
import com.gedc.waychat.R

/**
 * Called back by the launcher when a module's shortcut was pinned to the home screen.
 */
class ShortcutReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        ToastUtils.showShort(context, R.string.p_start_shortcut_added)
    }
}
