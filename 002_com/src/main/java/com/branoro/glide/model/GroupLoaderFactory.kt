/*
 * Chooses the group Uri loader when the factory builds it. It reads a class name from
 * StringUtils.getStringByName under "group_uri_loader" and creates that class reflectively through
 * its Context constructor. If any step throws, it falls back to GroupUriLoader.
 */
package com.branoro.glide.model

import android.content.Context
import android.net.Uri
import com.bumptech.glide.load.model.ModelLoader
import com.bumptech.glide.load.model.ModelLoaderFactory
import com.bumptech.glide.load.model.MultiModelLoaderFactory
import com.drarezo.util.StringUtils
import java.io.InputStream

class GroupLoaderFactory(private val context: Context) : ModelLoaderFactory<Uri, InputStream> {
    override fun teardown() {

    }

    override fun build(multiFactory: MultiModelLoaderFactory): ModelLoader<Uri, InputStream> {
        try {
            val loaderClass = Class.forName(StringUtils.getStringByName(context, "group_uri_loader"))
            val constructor = loaderClass.getConstructor(Context::class.java)
            return constructor.newInstance(context.applicationContext) as ModelLoader<Uri, InputStream>
        } catch (e: Exception) {
            return GroupUriLoader(context.applicationContext)
        }

    }
}
