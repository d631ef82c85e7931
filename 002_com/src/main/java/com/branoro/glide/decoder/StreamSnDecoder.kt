/*
 * Reads a whole InputStream as UTF-8 text and parses it with Gson into a ServiceInfo, wrapped as a
 * Glide resource. Any failure while reading or parsing returns null instead of throwing, and
 * handles accepts every stream.
 */
package com.branoro.glide.decoder

import com.bumptech.glide.load.Options
import com.bumptech.glide.load.ResourceDecoder
import com.bumptech.glide.load.engine.Resource
import com.bumptech.glide.load.resource.SimpleResource
import com.google.gson.Gson
import com.branoro.serviceno.info.ServiceInfo
import org.apache.commons.io.IOUtils
import java.io.InputStream

class StreamSnDecoder : ResourceDecoder<InputStream, ServiceInfo> {

    override fun decode(source: InputStream, width: Int, height: Int, options: Options): Resource<ServiceInfo>? {
        return try {
            // A new Gson is built for each decode, and the stream is not closed here.
            SimpleResource(Gson().fromJson(IOUtils.toString(source, "UTF-8"), ServiceInfo::class.java))
        } catch (e : Throwable) {
            null
        }
    }

    override fun handles(source: InputStream, options: Options): Boolean {
        return true
    }
}
