package com.branoro.glide.model

import android.content.Context
import android.net.Uri
import com.bumptech.glide.load.Options
import com.bumptech.glide.load.model.ModelLoader
import com.bumptech.glide.load.model.ModelLoaderFactory
import com.bumptech.glide.load.model.MultiModelLoaderFactory
import com.bumptech.glide.signature.ObjectKey
import java.io.InputStream

class Group2UriLoader(private val context: Context) : McUriLoader<InputStream>() {

    override fun handles(model: Uri): Boolean {
        // Both checks are exact string matches, so any other scheme or authority is left to other
        // loaders.
        return "mc" == model.scheme && "group" == model.authority
    }

    override fun buildLoadData(model: Uri, width: Int, height: Int, options: Options): ModelLoader.LoadData<InputStream>? {
        val urlFetcher = Group2UriFetcher(context, model, options)
        return ModelLoader.LoadData(ObjectKey(model), urlFetcher)
    }

    companion object {

        const val AUTHORITY = "group"

        class Factory(private val context: Context) : ModelLoaderFactory<Uri, InputStream> {
            override fun teardown() {

            }

            override fun build(multiFactory: MultiModelLoaderFactory): ModelLoader<Uri, InputStream> {
                return Group2UriLoader(context.applicationContext)
            }
        }
    }
}
