/*
 * Caches, per message id, the LiveData of reply stickers from StickerCore. An entry exists only
 * after loadReplyStickerList has emitted for that id, and the cache is emptied when the ViewModel
 * is cleared.
 */
package com.drarezo.session.chat

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel

import com.drarezo.sticker.core.StickerCore
import com.drarezo.sticker.model.ReplySticker

import io.reactivex.Observable

class ReplyStickerViewModel : ViewModel() {


    private val replyMap by lazy { mutableMapOf<String, LiveData<List<ReplySticker>>>() }


    /**
     * Returns null until a load for this id has emitted.
     */
    fun getReplyStickerList(mid: String) = replyMap[mid]

    fun loadReplyStickerList(mid: String, pull: Boolean): Observable<Pair<Boolean, LiveData<List<ReplySticker>>>> = StickerCore.getInstance().getReplyStickerList(mid, pull).doOnNext {
        replyMap[mid] = it.second
    }

    override fun onCleared() {
        replyMap.clear()
    }
}
