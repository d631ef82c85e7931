package com.drarezo.push.core

import android.util.Log

/**
 * The push module's log: lines go to the LogPrinter that is set, else to android.util.Log.
 */
object PushLog {
    @JvmStatic
    var printer: LogPrinter? = null

    @JvmStatic
    fun i(tag: String, msg: String) {
        printer?.i(tag, msg) ?: Log.i(tag, msg)
    }
}
