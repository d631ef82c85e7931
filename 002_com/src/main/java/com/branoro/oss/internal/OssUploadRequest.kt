/*
 * Describes one file upload that a task queue sorts by priority, then by sequence number.
 * attachQueue and withSequence set the queue and order before queuing; progress, failure and
 * finishing are then forwarded to that queue, and subclasses get results through deliver. The file
 * key is computed once and cached, and the cancel flag is read and written under lock.
 */
package com.branoro.oss.internal

import androidx.annotation.CallSuper
import androidx.annotation.GuardedBy
import app.upload.key.FileKeyCalculator
import app.upload.task.defaultAppId
import app.upload.task.defaultBucket
import java.io.File

abstract class OssUploadRequest<T>(
        val filePath: String,
        val tag: Any,
        var tags: Map<String, Any>? = null,
        val bucket: String = defaultBucket(),
        val appId: String = defaultAppId(),
        val toId: String?,
        val totalSize: Long = File(filePath).length(),
        val priority: Priority = Priority.NORMAL
) : Comparable<OssUploadRequest<T>> {

    var taskQueue: OssTaskQueue? = null
    private var cachedFileKey: String? = null
    var sequence = 0
    @GuardedBy("mLock")
    private var cancelled = false
    val lock: Any = Any()

    enum class Priority {
        /**
         * 文件上传的最低优先级
         */
        LOW,
        /**
         * 文件上传的普通优先级
         */
        NORMAL,
        /**
         * 文件上传的高优先级
         */
        HIGH,
        /**
         * 文件上传的立即优先级
         */
        IMMEDIATE
    }

    /**
     * 取消请求
     */
    @CallSuper
    open fun cancel() {
        synchronized(lock) {
            cancelled = true
        }
    }

    override fun compareTo(other: OssUploadRequest<T>): Int {
        val left = this.priority
        val right = other.priority

        // Higher ordinal sorts first: this HIGH (2) against other NORMAL (1) gives 1 - 2 = -1;
        // equal priorities fall back to sequence, lower first.
        return if (left == right) this.sequence - other.sequence else right.ordinal - left.ordinal
    }

    val requiredFileKey: String get() = computeFileKey() ?: throw RuntimeException("filekey can't be null")

    val fileKey: String get() = requiredFileKey

    val isCancelled: Boolean get() = synchronized(lock) { cancelled }

    fun computeFileKey(): String? {
        // Computed on first call only; a null result is not cached, so the calculator runs again
        // next time.
        if (cachedFileKey == null) cachedFileKey = FileKeyCalculator.calculate(filePath)
        return cachedFileKey
    }

    fun reportProgress(flag: Int) {
        taskQueue?.notifyEvent(this, flag)
    }

    open fun fail(exception: Throwable) {
        // Cancels the queue's requests that share this tag before reporting the error.
        taskQueue?.cancelByTag(tag)
        taskQueue?.notifyError(this, exception)
    }

    fun detachFromQueue() {
        taskQueue?.finish(this)
    }

    abstract fun deliver(obj: T)

    fun attachQueue(queue: OssTaskQueue): OssUploadRequest<T> {
        taskQueue = queue
        return this
    }

    fun withSequence(value: Int): OssUploadRequest<T> {
        sequence = value
        return this
    }
}
