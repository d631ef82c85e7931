/*
 * Keeps download task records in OssRepository as FileInfo2 rows keyed by id, and reads or deletes
 * them by that id.
 */
package com.branoro.transfer.impl.oss

import android.content.Context
import app.common.upload.db.FileInfo2
import com.branoro.oss.db.OssRepository

class DbOssDownloadTaskRepo(private val context: Context) :
    OssDownloadTaskRepo {
    override fun saveTask(id: String,md5:String, path: String, soFar: Long, total: Long, state: String, e: Throwable?) {
        // Each save stamps the current time and keeps only the throwable's message; whether an
        // existing row with the same id is replaced depends on OssRepository.insert.
        OssRepository.obtain(context).insert(FileInfo2(id, path).let {
            it.time = System.currentTimeMillis()
            it.md5 = md5
            it.soFar = soFar
            it.total = total
            it.state = state
            it.error = e?.message
            it
        })
    }

    override fun fetch(id: String):FileInfo2? {
        return OssRepository.obtain(context).query(id)
    }

    override fun fetchPath(id: String): String? {
        // Null when no row exists for the id.
        return OssRepository.obtain(context).query(id)?.let {
            it.path
        }
    }

    override fun remove(id: String) {
        OssRepository.obtain(context).delete(id)
    }
}
