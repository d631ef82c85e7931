/*
 * Parcelable share entry of icon and label, where equals and hashCode use only the icon resource,
 * ignoring the name.
 */
package com.drarezo.share

import android.os.Parcelable
import androidx.annotation.DrawableRes
import kotlinx.android.parcel.Parcelize

@Parcelize
data class McShareAction(
        @DrawableRes val iconRes: Int,
        val name: String
) : Parcelable {

    override fun equals(other: Any?): Boolean {
        return other is McShareAction && iconRes == other.iconRes
    }

    override fun hashCode(): Int = iconRes
}
