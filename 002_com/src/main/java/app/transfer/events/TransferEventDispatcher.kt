/*
 * Routes IM file events from the default EventBus to the listeners of registered TransferRequests.
 * Downloads are pooled by task id and uploads by file path, each key holding a set of requests. A
 * file-info event copies its task id onto matching uploads. Each event then becomes an onStart,
 * onProcess, onFail, onSuccess or onCancel call, and error, done and pause events clear both keys.
 */
package app.transfer.events

import com.drarezo.im.api.events.FileErrorEvent
import com.drarezo.im.api.events.FileEvent
import com.drarezo.im.api.events.FilePauseEvent
import com.drarezo.im.api.events.FileTransDoneEvent
import com.drarezo.im.api.events.FileTransFileInfoEvent
import com.drarezo.im.api.events.FileTransProcessEvent
import com.drarezo.log.MLog
import com.branoro.transfer.TransferListener
import com.branoro.transfer.TransferMethod
import com.branoro.transfer.TransferStateInfo
import app.filetransfer.TransferRequest
import app.filetransfer.toException
import app.filetransfer.toTransferStateInfo
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import java.util.concurrent.ConcurrentHashMap

/**
 * 说明：IMFileEvent 监听
 */
object TransferEventDispatcher {

    /**
     * 下载请求池
     */
    private val downloadRequests = ConcurrentHashMap<String, HashSet<TransferRequest>>()

    /**
     * 上传请求池
     */
    private val uploadRequests = ConcurrentHashMap<String, HashSet<TransferRequest>>()

    /**
     * Subscribes on first use of the object; after unregister no event reaches any request.
     */
    init {
        EventBus.getDefault().register(this)
    }

    private fun dispatchEvent(event: FileEvent, action: (TransferListener, TransferRequest, TransferStateInfo?) -> Unit) {
        // both request sets are looked up before any listener is notified
        val downloads = downloadRequests[event.taskId]
        // Uploads are matched by path alone, so any event carrying the same file path also reaches
        // those upload listeners.
        val uploads = uploadRequests[event.fileStateInfo.filePath]
        downloads?.dispatchEvent(event, action)
        uploads?.dispatchEvent(event, action)
    }

    private fun HashSet<TransferRequest>.dispatchEvent(event: FileEvent, action: (TransferListener, TransferRequest, TransferStateInfo?) -> Unit) {
        forEach { request ->
            val stateInfo = event.fileStateInfo?.let { it.toTransferStateInfo() }
            request.listeners?.forEach { listener ->
                try {
                    action.invoke(listener, request, stateInfo)
                } catch (e: Exception) {
                    MLog.e(e)
                }
            }
        }
    }

    /**
     * Drops the whole set for the task id and for the path, so every request sharing either key
     * stops receiving events.
     */
    private fun removeTaskRequests(event: FileEvent) {
        val taskid = event.taskId
        downloadRequests.remove(taskid)

        val filePath = event.fileStateInfo.filePath
        uploadRequests.remove(filePath)
    }

    fun register(req: TransferRequest) {
        // Requests without listeners are not stored, since nothing would be notified.
        if (req.listeners.isNullOrEmpty()) return
        if (req.transferMethod == TransferMethod.UPLOAD) {
            if (uploadRequests[req.filePath] == null) {
                uploadRequests[req.filePath] = HashSet()
            }
            uploadRequests[req.filePath]?.add(req)
        } else if (req.transferMethod == TransferMethod.DOWNLOAD) {
            if (downloadRequests[req.taskId] == null) {
                // Download requests are keyed by taskId, which must be non-null here or the !!
                // throws.
                downloadRequests[req.taskId!!] = HashSet()
            }
            downloadRequests[req.taskId]?.add(req)
        }
    }

    fun unregister() {
        EventBus.getDefault().unregister(this)
    }

    /**
     * Removes only this request; an emptied set stays in the map until an error, done or pause
     * event clears its key.
     */
    fun removeRequest(req: TransferRequest) {
        downloadRequests[req.taskId]?.remove(req)
        uploadRequests[req.filePath]?.remove(req)
    }

    @Subscribe
    fun onEvent(event: FileTransFileInfoEvent) {
        // Upload requests are keyed by path, so their taskId is filled in from this event before
        // listeners get onStart.
        event.fileStateInfo?.filePath?.let {
            uploadRequests[it]?.forEach {
                //map request taskid
                it.taskId = event.taskId
            }
        }
        dispatchEvent(event) { listener, request, fileStateInfo ->
            listener.onStart(request, fileStateInfo)
        }
    }

    @Subscribe
    fun onEvent(event: FileTransProcessEvent) {
        dispatchEvent(event) { listener, request, fileStateInfo ->
            listener.onProcess(request, fileStateInfo)
        }
    }

    @Subscribe
    fun onEvent(event: FileErrorEvent) {
        dispatchEvent(event) { listener, request, fileStateInfo ->
            listener.onFail(request, event.toException())
        }
        // Cleanup runs after dispatch, so listeners are notified before their requests are
        // dropped.
        removeTaskRequests(event)
    }

    @Subscribe
    fun onEvent(event: FileTransDoneEvent) {
        dispatchEvent(event) { listener, request, fileStateInfo ->
            listener.onSuccess(request, fileStateInfo)
        }
        removeTaskRequests(event)
    }

    @Subscribe
    fun onEvent(event: FilePauseEvent) {
        dispatchEvent(event) { listener, request, fileStateInfo ->
            listener.onCancel(request)
        }
        removeTaskRequests(event)
    }

}
