package com.drarezo.dev.uikit.activity

import android.os.Bundle
import android.widget.ScrollView
import android.widget.TextView

import app.ui.listener.ActivityMessageListener

import com.drarezo.im.api.MIMClient
import com.branoro.activity.McBaseActivity

/**
 * Developer mode's IM sample: lists the raw packets the IM client hands to its extended-message
 * listeners (sid/cid outside the IM protocol), newest last, while the screen is open.
 */
class IMDemoActivity : McBaseActivity() {

    private lateinit var messages: TextView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        messages = TextView(this)
        setContentView(ScrollView(this).apply { addView(messages) })
        title = "IM实例"
        // The listener removes itself when this screen is destroyed.
        MIMClient.registerListener(lifecycle, ActivityMessageListener(this))
    }

    fun onMessageResult(message: String) {
        runOnUiThread { messages.append(message + "\n") }
    }
}
