/*
 * Forwards each transfer callback to a listener it holds only weakly, so registering this wrapper,
 * for example with TransferListenerHub, does not keep that listener alive.
 */
package app.filetransfer

import com.branoro.transfer.TransferListener
import com.branoro.transfer.TransferStateInfo
import java.lang.ref.WeakReference

/**
 * 弱引用的监听
 */
class WeakTransferListener(listener: TransferListener) : TransferListener {

    private val listenerRef: WeakReference<TransferListener> = WeakReference(listener)

    /**
     * After the listener is collected, every callback becomes a no-op, but the wrapper stays
     * registered until it is removed.
     */
    override fun onStart(request: TransferRequest, info: TransferStateInfo?) {
        listenerRef.get()?.onStart(request, info)
    }

    override fun onCancel(request: TransferRequest) {
        listenerRef.get()?.onCancel(request)
    }

    override fun onSuccess(request: TransferRequest, info: TransferStateInfo?) {
        listenerRef.get()?.onSuccess(request, info)
    }

    override fun onFail(request: TransferRequest, e: Throwable?) {
        listenerRef.get()?.onFail(request, e)
    }

    override fun onProcess(request: TransferRequest, info: TransferStateInfo?) {
        listenerRef.get()?.onProcess(request, info)
    }
}
