/*
 * Logs the failure message of reportPayResult requests at error level. Nothing is rethrown or
 * retried.
 */
package com.branoro.luckymoney.presenter

import com.drarezo.log.MLog
import io.reactivex.functions.Consumer

object RedpackPayResultErrorConsumer : Consumer<Throwable> {
    @Throws(Exception::class)
    override fun accept(throwable: Throwable) {
        MLog.e("redpackPayResult error:" + throwable.message)
    }
}
