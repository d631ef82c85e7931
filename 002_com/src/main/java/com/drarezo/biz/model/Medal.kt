/*
 * Parcelable medal record whose parcel code is generated by @Parcelize, with modify defaulting to
 * 0.
 */
package com.drarezo.biz.model

import android.os.Parcelable

import kotlinx.android.parcel.Parcelize

@Parcelize
data class Medal(var iconPng: String?, val labelName: String?, var tagId: String?, var modify: Long = 0L) : Parcelable
