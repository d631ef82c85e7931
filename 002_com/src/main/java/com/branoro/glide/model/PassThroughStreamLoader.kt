/*
 * Feeds an InputStream the caller already holds into Glide's pipeline without fetching anything.
 * The Factory creates a fresh loader for each build, and handles accepts every stream.
 * buildLoadData wraps the stream in an inline fetcher that hands it over as is and closes it on
 * cleanup.
 */
package com.branoro.glide.model

import com.bumptech.glide.Priority
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.Options
import com.bumptech.glide.load.data.DataFetcher
import com.bumptech.glide.load.model.ModelLoader
import com.bumptech.glide.load.model.ModelLoaderFactory
import com.bumptech.glide.load.model.MultiModelLoaderFactory
import com.bumptech.glide.signature.ObjectKey
import org.apache.commons.io.IOUtils
import java.io.InputStream

class PassThroughStreamLoader : ModelLoader<InputStream, InputStream> {
    override fun handles(model: InputStream): Boolean {
        return true
    }

    override fun buildLoadData(model: InputStream, width: Int, height: Int, options: Options): ModelLoader.LoadData<InputStream>? {
        // The cache key comes from the current time in milliseconds, not from the stream, so two
        // loads share a key only if they are built in the same millisecond.
        return ModelLoader.LoadData(ObjectKey(System.currentTimeMillis()), object : DataFetcher<InputStream> {
            override fun cancel() {
            }

            override fun loadData(priority: Priority, callback: DataFetcher.DataCallback<in InputStream>) {
                callback.onDataReady(model)
            }

            override fun cleanup() {
                // The caller's own stream is closed here, so it cannot be read again after Glide
                // is done with it.
                IOUtils.closeQuietly(model)
            }

            override fun getDataClass(): Class<InputStream> {
                return InputStream::class.java
            }

            override fun getDataSource(): DataSource {
                return DataSource.REMOTE
            }

        })
    }

    companion object {

        class Factory : ModelLoaderFactory<InputStream, InputStream> {
            override fun teardown() {
            }

            override fun build(multiFactory: MultiModelLoaderFactory): ModelLoader<InputStream, InputStream> {
                return PassThroughStreamLoader()
            }

        }
    }
}
