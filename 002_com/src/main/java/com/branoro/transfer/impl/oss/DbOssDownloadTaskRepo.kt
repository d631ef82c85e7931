package com.branoro.transfer.impl.oss

import android.content.Context
import app.core.oss.model.FileInfo2
import com.branoro.oss.db.OssRepository

class DbOssDownloadTaskRepo(private val context: Context) :
    OssDownloadTaskRepo {
    override fun saveTask(id: String,md5:String, path: String, soFar: Long, total: Long, state: String, e: Throwable?) {
        OssRepository.obtain(context).insert(FileInfo2(id, path).let {
            it.k(System.currentTimeMillis())
            it.j(md5)
            it.l(soFar)
            it.n(total)
            it.m(state)
            it.i(e?.message)
            it
        })
    }

    override fun fetch(id: String):FileInfo2? {
        return OssRepository.obtain(context).query(id)
    }

    override fun fetchPath(id: String): String? {
        return OssRepository.obtain(context).query(id)?.let {
            it.e()
        }
    }

    override fun remove(id: String) {
        OssRepository.obtain(context).delete(id)
    }
}
