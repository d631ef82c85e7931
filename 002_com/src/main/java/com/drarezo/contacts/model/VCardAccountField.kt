/*
 * Account-type text field that reuses the plain text item layout for display.
 */
package com.drarezo.contacts.model

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import com.gedc.waychat.R

abstract class VCardAccountField(base:Boolean, @DrawableRes iconRes: Int?,@StringRes keyRes: Int, value: String?) : VCardTxtField(base,iconRes, keyRes, value) {
    override fun layoutId(): Int = R.layout.item_vcard_txt
}
