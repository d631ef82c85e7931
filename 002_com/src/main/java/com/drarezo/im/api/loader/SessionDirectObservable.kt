/*
 * Single-subscriber Observable that pushes filter and aid type pairs on demand. Subscribing stores
 * a Listener that wraps the observer, and notifyChange forwards each LoaderInfo to it until it is
 * disposed.
 */
package com.drarezo.im.api.loader

import com.drarezo.im.api.type.SessionFilterType
import io.reactivex.Observable
import io.reactivex.Observer
import io.reactivex.disposables.Disposable
import java.util.concurrent.atomic.AtomicBoolean

class SessionDirectObservable: Observable<SessionDirectObservable.LoaderInfo>() {
    private lateinit var listener: Listener

    /**
     * Must be called only after a subscription exists, since the lateinit listener is unset before
     * that. A later subscriber replaces the earlier listener.
     */
    fun notifyChange(filterType: SessionFilterType, aidType: Int) {
        listener.onAction(LoaderInfo(filterType, aidType))
    }

    override fun subscribeActual(observer: Observer<in LoaderInfo>?) {
        listener = Listener(observer)
        observer?.onSubscribe(listener)
    }

    class LoaderInfo(var filterType: SessionFilterType, var aidType: Int)

    class Listener(var observer: Observer<in LoaderInfo>?): Disposable {
        private val unsubscribed = AtomicBoolean(false)

        override fun dispose() {
            // Disposing only sets the flag, and onAction then drops every later value.
            unsubscribed.compareAndSet(false, true)
        }

        override fun isDisposed(): Boolean = unsubscribed.get()

        fun onAction(loaderInfo: LoaderInfo) {
            if (!isDisposed) {
                observer?.onNext(loaderInfo)
            }
        }
    }
}
