/*
 * Produces an InputStream for a group URI through a UrlGroupAvatarInterceptor. It blocks on a
 * Future for the TeamInfo, reports success or failure back to the interceptor, and then asks the
 * interceptor for either the data stream or an error stream. The fields stream and future are
 * shared by loadData, cancel and cleanup. cancel cancels the future so that a blocked load stops,
 * and cleanup closes the delivered stream inside a SimpleTask.
 */
package com.branoro.glide.model

import android.content.Context
import android.net.Uri
import com.bumptech.glide.Priority
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.Options
import com.bumptech.glide.load.data.DataFetcher
import com.drarezo.im.api.model.TeamInfo
import com.drarezo.log.MLog
import com.drarezo.util.ThreadUtils
import com.drarezo.util.ThreadUtils.SimpleTask
import org.apache.commons.io.IOUtils
import java.io.InputStream
import java.util.concurrent.Future

class Group2UriFetcher(private val context: Context,
                       private val uri: Uri,
                       private val options: Options) : DataFetcher<InputStream> {

    private val interceptor = UrlGroupAvatarInterceptor()
    private var stream: InputStream? = null
    private var future: Future<TeamInfo>? = null

    private fun loadStream(priority: Priority): InputStream {
        future = interceptor.fetchDataSource(context, uri)
        try {
            // A null TeamInfo is thrown here and handled by the outer catch like a failed fetch,
            // which produces an error stream with no TeamInfo.
            val teamInfo = future?.get() ?: throw IllegalArgumentException("TeamInfo can not be null")
            return try {
                interceptor.onDataFetchSuccess(context, uri, teamInfo)
                interceptor.fetchDataStream(priority, context, uri, teamInfo, options)
            } catch (e: Throwable) {
                MLog.e("GroupUriFetcher data fetch error:" + e.message)
                interceptor.fetchErrorStream(priority, context, uri, teamInfo, e)
            }
        } catch (e: Throwable) {
            MLog.e("GroupUriFetcher load data error:" + e.message)
            // A cancelled future is rethrown, so after cancel loadData reports onLoadFailed
            // instead of delivering an error stream.
            if (future != null && future!!.isCancelled) {
                throw e
            } else {
                interceptor.onDataFetchFailed(context, uri, e)
                return interceptor.fetchErrorStream(priority, context, uri, null, e)
            }
        }
    }

    override fun loadData(priority: Priority, callback: DataFetcher.DataCallback<in InputStream>) {
        try {
            stream = loadStream(priority)
            callback.onDataReady(stream)
        } catch (e: Throwable) {
            MLog.e("Group2UriFetcher fetch error:" + e.message)
            callback.onLoadFailed(Exception(e))
        }

    }

    override fun cleanup() {
        // Captured before the fields are cleared, so the task closes the stream that was delivered
        // even though stream is nulled right after.
        val toClose = stream
        ThreadUtils.executeByCached(object : SimpleTask<Boolean>() {
            override fun doInBackground(): Boolean {
                interceptor.cleanup()
                IOUtils.closeQuietly(toClose)
                return true
            }

            override fun onSuccess(result: Boolean?) {

            }
        })
        future = null
        stream = null
    }

    override fun cancel() {
        // Interrupts a load that is blocked in future.get(); the interceptor is then told about
        // the cancellation in a SimpleTask.
        if (future != null) {
            future!!.cancel(true)
        }
        ThreadUtils.executeByCached(object : SimpleTask<Boolean>() {
            override fun doInBackground(): Boolean {
                interceptor.onCancel()
                return true
            }

            override fun onSuccess(result: Boolean?) {

            }
        })
    }

    override fun getDataClass(): Class<InputStream> {
        return InputStream::class.java
    }

    override fun getDataSource(): DataSource {
        return DataSource.REMOTE
    }
}
