/*
 * Bridges loader cursor callbacks into an RxJava Observable. Subscribing creates a Listener that
 * serves as the disposable, and notifyChange pushes each loader and cursor pair to it through
 * onNext. Only the most recent subscriber is kept, and calling notifyChange before any
 * subscription throws because listener is lateinit.
 */
package com.drarezo.im.api.loader

import androidx.loader.content.Loader
import com.tencent.wcdb.Cursor
import io.reactivex.Observable
import io.reactivex.Observer
import io.reactivex.disposables.Disposable
import java.util.concurrent.atomic.AtomicBoolean

class SessionLoaderObservable : Observable<SessionLoaderObservable.LoaderInfo>() {

    class LoaderInfo(var loader: Loader<Cursor>, var data: Cursor?)

    lateinit var listener: Listener

    fun notifyChange(loader: Loader<Cursor>, data: Cursor?) {
        listener.onAction(LoaderInfo(loader, data))
    }

    override fun subscribeActual(observer: Observer<in LoaderInfo>?) {
        listener = Listener(observer)
        observer?.onSubscribe(listener)
    }

    class Listener(var observer: Observer<in LoaderInfo>?) : Disposable {

        private val unsubscribed: AtomicBoolean = AtomicBoolean(false)

        override fun isDisposed(): Boolean {
            return unsubscribed.get()
        }

        override fun dispose() {
            // Only flips the flag. Later onAction calls drop their items, but the observer
            // reference is kept.
            unsubscribed.compareAndSet(false, true)
        }

        fun onAction(loaderInfo: LoaderInfo) {
            if (!isDisposed) {
                observer?.onNext(loaderInfo)
            }
        }
    }

}
