/*
 * Contract for saving download progress records by id, reading a record or just its path, and
 * deleting it.
 */
package com.branoro.transfer.impl.oss

import app.common.upload.db.FileInfo2

interface OssDownloadTaskRepo {
    fun saveTask(id: String, md5:String, path: String, soFar: Long, total: Long, state: String, e: Throwable? = null)

    fun fetch(id: String):FileInfo2?

    /**
     * 提取文件路径
     */
    fun fetchPath(id: String): String?

    /**
     * 删除任务
     */
    fun remove(id:String)
}
