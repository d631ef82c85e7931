/*
 * Lets the user turn alert sounds on or off through one switch that writes the inverted value to
 * the mute-alerts setting. It registers itself as an online-status listener, passing its own
 * lifecycle. It closes itself once pcChange reports the desktop client offline.
 */
package com.drarezo.session.activity

import android.os.Bundle
import androidx.appcompat.widget.AppCompatTextView
import com.gedc.waychat.R
import com.drarezo.im.api.MIMClient
import com.drarezo.im.api.listener.OnlineStatusListener
import com.drarezo.im.api.manager.SettingManager
import com.drarezo.widget.SettingOptionView
import com.branoro.activity.McBaseActivity

class MuteAlertsActivity : McBaseActivity(), OnlineStatusListener {

    override fun finish() {
        super.finish()
        // Zero means no enter animation for the next screen, while this one fades out.
        overridePendingTransition(0, android.R.anim.fade_out)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.p_session_activity_mute_alerts)
        MIMClient.listener(this)
                .lifecycle(lifecycle)
                .register()
        val optionView = findViewById<SettingOptionView>(com.branoro.connect.R.id.option_mute_alerts)!!
        // The option shows "alerts on", so it is the inverse of the mute setting
        optionView.setChecked(!SettingManager.get().isMuteAlerts)
        // Checking the switch turns alerts on, so true is stored as setMuteAlerts(false).
        optionView.setOnCheckedChangeListener { _, isChecked -> SettingManager.get().setMuteAlerts(!isChecked) }
        // The format argument is an empty string.
        findViewById<AppCompatTextView>(com.branoro.connect.R.id.pc_login)!!.text = context.getString(R.string.p_session_pc_is_online, "")
    }

    override fun isSupportSwipeBack(): Boolean {
        return false
    }

    override fun pcChange(isOnline: Boolean) {
        // Only going offline closes the screen; an online report is ignored.
        if (!isOnline) {
            finish()
        }
    }
}
