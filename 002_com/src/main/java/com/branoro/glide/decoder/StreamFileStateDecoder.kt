package com.branoro.glide.decoder

import com.bumptech.glide.load.Options
import com.bumptech.glide.load.ResourceDecoder
import com.bumptech.glide.load.engine.Resource
import com.bumptech.glide.load.resource.SimpleResource
import com.drarezo.im.api.type.FileState
import java.io.InputStream

/**
 * Loading a file "as FileState": once the file's stream opens, the file is there (DONE); a failed
 * load reaches the request's error callback instead.
 */
class StreamFileStateDecoder : ResourceDecoder<InputStream, FileState> {
    override fun decode(source: InputStream, width: Int, height: Int, options: Options): Resource<FileState> {
        return SimpleResource(FileState.DONE)
    }

    override fun handles(source: InputStream, options: Options): Boolean = true
}
