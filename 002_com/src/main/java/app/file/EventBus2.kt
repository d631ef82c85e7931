package app.file

import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject
import io.reactivex.subjects.Subject

/**
 * The app's Rx event bus: what is posted goes to every current subscriber of its type.
 */
class EventBus2 private constructor() {
    private val subject: Subject<Any> = PublishSubject.create<Any>().toSerialized()

    fun post(event: Any) {
        subject.onNext(event)
    }

    fun <T> toObservable(type: Class<T>): Observable<T> = subject.ofType(type)

    fun <T> observe(type: Class<T>): Observable<T> = toObservable(type)

    fun <T> ofType(type: Class<T>): Observable<T> = toObservable(type)

    companion object {
        private val instance = EventBus2()

        @JvmStatic
        fun getInstance(): EventBus2 = instance

        @JvmStatic
        fun getDefault(): EventBus2 = instance
    }
}
