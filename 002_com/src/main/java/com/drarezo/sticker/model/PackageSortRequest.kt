package com.drarezo.sticker.model

/**
 * Body of the sort request: every package with its seq.
 */
data class PackageSortRequest(val sorts: List<PackageSort>, val appKey: String)
