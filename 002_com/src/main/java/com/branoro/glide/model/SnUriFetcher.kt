/*
 * Fetches data for a service entry named by the Uri's id query parameter and looked up in
 * ServiceBean. When the last path segment is "data", it returns the entry serialized to JSON as a
 * UTF-8 stream. For any other segment it downloads the entry's icon through an
 * OkHttpStreamFetcher, and cancel and cleanup are forwarded to that fetcher.
 */
package com.branoro.glide.model

import android.content.Context
import android.net.Uri
import com.bumptech.glide.Priority
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.Options
import com.bumptech.glide.load.data.DataFetcher
import com.bumptech.glide.load.model.GlideUrl
import com.google.gson.Gson
import com.branoro.serviceno.bean.ServiceBean
import java.io.InputStream
import org.apache.commons.io.IOUtils

class SnUriFetcher(private val context: Context, private val model: Uri, private val options: Options) : DataFetcher<InputStream> {

    /**
     * Set only on the icon path and stays null for "data" requests, so cancel and cleanup do
     * nothing then.
     */
    var mHttpFetcher: OkHttpStreamFetcher? = null
    override fun getDataClass(): Class<InputStream> {
        return InputStream::class.java
    }

    override fun cleanup() {
        mHttpFetcher?.cleanup()
    }

    override fun loadData(priority: Priority, callback: DataFetcher.DataCallback<in InputStream>) {

        try {
            // A missing id throws here and, like a missing entry on the icon path, ends in
            // onLoadFailed through the catch below.
            val id = model.getQueryParameter("id")!!;
            val type = model.lastPathSegment
            val serviceInfo = ServiceBean.getInstance().getServiceInfo(id)
            if ("data" == type) {
                if (serviceInfo != null) {
                    val data = Gson().toJson(serviceInfo)
                    callback.onDataReady(IOUtils.toInputStream(data, "UTF-8"))
                } else {
                    callback.onLoadFailed(IllegalStateException("get service info error , id:$id"))
                }
            } else {
                mHttpFetcher = OkHttpStreamFetcher(OkHttpUrlLoader.Factory.getInternalClient(), GlideUrl(serviceInfo!!.icon), options)
                callback.onDataReady(mHttpFetcher!!.fetchStream(priority))
            }
        } catch (e: Exception) {
            callback.onLoadFailed(e)
        }
    }

    override fun cancel() {
        mHttpFetcher?.cancel()
    }

    override fun getDataSource(): DataSource {
        return DataSource.REMOTE
    }
}
