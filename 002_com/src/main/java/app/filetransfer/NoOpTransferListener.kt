/*
 * Gives every TransferListener callback an empty body, so a subclass overrides only the events it
 * needs and the rest are ignored.
 */
package app.filetransfer

import com.branoro.transfer.TransferListener
import com.branoro.transfer.TransferStateInfo

/**
 * 啥都没有干的传输监听器，子类按需覆写
 */
open class NoOpTransferListener : TransferListener {

    override fun onStart(request: TransferRequest, info: TransferStateInfo?) {
    }

    override fun onCancel(request: TransferRequest) {
    }

    override fun onSuccess(request: TransferRequest, info: TransferStateInfo?) {
    }

    override fun onFail(request: TransferRequest, e: Throwable?) {
    }

    override fun onProcess(request: TransferRequest, info: TransferStateInfo?) {
    }
}
