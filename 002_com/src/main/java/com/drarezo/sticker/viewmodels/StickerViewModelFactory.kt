/*
 * Builds StickerViewModel instances around one shared repository. create ignores modelClass and
 * always returns a StickerViewModel cast to the requested type.
 */
package com.drarezo.sticker.viewmodels

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.drarezo.sticker.database.StickerRepository

class StickerViewModelFactory(private val repository: StickerRepository) : ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        @Suppress("UNCHECKED_CAST")
        return StickerViewModel(repository) as T
    }
}
