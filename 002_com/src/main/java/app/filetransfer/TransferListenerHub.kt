/*
 * Fans each transfer callback out to a list of registered listeners, so one listener handed to
 * Transfer can serve many observers. Every read and write of the list, including each broadcast,
 * holds the list's lock.
 */
package app.filetransfer

import com.branoro.transfer.TransferListener
import com.branoro.transfer.TransferStateInfo

/**
 * 全局传输监听 hub
 */
object TransferListenerHub : TransferListener {

    /** The hub itself, as its callers reach it. */
    val instance: TransferListenerHub get() = this


    fun containsListener(listener: TransferListener): Boolean {
        return synchronized(listeners) {
            listeners.contains(listener)
        }
    }

    /**
     * The list allows duplicates. Adding the same listener twice makes it receive each event
     * twice, and one removeListener call drops only one copy.
     */
    fun addListener(listener: TransferListener) {
        synchronized(listeners) {
            listeners.add(listener)
        }

    }

    fun removeListener(listener: TransferListener) {
        synchronized(listeners) {
            listeners.remove(listener)
        }
    }

    private val listeners: ArrayList<TransferListener> = arrayListOf()

    /**
     * Listeners run in registration order with the lock held, so a slow listener also delays add
     * and remove calls from other threads.
     */
    override fun onStart(request: TransferRequest, info: TransferStateInfo?) {
        synchronized(listeners) {
            listeners.forEach {
                it.onStart(request, info)
            }
        }
    }

    override fun onCancel(request: TransferRequest) {
        synchronized(listeners) {
            listeners.forEach {
                it.onCancel(request)
            }
        }
    }

    override fun onSuccess(request: TransferRequest, info: TransferStateInfo?) {
        synchronized(listeners) {
            listeners.forEach {
                it.onSuccess(request, info)
            }
        }
    }

    override fun onFail(request: TransferRequest, e: Throwable?) {
        synchronized(listeners) {
            listeners.forEach {
                it.onFail(request, e)
            }
        }
    }

    override fun onProcess(request: TransferRequest, info: TransferStateInfo?) {
        synchronized(listeners) {
            listeners.forEach {
                it.onProcess(request, info)
            }
        }
    }

}
