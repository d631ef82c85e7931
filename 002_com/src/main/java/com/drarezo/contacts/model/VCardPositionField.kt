/*
 * Renders a contact card's organization row, with department path, department name and position in
 * three text views. A tap on the first view opens an organization sheet for the user's department.
 */
package com.drarezo.contacts.model

import android.content.Context
import android.view.View
import android.widget.TextView

import com.branoro.model.OrganizationUser
import com.branoro.wrap.R

class VCardPositionField(
    val base: Boolean,
    val user: OrganizationUser,
    val sequence: Int
) : VCardField {
    override fun base() = base

    override fun getSeq(): Int = sequence

    override fun visible(): Boolean {
        return true
    }

    override fun render(view: View, position: Int) {
        // The sheet value prefers the department path over the name: path A/B and position Dev
        // give "A/B_Dev", and with both null it stays empty.
        var value = ""
        if (user.departmentname != null) {
            value = user.departmentname + "_" + user.positionname
        }
        if (user.departmentPathName != null) {
            value = user.departmentPathName + "_" + user.positionname
        }
        // Only the combined value goes to the sheet; these views show each part alone.
        view.findViewById<TextView>(R.id.value).text = user.departmentPathName
        view.findViewById<TextView>(com.gedc.waychat.R.id.value2).text = user.departmentname
        view.findViewById<TextView>(com.gedc.waychat.R.id.value3).text = user.positionname


        view.findViewById<TextView>(R.id.value).setOnClickListener { view ->
            showSheet(view, value)
        }
    }

    override fun showSheet(it: View, value: String) {
        showOrgSheet(it.context, user.deptId, value)
    }

    override fun layoutId(): Int {
        return com.gedc.waychat.R.layout.item_vcard_position
    }

}
