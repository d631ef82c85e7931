package com.branoro.glide.decoder

import com.bumptech.glide.load.Options
import com.bumptech.glide.load.ResourceDecoder
import com.bumptech.glide.load.engine.Resource
import com.bumptech.glide.load.resource.SimpleResource
import com.google.gson.Gson
import com.branoro.model.OrganizationUser
import org.apache.commons.io.IOUtils
import java.io.InputStream

/**
 * Reads a user's JSON (what the user uri loader streams) into an OrganizationUser; a stream that
 * can't be read or parsed is not decoded.
 */
class StreamUserDecoder : ResourceDecoder<InputStream, OrganizationUser> {
    override fun decode(source: InputStream, width: Int, height: Int, options: Options): Resource<OrganizationUser>? {
        return try {
            SimpleResource(Gson().fromJson(IOUtils.toString(source, "UTF-8"), OrganizationUser::class.java))
        } catch (e: Throwable) {
            null
        }
    }

    override fun handles(source: InputStream, options: Options): Boolean = true
}
