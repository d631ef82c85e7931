package com.drarezo.sticker.model

/**
 * One package's new place in the sort request.
 */
data class PackageSort(val id: String, val seq: Int)
