/*
 * Describes one upload or download job and assembles it through a fluent Builder. The Builder
 * gathers protocol, method, path, task id, tag, metadata, listeners, thumbnail level and target
 * id. build() copies them onto either a fresh TransferRequest or an instance passed in through
 * setRequest, so a factory can hand back a subclass that it later casts to. Every builder starts
 * with TransferListenerHub in its listener list.
 */
package app.filetransfer

import app.transfer.task.SizeThumbLevel
import com.drarezo.log.MLog
import com.branoro.transfer.TransferListener
import com.branoro.transfer.TransferMethod
import com.branoro.transfer.TransferProtocol
import com.branoro.transfer.TransferThumbLevel

open class TransferRequest {
    //使用定义好的任务类型，或者自定义任务类型
    var transferProtocol: TransferProtocol? = null

    //任务类型，上传或下载
    var transferMethod: TransferMethod? = null

    //获取缩省图时使用
    var thumbLevel: TransferThumbLevel? = null

    //上传时保留
    var filePath: String = ""

    // 下载任务的taskId
    var taskId: String? = null

    //上下传通用,只需一个tag，传递一个entity，便于回调时使用
    var tag: Any? = null

    //上下传通用,只需一个MapData，传递一些后续可能会使用到的参数，便于回调时使用
    var metaData: Map<String, Any>? = null

    //预留
    var toId: String? = null

    //上下传通用,可以增加多个通知监听器
    var listeners: List<TransferListener>? = null

    /**
     * Throws NullPointerException when no metadata was ever set, because metaData is forced with
     * !!; returns null for a key that is not present.
     */
    fun getMetaValue(key: String): Any? {
        return metaData!![key]
    }

    class Builder {
        private var transferProtocol: TransferProtocol? = null
        private var filePath: String? = null
        private var taskId: String? = null
        private var tag: Any? = null
        private var metaData: MutableMap<String, Any>? = null
        /**
         * Each new Builder starts with TransferListenerHub, so every built request reports to it
         * as well as to any listeners added later.
         */
        private var listeners: MutableList<TransferListener> = mutableListOf(TransferListenerHub)
        private var thumbLevel: TransferThumbLevel? = null
        private var transferMethod: TransferMethod? = null
        private var toId: String? = null
        /**
         * When set through setRequest, build() fills this object instead of creating one, which
         * keeps subclasses such as DownloadRequest or BucketTask intact.
         */
        private var request: TransferRequest? = null

        fun build(): TransferRequest {
            // Calling build() twice on a builder given setRequest returns the same object,
            // overwritten with the current values each time.
            val request = request ?: TransferRequest()
            request.taskId= taskId
            // A missing path becomes an empty string, since the request's filePath is non-null.
            request.filePath= filePath ?: ""
            request.tag= tag
            request.metaData= metaData
            // The list is handed over by reference, so listeners added to this builder after
            // build() also appear on the built request.
            request.listeners= listeners
            request.transferMethod= transferMethod
            request.thumbLevel= thumbLevel
            request.transferProtocol = transferProtocol
            request.toId = toId
            // Any method other than UPLOAD, including null, is logged as a download keyed by
            // taskId.
            if (transferMethod == TransferMethod.UPLOAD) MLog.i("[Transfer] upload [$transferProtocol]request create $filePath [thumbLevel:$thumbLevel]")
            else MLog.i("[Transfer] download [$transferProtocol]request create $taskId [thumbLevel:$thumbLevel]")
            return request
        }

        fun setRequest(request: TransferRequest): Builder {
            this.request = request
            return this
        }

        fun setFilePath(filePath: String): Builder {
            this.filePath = filePath
            return this
        }
        fun setTaskId(taskId: String?): Builder {
            this.taskId = taskId
            return this
        }

        fun addListener(listener: TransferListener): Builder {
            listeners.add(listener)
            return this
        }

        fun addListeners(listeners: MutableList<TransferListener>): Builder {
            this.listeners.addAll(listeners)
            return this
        }

        /**
         * Creates the HashMap on first use; putting a key that already exists overwrites the
         * earlier value.
         */
        fun putMeta(key: String, value: Any): Builder {
            if (metaData == null) metaData = HashMap()
            metaData!![key] = value
            return this
        }

        /** The sender's uid, kept in the metadata. */
        fun uid(uid: String): Builder = putMeta("uid", uid)

        /**
         * listener and setListener are aliases of addListener; neither clears existing listeners,
         * so setListener appends too.
         */
        fun listener(listener: TransferListener): Builder = addListener(listener)

        fun setListener(listener: TransferListener): Builder = addListener(listener)

        /** 1 to upload a picture at its original size, 0 compressed; kept in the metadata. */
        fun original(original: Int): Builder = putMeta("original", original)

        /**
         * Replaces any metadata put so far, and later putMeta calls write into the caller's map.
         */
        fun setMetaData(metaData: MutableMap<String, Any>): Builder {
            this.metaData = metaData
            return this
        }

        fun setTransferProtocol(protocol: TransferProtocol): Builder {
            transferProtocol = protocol
            return this
        }

        fun setTag(tag: Any): Builder {
            this.tag = tag
            return this
        }

        /**
         * Size 1 is positive, so SizeThumbLevel.needThumb() returns true for this default.
         */
        fun setDefaultThumbLevel(): Builder {
            this.thumbLevel = SizeThumbLevel(1)
            return this
        }

        fun setThumbLevelSize(size: Int): Builder {
            this.thumbLevel = SizeThumbLevel(size)
            return this
        }

        fun setThumbLevel(thumbLevel: TransferThumbLevel): Builder {
            this.thumbLevel = thumbLevel
            return this
        }

        fun setToId(toId: String): Builder {
            this.toId = toId
            return this
        }

        fun setTransferMethod(transferMethod: TransferMethod): Builder {
            this.transferMethod = transferMethod
            return this
        }
    }
}
