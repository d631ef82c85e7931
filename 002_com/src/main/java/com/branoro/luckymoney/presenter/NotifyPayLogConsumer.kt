/*
 * Logs each successful notifyPayResult2 reply at info level, as the LMBase's toJson text.
 */
package com.branoro.luckymoney.presenter

import com.drarezo.log.MLog
import com.branoro.luckymoney.model.LMBase
import io.reactivex.functions.Consumer

object NotifyPayLogConsumer : Consumer<LMBase> {
    @Throws(Exception::class)
    override fun accept(lmBase: LMBase) {
        MLog.i("redpackPayResult: " + lmBase.toJson())
    }
}
