package com.branoro.oss.internal

import android.os.Handler
import android.os.HandlerThread
import app.upload.task2.ExecutorTaskDelivery
import app.upload.task2.NetworkDispatchThread
import java.util.concurrent.PriorityBlockingQueue
import java.util.concurrent.atomic.AtomicInteger

/**
 * Added requests wait in a PriorityBlockingQueue that all dispatch threads share. activeRequests
 * holds each request from add until finish.
 */
class OssTaskQueue {

    interface RequestEventListener {
        fun onRequestEvent(request: OssUploadRequest<*>, @RequestEvent event: Int, throwable: Throwable? = null)
    }

    @Retention(AnnotationRetention.SOURCE)
    annotation class RequestEvent {
        companion object {
            const val REQUEST_QUEUED = 0
            const val REQUEST_NETWORK_DISPATCH_STARTED = 1
            const val REQUEST_NETWORK_DISPATCH_SUCCESS = 2
            const val REQUEST_NETWORK_DISPATCH_FAILED = 3
            const val REQUEST_FINISHED = 4
        }
    }

    /**
     * The set of current requests in flight
     */
    private val activeRequests: HashSet<OssUploadRequest<*>> = HashSet()

    /**
     * The queue containing requests that have not been added to an active network dispatch thread
     */
    private var queue: PriorityBlockingQueue<OssUploadRequest<*>> = PriorityBlockingQueue()

    /**
     * The set of network dispatch threads being used to process requests
     */
    private var dispatchThreads: Array<NetworkDispatchThread?>

    /**
     * The {@link OssTaskDelivery} used for dispatching request response back to their
     * listeners
     */
    private var delivery: OssTaskDelivery

    /**
     * The {@link OssTaskNetwork} instance used to communicate with remote server
     */
    private var network: OssTaskNetwork

    private val eventListeners: ArrayList<RequestEventListener> = ArrayList<RequestEventListener>()

    /**
     * Listeners in this list are removed from eventListeners after the next notifyEvent or
     * notifyError call.
     */
    private val removedListeners: ArrayList<RequestEventListener> = ArrayList<RequestEventListener>()

    /**
     * A monotonically increasing counter for ordering requests.
     */
    private val requestSequence: AtomicInteger = AtomicInteger()

    companion object {
        /**
         * Default number of network request dispatch threads to start
         */
        const val defaultThreadPoolSize: Int = 4
    }


    /**
     * Creates the worker pool. Processing will not begin until start() is called.
     *
     * @param network An OssTaskNetwork for performing HTTP request
     * @param threadPoolSize Number of network dispatch threads to create
     * @param delivery A OssTaskDelivery for posting completed requests
     */
    constructor(network: OssTaskNetwork, threadPoolSize: Int, delivery: OssTaskDelivery) {
        this.network = network
        this.dispatchThreads = arrayOfNulls(threadPoolSize)
        this.delivery = delivery
    }

    /**
     * Creates the worker pool. Processing will not begin until start() is called.
     *
     * @param network An OssTaskNetwork for performing HTTP request
     * @param threadPoolSize Number of network dispatch threads to create
     */
    constructor(network: OssTaskNetwork, threadPoolSize: Int) : this(network, threadPoolSize,
            ExecutorTaskDelivery(Handler(HandlerThread("ExecutorDeliveryThread").apply { start() }.looper)))

    /**
     * Creates the worker pool. Processing will not begin until start() is called.
     *
     * @param network network a OssTaskNetwork for performing HTTP request
     */
    constructor(network: OssTaskNetwork) : this(network, defaultThreadPoolSize)

    private fun nextSequence(): Int = requestSequence.incrementAndGet()


    /**
     * A request already in activeRequests is returned as it is: it gets no new sequence, no event
     * and is not queued again. The sequence is set before the request enters the queue.
     */
    fun <T : OssUploadRequest<*>> add(request: T): T {
        request.attachQueue(this)
        synchronized(activeRequests) {
            if (activeRequests.contains(request))
                return request
            activeRequests.add(request)
        }
        request.withSequence(nextSequence())
        notifyEvent(request, RequestEvent.REQUEST_QUEUED)
        queue.add(request)
        return request
    }

    fun addListener(requestEventListener: RequestEventListener) {
        synchronized(eventListeners) {
            eventListeners.add(requestEventListener)
        }
    }

    fun cancel(filter: RequestFilter) {
        synchronized(activeRequests) {
            activeRequests.forEach {
                if (filter.apply(it)) it.cancel()
            }
        }
    }

    fun cancelByTag(tag: Any) {
        return cancel(TagFilter(tag))
    }

    /**
     * Removing the request lets the same instance be added again. REQUEST_FINISHED fires after the
     * removal.
     */
    fun <T : OssUploadRequest<*>> finish(request: T) {
        synchronized(activeRequests) {
            activeRequests.remove(request)
        }
        notifyEvent(request, RequestEvent.REQUEST_FINISHED)
    }

    /**
     * Does not add the listener to eventListeners. It only marks it to be removed after the next
     * notification.
     */
    fun addFinishedListener(requestEventListener: RequestEventListener) {
        synchronized(eventListeners) {
            removedListeners.add(requestEventListener)
        }
    }

    /**
     * 删除事件监听器
     */
    fun removeListener(requestEventListener: RequestEventListener) {
        synchronized(eventListeners) {
            eventListeners.remove(requestEventListener)
        }
    }

    /**
     * Like notifyEvent, but sends REQUEST_NETWORK_DISPATCH_FAILED with the throwable.
     */
    fun notifyError(request: OssUploadRequest<*>, throwable: Throwable) {
        synchronized(eventListeners) {
            eventListeners.forEach { it.onRequestEvent(request, RequestEvent.REQUEST_NETWORK_DISPATCH_FAILED, throwable) }
            removedListeners.forEach { eventListeners.remove(it) }
            removedListeners.clear()
        }
    }

    fun notifyEvent(request: OssUploadRequest<*>, @RequestEvent event: Int) {
        synchronized(eventListeners) {
            eventListeners.forEach { it.onRequestEvent(request, event) }
            removedListeners.forEach { eventListeners.remove(it) }
            removedListeners.clear()
        }
    }

    /**
     * Stops the current threads first, so calling start twice does not leave two sets draining the
     * queue. The new threads keep the same queue, so waiting requests are kept.
     */
    fun start() {
        stop()
        for (i in dispatchThreads.indices) {
            dispatchThreads[i] = NetworkDispatchThread(network, queue, delivery).apply { start() }
        }
    }

    fun stop() {
        // Slots that were never started are null and are skipped.
        dispatchThreads.forEach { it?.requestStop() }
    }

    interface RequestFilter {
        fun apply(request: OssUploadRequest<*>): Boolean
    }


}
