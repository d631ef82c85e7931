/*
 * Callbacks for a transfer request's lifecycle; startTask calls onFail on each listener when
 * starting the task throws.
 */
package com.branoro.transfer

import app.filetransfer.TransferRequest

interface TransferListener {
    fun onStart(request: TransferRequest, updater: TransferStateInfo?)

    fun onProcess(request: TransferRequest, updater: TransferStateInfo?)

    fun onSuccess(request: TransferRequest, updater: TransferStateInfo?)

    fun onFail(request: TransferRequest, e: Throwable?)

    fun onCancel(request: TransferRequest)
}
