/*
 * Builds the contact card's fields for an organization user, each as an anonymous subclass of a
 * field type that fixes its icon, label resource, value, ordering sequence and visibility. The
 * caller's seq is returned unchanged by getSeq, and most factories evaluate the caller's
 * visibility lambda on each visible() call, though some fields are always visible. Address, short
 * tel and short phone values are read from the user's contactExtras JSON, which is parsed once
 * when the field is created. Department and mail fields also override showSheet to open their own
 * sheet for the shown value.
 */
package com.drarezo.contacts.model

import android.content.Context
import android.text.TextUtils
import android.view.View

import com.gedc.waychat.R
import com.drarezo.log.MLog
import com.drarezo.muc.api.MucSdk
import com.branoro.model.OrganizationUser
import com.branoro.model.VCardExtInfo

import org.json.JSONObject

object VCardFieldFactory {

    /**
     * The value joins the department text and the position with an underscore: departmentname
     * "Sales" with positionname "Lead" gives "Sales_Lead". If neither department value is set, the
     * value stays "".
     */
    fun createDeptField(user: OrganizationUser, seq: Int, visible: () -> Boolean): VCardField {
        // The department path, when present, takes precedence over the plain department name
        var dept = ""
        if (user.departmentname != null) {
            dept = user.departmentname + "_" + user.positionname
        }
        if (user.departmentPathName != null) {
            dept = user.departmentPathName + "_" + user.positionname
        }
        return object : VCardTxtField(true, R.drawable.p_contacts_vcard_deparment, R.string.p_contacts_vcard_label_position, dept) {
            /**
             * Always shown, whatever the caller's lambda returns.
             */
            override fun visible(): Boolean = true

            override fun getSeq(): Int = seq

            override fun showSheet(it: View, value: String) {
                // The sheet action passes the user's deptId together with the displayed text.
                showOrgSheet(it.context, user.deptId, value)
            }
        }
    }

    fun createAccountField(user: OrganizationUser, seq: Int, visible: () -> Boolean): VCardField {
        return object : VCardAccountField(false, R.drawable.p_contacts_vcard_account, R.string.p_contacts_vcard_label_account, user.uid) {
            override fun visible(): Boolean = visible.invoke()
            override fun getSeq(): Int = seq
        }
    }

    fun createEmployeeNumberField(user: OrganizationUser, seq: Int, visible: () -> Boolean): VCardField {
        return object : VCardTxtField(false, R.drawable.p_contacts_vcard_employee_num, R.string.p_contacts_vcard_label_empno, user.employeenumber) {
            override fun visible(): Boolean = visible.invoke()
            override fun getSeq(): Int = seq
        }
    }

    fun createPhoneField(info: VCardExtInfo?, user: OrganizationUser, seq: Int, visible: () -> Boolean): VCardField {
        // The last argument is true only when this user's empId differs from MucSdk.empId(), so
        // the card for that same employee passes false.
        return object : VCardPhoneField(true, R.drawable.p_contacts_vcard_phone, R.string.p_contacts_vcard_label_phone, user.mobile, info, user, user.empId != MucSdk.empId()) {
            override fun visible(): Boolean = visible.invoke()
            /**
             * toString returns the raw mobile number rather than the base field's text.
             */
            override fun toString(): String = user.mobile
            override fun getSeq(): Int = seq
        }
    }

    fun createTelField(info: VCardExtInfo?, user: OrganizationUser, seq: Int, visible: () -> Boolean): VCardField {
        return object : VCardPhoneField(true, R.drawable.p_contacts_vcard_telphone, R.string.p_contacts_vcard_label_tel, user.telephonenumber, info, user, user.empId != MucSdk.empId()) {
            override fun visible(): Boolean = visible.invoke()
            override fun toString(): String = user.telephonenumber
            override fun getSeq(): Int = seq
        }
    }

    fun createAddressField(user: OrganizationUser, seq: Int, visible: () -> Boolean): VCardField {
        // optString gives "" when "address" is absent, so the value is null only when the extras
        // are empty or unparsable.
        val json = if (TextUtils.isEmpty(user.contactExtras)) null else try { JSONObject(user.contactExtras) } catch (e: Exception) { MLog.e(e); null }
        // Stays null when the extras are empty or cannot be parsed, so the field then receives a
        // null value.
        var address: String? = null
        if (json != null) {
            address = json.optString("address")
        }
        return object : VCardTxtField(true, null, R.string.p_contacts_vcard_label_address, address) {
            /**
             * A non-empty address keeps the field visible even when the lambda returns false.
             */
            override fun visible(): Boolean = visible.invoke() || !TextUtils.isEmpty(value)
            override fun toString(): String = address ?: ""
            override fun getSeq(): Int = seq
        }
    }

