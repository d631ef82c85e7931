package com.drarezo.sticker.model

import androidx.lifecycle.LiveData

/**
 * The stream of sticker changes that the sticker screens observe.
 */
class StickerChangeLiveData : LiveData<StickerChange>() {

    /**
     * Callable from any thread; observers get the change on the main thread.
     */
    fun emit(change: StickerChange) {
        postValue(change)
    }
}
