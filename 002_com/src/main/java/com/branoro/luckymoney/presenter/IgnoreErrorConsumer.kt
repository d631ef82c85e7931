/*
 * Shared RxJava error consumer that silently discards every throwable it receives.
 */
package com.branoro.luckymoney.presenter

import io.reactivex.functions.Consumer

object IgnoreErrorConsumer : Consumer<Throwable> {
    @Throws(Exception::class)
    override fun accept(throwable: Throwable) {
        //ignore error
    }
}
