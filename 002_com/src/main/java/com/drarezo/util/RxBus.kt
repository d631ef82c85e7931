package com.drarezo.util

import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject
import io.reactivex.subjects.Subject
import java.io.Serializable
import java.util.concurrent.ConcurrentHashMap

/**
 * RxBus implement event bus by RxJava.
 * This class is thread safe
 */
class RxBus : Serializable {
    /**
     * toSerialized lets post() be called from any thread without overlapping onNext calls.
     */
    private val mBus: Subject<Any> = PublishSubject.create<Any>().toSerialized()
    /**
     * Keyed by the event's exact runtime class; only the latest event per class is kept.
     */
    private val mStickyEventMap: MutableMap<Class<*>, Any> = ConcurrentHashMap()

    /**
     * get sticky event by eventType.
     *
     * @param eventType Map key
     * @param <T>       event type
     * @return T event
     */
    fun <T : Any> getStickyEvent(eventType: Class<T>): T {
        // Throws NullPointerException when no sticky event of exactly this class is stored.
        synchronized(mStickyEventMap) {
            return eventType.cast(
                mStickyEventMap!![eventType]!!
            )
        }
    }

    /**
     * Holds the process-wide default bus, created on the first getDefault() call.
     */
    private object Inner {
        val rxBus = RxBus()
    }

    /**
     * check whether has observable to this moment
     *
     * @return true if the subject has subscribers
     */
    fun hasObservers(): Boolean {
        return mBus!!.hasObservers()
    }

    /**
     * post event type
     *
     * @param event event
     */
    fun post(event: Any) {
        mBus!!.onNext(event)
    }

    /**
     * post sticky event
     *
     * @param event event
     */
    fun postSticky(event: Any) {
        // Stored before posting, so a subscriber reacting to this event already finds it sticky.
        synchronized(mStickyEventMap) {
            mStickyEventMap!!.put(
                event.javaClass,
                event
            )
        }
        post(event)
    }

    /**
     * remove all sticky events
     */
    fun removeAllStickyEvents() {
        synchronized(mStickyEventMap) { mStickyEventMap!!.clear() }
    }

    /**
     * remove sticky event by eventType.
     *
     * @param eventType Map key
     * @param <T>       event type
     * @return T event
     */
    fun <T : Any> removeStickyEvent(eventType: Class<T>): T {
        // Throws when nothing of this class is stored, since cast(null) yields null.
        synchronized(mStickyEventMap) {
            return eventType.cast(
                mStickyEventMap!!.remove(
                    eventType
                )
            )!!
        }
    }

    /**
     * convert to Observable
     *
     * @param eventType event type
     * @param <T>       event type
     * @return Observable
     */
    fun <T : Any> toObservable(eventType: Class<T>): Observable<T> {
        // ofType also passes subclasses of eventType.
        return mBus!!.ofType(eventType)
    }

    /**
     * convert to Observable by sticky mode
     *
     * @param eventType event type
     * @param <T>       event type
     * @return Observable
     */
    fun <T : Any?> toObservableSticky(eventType: Class<T>): Observable<T> {
        // The sticky event is read now, not at subscription, and is emitted on subscription;
        // unlike live events it only matches the exact class.
        synchronized(mStickyEventMap) {
            val observable = mBus!!.ofType(eventType)
            val event = mStickyEventMap!![eventType]
            return if (event != null) {
                observable.mergeWith(
                    Observable.just(
                        eventType.cast(
                            event
                        )
                    )
                )
            } else observable
        }
    }

    companion object {
        @JvmStatic
        fun getDefault(): RxBus {
            return Inner.rxBus
        }
    }
}
