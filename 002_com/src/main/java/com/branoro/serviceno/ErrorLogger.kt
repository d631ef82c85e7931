/*
 * RxJava error consumer that passes each received throwable to MLog.e, shared through one
 * instance.
 */
package com.branoro.serviceno

import com.drarezo.log.MLog

import io.reactivex.functions.Consumer

class ErrorLogger<T> : Consumer<Throwable> {
    override fun accept(e: Throwable) {
        MLog.e(e)
    }

    companion object {
        public val instance = ErrorLogger<Any>()
    }
}
