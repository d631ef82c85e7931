/*
 * Finishes the given activity one second after the action runs, by posting the finish call to the
 * main thread.
 */
package com.drarezo.share

import android.os.Handler
import android.os.Looper
import androidx.fragment.app.FragmentActivity
import io.reactivex.functions.Action

class ActivityFinisher(val activity: FragmentActivity) : Action {

    override fun run() {
        Handler(Looper.getMainLooper()).postDelayed({
            activity.finish()
        }, 1000)
    }

}
