/*
 * Callback contract for one upload task's start, progress, success, failure and cancel. Every
 * callback except onCancel also gets a nullable record.
 */
package com.branoro.oss.api

import app.upload.task.UploadRecord
import app.upload.task.UploadTask

/**
 * 上传文件的状态回调
 */
interface OssUploadListener {
    fun onStart(task: UploadTask, record: UploadRecord?)
    fun onFail(task: UploadTask, record: UploadRecord?, e: Throwable?)
    fun onSuccess(task: UploadTask, record: UploadRecord?)
    fun onCancel(task: UploadTask)
    fun onProcess(task: UploadTask, record: UploadRecord?)
}