    fun createPositionField(user: OrganizationUser, seq: Int, visible: () -> Boolean): VCardField {
        // Only the user and seq are passed on, so visibility is left to VCardPositionField and the
        // lambda is not consulted.
        return VCardPositionField(true, user, seq)
    }

    fun createMailField(user: OrganizationUser, seq: Int, visible: () -> Boolean): VCardField {
        return object : VCardMailField(true, R.drawable.p_contacts_vcard_email, R.string.p_contacts_vcard_label_mail, user.mail) {
            override fun visible(): Boolean = visible.invoke()
            /**
             * A null mail gives "" rather than the text "null".
             */
            override fun toString(): String = user.mail ?: ""
            override fun getSeq(): Int = seq
            override fun showSheet(it: View, value: String) {
                // The user is passed along with the value so the mail sheet has the whole contact.
                showMailSheet(it, value, user)
            }
        }
    }

    fun createShortTelField(info: VCardExtInfo?, user: OrganizationUser, seq: Int, visible: () -> Boolean): VCardField {
        // Stays null when the extras are empty or the parse throws. optString gives "" for a
        // missing key, so the value passed below is null only in that case.
        var extInfo: JSONObject? = null
        try {
            extInfo = if (user.contactExtras.isNullOrEmpty()) {
                null
            } else {
                JSONObject(user.contactExtras)
            }
        } catch (e: Exception) {
            MLog.e(e)
        }

        return object : VCardPhoneField(true, R.drawable.p_contacts_vcard_short_telphone, R.string.p_contacts_vcard_label_short_tel, extInfo?.optString("short_tel"), info, user) {
            /**
             * A non-empty short_tel keeps the field visible even when the lambda returns false.
             */
            override fun visible(): Boolean = visible.invoke() || extInfo?.optString("short_tel")?.isNotEmpty() ?: false
            override fun toString(): String = extInfo?.optString("short_tel") ?: ""
            override fun getSeq(): Int = seq
        }
    }

    fun createShortPhoneField(info: VCardExtInfo?, user: OrganizationUser, seq: Int, visible: () -> Boolean): VCardField {
        var extInfo: JSONObject? = null

        try {
            // Extras are not checked for emptiness first, so an empty string makes the constructor
            // throw. The exception is logged and extInfo stays null.
            extInfo = JSONObject(user.contactExtras);
        } catch (e: Exception) {
            MLog.e(e)
        }

        return object : VCardPhoneField(true, R.drawable.p_contacts_vcard_short_phone, R.string.p_contacts_vcard_label_shortphone, extInfo?.optString("short_phone"), info, user) {
            /**
             * The field is visible when the lambda returns true or when short_phone is non-empty.
             * With no parsed extras, the lambda alone decides.
             */
            override fun visible(): Boolean = visible.invoke() || extInfo?.optString("short_phone")?.isNotEmpty() ?: false
            override fun toString(): String = extInfo?.optString("short_phone") ?: ""
            override fun getSeq(): Int = seq
        }
    }

    fun createEmpStatusField(context: Context, user: OrganizationUser, seq: Int, visible: () -> Boolean): VCardField {
        // A null or non-numeric empstatus gives null here, which leaves the text null.
        val status = user.empstatus?.toIntOrNull()

        var txt: String? = null
        if (status != null) {
            val empstatusArr = context.resources.getStringArray(R.array.emp_status)
            // The status is used directly as an index into the array. For example, "2" selects the
            // third entry.
            txt = empstatusArr[status]
        }

        return object : VCardTxtField(true, null, R.string.p_contacts_vcard_label_emp_status, txt) {
            /**
             * Always shown, even when the status text is null.
             */
            override fun visible(): Boolean = true
            override fun getSeq(): Int = seq
        }
    }

    /**
     * Takes no visibility lambda, and the field is always shown.
     */
    fun createSignField(user: OrganizationUser, seq: Int): VCardField {
        return object : VCardTxtField(true, null, R.string.p_contacts_vcard_label_sign, user.signature) {
            override fun visible(): Boolean = true
            override fun getSeq(): Int = seq
        }
    }
}
