/*
 * Builds the ordered set of contact-card fields for one organization user, all inside the init
 * block, from the configured field list in extInfo. Each configured field code picks a factory
 * call, and the lambda passed with it decides visibility, usually true when empty values may be
 * shown or the user's value is non-empty. After construction, visibleList and baseList are fixed
 * snapshots taken from list; getFields, getItem and getViewType read them, while getMailItem and
 * getPhoneItem filter the full list on each call. If extInfo or its fieldList is null, every list
 * stays empty.
 */
package com.drarezo.contacts.model

import android.content.Context
import android.text.TextUtils
import com.branoro.model.OrganizationUser
import com.branoro.model.VCardExtInfo

class UserVCardModel(val context: Context, val user: OrganizationUser, val extInfo: VCardExtInfo?) : VCardModel {
    /**
     * Subset of visibleList holding fields whose base() is true.
     */
    private var baseList: List<VCardField> = ArrayList()
    private var visibleList: List<VCardField> = ArrayList()

    /**
     * Holds every created field, visible or not; adding to it after construction does not update
     * visibleList or baseList.
     */
    var list = ArrayList<VCardField>()
    /**
     * base chooses the base subset; otherwise all visible fields are returned.
     */
    override fun getFields(base: Boolean): List<VCardField> = if (base) baseList else visibleList

    override fun getItem(base: Boolean, position: Int): VCardField = getFields(base)[position]

    init {
        // Starts with the user's own position so it competes with otherPositions when
        // deduplicating by department.
        val otherPosition = ArrayList<OrganizationUser>()
        otherPosition.add(user)
        if (user.otherPositions != null) {
            otherPosition.addAll(user.otherPositions!!)
        }
        // one entry per department, the last position for a department wins
        val map = otherPosition.associateBy { item ->
            item.deptId
        }
        // main position first, then by position index
        val positionList = map.values.sortedWith(Comparator { lhs, rhs ->
            val order1 = -lhs.isMainPosition.compareTo(rhs.isMainPosition)
            // Negation puts true before false, e.g. main=true against main=false gives compareTo
            // 1, negated to -1, so the main position sorts first.
            if (order1 == 0) lhs.positionIdx.compareTo(rhs.positionIdx) else order1
        })
        extInfo?.fieldList?.forEach { field ->
            when (field.fieldCode) {
                "FD_Position" -> {}
                "FD_EmpNo" -> {
                    list.add(VCardFieldFactory.createEmployeeNumberField(user,field.sequence) {extInfo.isDisplayNull || !TextUtils.isEmpty(user.employeenumber)})
                }
                "FD_Tel" -> {
                   list.add(VCardFieldFactory.createTelField(extInfo, user,field.sequence) {(extInfo.isDisplayNull || !TextUtils.isEmpty(user.telephonenumber))})
                }
                "FD_Mobile" -> {
                    list.add(VCardFieldFactory.createPhoneField(extInfo, user,field.sequence) {extInfo.isDisplayNull || !TextUtils.isEmpty(user.mobile)})
                }
                "FD_ShortPhone" -> {
                    // Visible only when empty values may be shown, with no check on the user's
                    // value.
                    list.add(VCardFieldFactory.createShortPhoneField(extInfo, user,field.sequence) { extInfo.isDisplayNull })
                }
                "FD_Tel_Short" -> {
                    list.add(VCardFieldFactory.createShortTelField(extInfo, user,field.sequence) { extInfo.isDisplayNull })
                }
                "FD_Email" -> {
                    list.add(VCardFieldFactory.createMailField(user, field.sequence) { extInfo.isDisplayNull || !TextUtils.isEmpty(user.mail) })
                }
                "FD_Account" -> {
                    list.add(VCardFieldFactory.createAccountField(user, field.sequence) { extInfo.isDisplayNull || !TextUtils.isEmpty(user.uid) })
                }
                "FD_EmpStatus" -> {
                    list.add(VCardFieldFactory.createEmpStatusField(context,user, field.sequence) {extInfo.isDisplayNull || !TextUtils.isEmpty(user.empstatus) })
                }
                "FD_Office" -> {
                    list.add(VCardFieldFactory.createAddressField(user, field.sequence) { extInfo.isDisplayNull })
                }
                "FD_Dept" -> {
                    // Adds one position field per deduplicated department, all sharing the FD_Dept
                    // sequence.
                    for (u in positionList) {
                        list.add(VCardFieldFactory.createPositionField(u, field.sequence) {extInfo.isDisplayNull || !TextUtils.isEmpty(u.departmentname)})
                    }
                }
                else -> {
                    // Codes not listed above become extension fields only when the field has a
                    // name.
                    if (!field.fieldName.isNullOrBlank()) {
                        val extFieldList = VCardExtField.create(context, user, field, extInfo.isDisplayNull);
                        if (!extFieldList.isEmpty()) {
                            list.addAll(extFieldList);
                        }
                    }
                }
            }
        }
        // Visibility is evaluated once here, at construction.
        visibleList = list.filter { item ->
            item.visible()
        }
        baseList = visibleList.filter {
            item -> item.base()
        }
    }

    /**
     * The layout id doubles as the adapter view type.
     */
    override fun getViewType(base: Boolean, position: Int): Int = getFields(base)[position].layoutId()

    /**
     * Collects visible, non-empty mail fields plus visible extension fields whose inferType()
     * returns 3.
     */
    override fun getMailItem(): List<VCardField> =
            list.filter { item ->
                (item is VCardMailField && item.visible() && !TextUtils.isEmpty(item.value)) || (item is VCardExtField && item.visible() && !TextUtils.isEmpty(item.value) && item.inferType() == 3)
            }


    /**
     * Same pattern as getMailItem for phone fields, taking extension fields whose inferType()
     * returns 2.
     */
    override fun getPhoneItem(): List<VCardField> =
            list.filter { item ->
                (item is VCardPhoneField && item.visible() && !TextUtils.isEmpty(item.phone) && !TextUtils.isEmpty(this.toString())) || (item is VCardExtField && item.visible() && !TextUtils.isEmpty(item.value) && item.inferType() == 2)
            }

}
