package com.drarezo.sticker.model

/**
 * Body of the add and remove package requests.
 */
data class PackageRequest(val id: String, val appKey: String)
