/*
 * Passes sticker data from StickerRepository to the UI. getStickers and getStickerChanges hand
 * back the repository's LiveData on each call, and this class neither caches nor transforms it.
 */
package com.drarezo.sticker.viewmodels

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import com.drarezo.sticker.database.StickerRepository
import com.drarezo.sticker.model.Sticker
import com.drarezo.sticker.model.StickerChangeLiveData

class StickerViewModel(private val stickerRepository: StickerRepository) : ViewModel() {

    fun getStickers(): LiveData<List<Sticker>> {
        return stickerRepository.getCustomStickers()
    }

    fun getStickerChanges(): StickerChangeLiveData {
        return stickerRepository.stickerChange2
    }
}
