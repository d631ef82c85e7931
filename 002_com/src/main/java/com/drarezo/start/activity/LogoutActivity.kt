/*
 * Logs the user out as soon as this screen is created, showing a loading indicator when the logout
 * stream is subscribed. onFailed only logs the error message, and onFinal closes the dialog,
 * starts the login screen and finishes this activity.
 */
package com.drarezo.start.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.drarezo.base.LifecycleFragmentActivity
import com.drarezo.http.rx.McObserver
import com.drarezo.log.MLog
import com.drarezo.main.MainHelper

class LogoutActivity : LifecycleFragmentActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        MainHelper.logout()
            .doOnSubscribe {
                showLoading()
            }.subscribe(object : McObserver<String>(context) {
                override fun onSuccess(result: String?) {

                }

                public override fun onFailed(e: Throwable?) {
                    MLog.e("logout error:" + e?.message)
                }

                public override fun onFinal() {
                    hideTipsDialog()
                    // NEW_TASK with CLEAR_TASK clears the existing task, so back navigation cannot
                    // reach screens from the logged-out session.
                    LoginActivity.intent(this@LogoutActivity)
                        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
                        .start()
                    finish()
                }

                override fun report(context: Context?, e: Throwable?) {

                }
            })
    }

    override fun showLoading() {
        showLoading(false)
    }


}
