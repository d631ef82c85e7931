/*
 * Represents a saved favorite: either a chat message or a subscription item, with its payload kept
 * as a string in content. serial() parses that string once, caches the result in obj and returns
 * it. toMessage() builds on serial() and turns the favorite into an IMMessage stream. For
 * subscription images it downloads the file with Glide, uploads it through the V5 file manager and
 * wraps the uploaded file in an image message.
 */
package com.drarezo.favorites

import android.content.Context
import android.os.Parcelable
import androidx.annotation.WorkerThread
import com.bumptech.glide.Glide
import com.google.gson.Gson
import com.drarezo.im.api.model.ElementShareInfo
import com.drarezo.im.api.model.IMMessage
import com.drarezo.im.api.type.MessageType
import com.drarezo.im.model.IMElementFile
import com.drarezo.imfile.FileSDK
import com.drarezo.imfile.api.IMFileEvent
import com.drarezo.imfile.api.request.From
import com.branoro.bean.MessageBuilder
import com.branoro.transfer.Transfer
import com.branoro.transfer.TransferProtocol
import com.branoro.utils.BitmapUtil
import io.reactivex.Observable
import kotlinx.android.parcel.IgnoredOnParcel
import kotlinx.android.parcel.Parcelize
import java.io.File
import java.util.concurrent.TimeUnit

/**
 * The constructor is internal, so fromMessage is the public way to build one from a message.
 */
@Parcelize
data class Favorite internal constructor(
        val appId: String?,
        val content: String?,
        val favoriteMip: String?,
        val favoriteSubtype: Int,
        val favoriteTime: Long,
        val favoriteType: Int,
        val id: String,
        val mid: String?,
        val mip: String?,
        val sourceName: String?,
        val state: Int,
        val title: String?,
        val username: String?
) : Parcelable {

    companion object {
        /**
         * These are the favoriteType values; serial() and toMessage() pick their branch on them.
         */
        const val CHAT = 1
        const val SUBSCRIPTION = 2

        /**
         * Stores message.toString() as content, which serial() later reads back with IMMessage's
         * Gson for CHAT. The id is empty and the sender name falls back to fId when fName is null.
         */
        fun fromMessage(message: IMMessage) = Favorite(
                appId = null,
                content = message.toString(),
                favoriteMip = null,
                favoriteSubtype = message.subType,
                favoriteTime = 0,
                favoriteType = CHAT,
                id = "",
                mid = null,
                sourceName = message.fName ?: message.fId,
                mip = message.fId,
                state = 0,
                title = null,
                username = message.fName ?: message.fId)
    }

    /**
     * Caches the result of serial(). It is not parcelled, so a parcelled copy parses content again
     * on its first call.
     */
    @IgnoredOnParcel
    var obj: Any? = null

    /**
     * Equality and hash use only id, so two favorites from fromMessage, both with id "", compare
     * equal.
     */
    override fun equals(other: Any?): Boolean {
        return id == (other as Favorite).id
    }

    override fun hashCode(): Int {
        return id.hashCode()
    }

    /**
     * Parses only while obj is null. For a favoriteType other than CHAT or SUBSCRIPTION, obj stays
     * null, so it returns null every time.
     */
    fun serial(): Any? {
        if (obj == null) {
            when (favoriteType) {
                Favorite.Companion.CHAT -> {
                    val message = IMMessage.getGson().fromJson(content, IMMessage::class.java)
                    obj = message
                    message?.serial()
                }
                Favorite.Companion.SUBSCRIPTION -> {
                    // Share subtypes parse into ElementShareInfo; every other subscription subtype
                    // keeps the raw string.
                    obj = if (favoriteSubtype == MessageType.SubType.MESSAGE_CHAT_SHARE.value) Gson().fromJson(content, ElementShareInfo::class.java)
                    else content
                }
            }
        }
        return obj
    }

    /**
     * Returns null for unknown types, and for subscription images when the transfer protocol is
     * not IMFileV5.
     */
    @WorkerThread
    fun toMessage(context: Context): Observable<IMMessage>? {
        when (favoriteType) {
            Favorite.Companion.CHAT -> {
                // The cast needs content to parse into a non-null IMMessage.
                return Observable.just(serial() as IMMessage)
            }
            Favorite.Companion.SUBSCRIPTION -> {
                if (favoriteSubtype == MessageType.SubType.MESSAGE_CHAT_IMAGE.value) {
                    if (Transfer.getFileSendProtocol(context) != TransferProtocol.IMFileV5) return null
                    // download the image, re-upload it and wrap the uploaded file in an image message
                    return Observable.just(content)
                            .map {
                                // Waits at most 5 seconds for the download; a timeout or any other
                                // failure becomes ImageDownloadError on the stream.
                                try {
                                    Glide.with(context).download(it).submit().get(5, TimeUnit.SECONDS) as File
                                } catch (th: Throwable) {
                                    throw ImageDownloadError()
                                }
                            }
                            .flatMap { file -> FileSDK.getImFileManagerV5().uploadV5(From.IM, file.path, null).get() }
                            .doOnNext { event ->
                                if (event.state == IMFileEvent.STATE.ERROR) {
                                    // An ERROR event ends the stream with its throwable, so only
                                    // non-error events reach the next map.
                                    throw event.throwable
                                }
                            }
                            .map { event ->
                                val imFile = IMElementFile()
                                // Name and size come from the local file at the request path, and
                                // the file key is the request id.
                                val file = File(event.request.filePath)
                                imFile.fName = file.name
                                imFile.fSize = file.length()
                                imFile.online = 0
                                imFile.fileKey = event.request.id
                                // Index 0 holds the width and index 1 the height.
                                val wh = BitmapUtil.getImageWidthHeight(file.path)
                                imFile.width = wh[0]
                                imFile.height = wh[1]
                                MessageBuilder.builder()
                                        .subType(MessageType.SubType.MESSAGE_CHAT_IMAGE)
                                        .body(imFile.toJson())
                                        .build()
                            }
                } else {
                    // fromCallable waits until subscription to build the message, and it passes
                    // content through unchanged as the share body.
                    return Observable.fromCallable {
                        MessageBuilder.builder()
                                .subType(MessageType.SubType.MESSAGE_CHAT_SHARE)
                                .body(content)
                                .build()
                    }
                }
            }
            else -> return null
        }
    }
}
