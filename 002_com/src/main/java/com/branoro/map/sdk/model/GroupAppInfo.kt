/*
 * A Parcelable record of one widget entry: nullable strings, an added flag and a nested
 * ModuleInfo, with request shapes built from it. The Parcel constructor reads fields in exactly
 * the order writeToParcel writes them, and CREATOR lets Android rebuild instances from a Parcel.
 * toSaveRel copies the fields that a SaveRels entry carries, and SaveRequest collects those
 * entries under a groupId.
 */
package com.branoro.map.sdk.model

import android.os.Parcel
import android.os.Parcelable

class GroupAppInfo() : Parcelable {

    var id: String? = null
    var identifier: String? = null
    var widgetId: String? = null
    var extra: String? = null
    var isAdded = false
    var module: ModuleInfo? = null

    constructor(parcel: Parcel) : this() {
        id = parcel.readString()
        identifier = parcel.readString()
        widgetId = parcel.readString()
        extra = parcel.readString()
        // The Boolean is stored as one byte, 1 or 0, matching writeByte below.
        isAdded = parcel.readByte() != 0.toByte()
        // ModuleInfo's class loader lets readParcelable resolve the nested type; a null module is
        // written and read back as null.
        module = parcel.readParcelable(ModuleInfo::class.java.classLoader)
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(identifier)
        parcel.writeString(widgetId)
        parcel.writeString(extra)
        parcel.writeByte(if (isAdded) 1 else 0)
        parcel.writeParcelable(module, flags)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<GroupAppInfo> {
        override fun createFromParcel(parcel: Parcel): GroupAppInfo {
            return GroupAppInfo(parcel)
        }

        override fun newArray(size: Int): Array<GroupAppInfo?> {
            return arrayOfNulls(size)
        }
    }

    /**
     * Leaves out id, isAdded and module.
     */
    fun toSaveRel(): SaveRels {
        val rels = SaveRels()
        rels.widgetId = widgetId
        rels.identifier = identifier
        rels.extra = extra
        return rels
    }

    class CommonRequest {
        var groupId: String? = null
        var roleAuth = true
    }

    class SaveRequest {
        var groupId: String? = null
        var rels: MutableList<SaveRels>? = null
    }

    class SaveRels {
        var widgetId: String? = null
        var identifier: String? = null
        var extra: String? = null
    }
}
