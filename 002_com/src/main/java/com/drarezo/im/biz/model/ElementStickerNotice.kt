/*
 * The body of a sticker-change notice, made Parcelable so it can be passed through Android
 * Parcels. It holds the lists of added and removed stickers and two flags that
 * StickerNoticeListener acts on.
 */
package com.drarezo.im.biz.model

import android.os.Parcel
import android.os.Parcelable
import com.drarezo.sticker.model.Sticker

class ElementStickerNotice() :Parcelable {

    var add: List<Sticker>? = null
    var remove: List<Sticker>? = null
    var favPacketChange: Boolean = false //是否需要重新拉取收藏夹
    var forceUpdate: Boolean = false //是否需要强制更新
    /**
     * Reads in the same order writeToParcel writes: add, remove, then the two flag bytes. Changing
     * one side breaks the other.
     */
    constructor(parcel: Parcel) : this() {
        add = parcel.createTypedArrayList(Sticker.CREATOR)
        remove = parcel.createTypedArrayList(Sticker.CREATOR)
        // Any nonzero byte reads as true. The writer only ever writes 1 or 0.
        favPacketChange = parcel.readByte() != 0.toByte()
        forceUpdate = parcel.readByte() != 0.toByte()
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // writeTypedList marks a null list, so createTypedArrayList reads it back as null, keeping
        // null distinct from an empty list.
        parcel.writeTypedList(add)
        parcel.writeTypedList(remove)
        parcel.writeByte(if (favPacketChange) 1 else 0)
        parcel.writeByte(if (forceUpdate) 1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<ElementStickerNotice> {
        override fun createFromParcel(parcel: Parcel): ElementStickerNotice {
            return ElementStickerNotice(parcel)
        }

        override fun newArray(size: Int): Array<ElementStickerNotice?> {
            return arrayOfNulls(size)
        }
    }


}
