package com.drarezo.main

import android.content.Intent
import app.lifecycle.AppStateCallbacks
import app.lifecycle.McAppStateSource

class AppUpdateCallback constructor(private val context: McAppStateSource, private val path: String) : AppStateCallbacks {
    override fun onAppBackground(activeDuration: Long) {
    }

    override fun onAppForeground(className: String, duration: Long) {
        install()
    }

    override fun onAppStartup() {
    }

    fun install() {
        val intent = Intent(context.applicationContext.packageName + ".app.install")
        intent.putExtra("path", path)
        context.applicationContext.startActivity(intent)
        context.unregisterMcAppCallbacks(this)
    }
}
