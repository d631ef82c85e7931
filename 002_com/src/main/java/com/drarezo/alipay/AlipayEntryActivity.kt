/*
 * Acts as a pass-through entry point: it reads the intent action, hands the "query" extra to an
 * auth task or the "payInfo" extra to a pay task, then finishes at once.
 */
package com.drarezo.alipay

import android.app.Activity
import android.os.Bundle
import app.pay.AlipayAuthTask
import app.pay.AlipayPayTask

class AlipayEntryActivity : Activity() {
    private fun openAuthScheme(data: String?) {
        AlipayAuthTask(this).execute(this, data)
    }

    private fun pay(data: String?) {
        AlipayPayTask(this).execute(this, data)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Actions are matched against the package name plus a suffix; any other action starts no
        // task.
        if (intent.action == (packageName + ".alipay.auth")) {
            openAuthScheme(getIntent().getStringExtra("query"))
        } else if (intent.action == (packageName + ".alipay.pay")) {
            pay(getIntent().getStringExtra("payInfo"))
        }

        finish()
    }
}
