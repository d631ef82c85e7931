/*
 * Exposes two package lists to a screen as LiveData. Each list is taken once from the repository
 * when the view model is built, and it is held for the view model's lifetime.
 */
package com.drarezo.sticker.viewmodels

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import app.sticker.dao.StickerPackageRepository
import com.drarezo.sticker.model.StickerPackage

class PackageListViewModel(packageRepository: StickerPackageRepository) : ViewModel() {
    val installedPackages: LiveData<List<StickerPackage>> = packageRepository.observeActivePackages()
    val availablePackages: LiveData<List<StickerPackage>> = packageRepository.observeUserAddedPackages()
}
