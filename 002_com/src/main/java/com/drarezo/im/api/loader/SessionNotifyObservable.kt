/*
 * Signal-only version of the loader observable: notifyChange emits the Listener itself as a change
 * tick to the most recent subscriber, unless that subscriber has disposed.
 */
package com.drarezo.im.api.loader

import io.reactivex.Observable
import io.reactivex.Observer
import java.util.concurrent.atomic.AtomicBoolean

open class SessionNotifyObservable : Observable<Any>() {

    lateinit var listener: Listener

    fun notifyChange() {
        listener.onAction()
    }

    override fun subscribeActual(observer: Observer<in Any>?) {
        // Each subscription replaces the previous listener, so earlier subscribers stop getting
        // ticks. Calling notifyChange before any subscribe throws.
        listener = Listener(observer)
        observer?.onSubscribe(listener)
    }

    class Listener(var observer: Observer<in Any>?) : io.reactivex.disposables.Disposable {

        private val unsubscribed: AtomicBoolean = AtomicBoolean(false)

        override fun isDisposed(): Boolean {
            return unsubscribed.get()
        }

        override fun dispose() {
            unsubscribed.compareAndSet(false, true)
        }

        fun onAction() {
            if (!isDisposed) {
                observer?.onNext(this)
            }
        }
    }
}
