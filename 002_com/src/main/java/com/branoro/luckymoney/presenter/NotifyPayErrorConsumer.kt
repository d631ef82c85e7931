/*
 * Logs the failure message of notifyPayResult2 requests at error level, under a "redpackPayResult
 * error:" prefix.
 */
package com.branoro.luckymoney.presenter

import com.drarezo.log.MLog
import io.reactivex.functions.Consumer

object NotifyPayErrorConsumer : Consumer<Throwable> {
    @Throws(Exception::class)
    override fun accept(throwable: Throwable) {
        MLog.e("redpackPayResult error:" + throwable.message)
    }
}
