/*
 * Builds PackageListViewModel instances around one shared repository. create returns that type
 * whatever modelClass is requested, so use this factory only for it.
 */
package com.drarezo.sticker.viewmodels

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.sticker.dao.StickerPackageRepository

class PackageListViewModelFactory(private val repository: StickerPackageRepository)
    : ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        @Suppress("UNCHECKED_CAST")
        return PackageListViewModel(repository) as T
    }
}
