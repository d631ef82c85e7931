package app.base.serviceno.util

import io.reactivex.Scheduler
import io.reactivex.schedulers.Schedulers

/** The scheduler the service-number screens do their database work on. */
object ThreadUtil {
    fun io(): Scheduler = Schedulers.io()
}
