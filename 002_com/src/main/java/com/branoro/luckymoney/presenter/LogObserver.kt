/*
 * An RxJava observer for fire-and-forget requests. It writes each LMBase reply as Gson JSON, and
 * any error's string form, to the debug log under its class name.
 */
package com.branoro.luckymoney.presenter

import android.util.Log
import com.google.gson.Gson
import com.branoro.luckymoney.model.LMBase
import io.reactivex.Observer
import io.reactivex.disposables.Disposable

class LogObserver : Observer<LMBase> {
    override fun onSubscribe(d: Disposable) {

    }

    override fun onNext(`object`: LMBase) {
        Log.d(LogObserver::class.java.simpleName, Gson().toJson(`object`))

    }

    override fun onError(e: Throwable) {
        Log.d(LogObserver::class.java.simpleName, e.toString())
    }

    override fun onComplete() {

    }
}
