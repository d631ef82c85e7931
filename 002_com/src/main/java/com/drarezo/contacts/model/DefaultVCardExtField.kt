/*
 * Wraps one VCardExtInfo field of an organization user as a vCard extension field, ordered by the
 * field's sequence.
 */
package com.drarezo.contacts.model

import android.text.TextUtils

import com.branoro.model.OrganizationUser
import com.branoro.model.VCardExtInfo

open class DefaultVCardExtField(user: OrganizationUser, val field: VCardExtInfo.Field, val displayNull: Boolean) : VCardExtField(field.fieldCategory, field.fieldName, field.fieldValue, field.fieldCode, user) {

    override fun getSeq(): Int {
        return field.sequence
    }

    /**
     * With displayNull false, the field shows only when its value is non-empty, so a null or ""
     * value hides it.
     */
    override fun visible(): Boolean {
        return if (displayNull) {
            true
        } else {
            !TextUtils.isEmpty(value)
        }
    }
}
