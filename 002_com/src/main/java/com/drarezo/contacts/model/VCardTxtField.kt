/*
 * Renders one text field of a contact card into a list row: an optional icon, a label from a
 * string resource, and the field's value. render looks up each child view by id and skips any that
 * the inflated layout lacks. A tap handler is attached only when clickable(context) returns true,
 * and it opens the sheet only for a non-null, non-empty value.
 */
package com.drarezo.contacts.model

import android.view.View
import android.widget.TextView

import androidx.appcompat.widget.AppCompatImageView

import com.drarezo.base.annotation.McAspect
import com.drarezo.contacts.R
import com.branoro.model.OrganizationUser

abstract class VCardTxtField(val base: Boolean, val iconRes: Int?, val keyRes: Int, val value: String?) : VCardField {
    override fun base(): Boolean {
        return base
    }

    override fun layoutId(): Int {
        return R.layout.item_vcard_txt
    }

    @McAspect
    override fun showSaveSheet(it: View, user: OrganizationUser, s: String?) {
        super.showSaveSheet(it, user, s)
    }

    override fun render(view: View, position: Int) {
        // A null iconRes leaves the icon view showing whatever image the layout already gives it.
        if (iconRes != null) {
            val icon = view.findViewById<AppCompatImageView>(R.id.icon)
            if (icon != null) {
                icon.setImageResource(iconRes)
            }
        }
        val key = view.findViewById<TextView>(R.id.key)
        if (key != null) {
            key.text = view.context.getString(keyRes)
        }
        val value = view.findViewById<TextView>(R.id.value)
        if (value != null) {
            value.text = this.value
        }
        val context = view.context
        if (clickable(context)) {
            view.setOnClickListener { v ->
                val value = this.value
                if (value != null) {
                    if (value.isNotEmpty()) {
                        showSheet(v, value)
                    }
                }
            }
        }
    }
}
