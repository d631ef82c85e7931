/*
 * Extends IMMessage with a recall flag, a reply flag and the creation time of a pending message.
 * Gson maps each field by its SerializedName, and Parcel carries the fields after the base class
 * fields.
 */
package com.drarezo.im.api.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import com.drarezo.log.MLog

class ImBizMessage:IMMessage {
    @SerializedName("is_cancel")
    var isCancel: Boolean = false
    @SerializedName("emoticonReply")
    var emotionReply: Boolean = false

    @SerializedName("pendingCreateTime")
    var pendingCreateTime: String? = null //发送中消息创建的时间

    /**
     * Returns 0 when the time is null (the !! throws) or is not a whole number, logging the
     * exception; "1500" gives 1500.
     */
    fun getPendingCreateTimeLong(): Long {
        try {
            return pendingCreateTime!!.toLong()
        }catch (e:Exception) {
            MLog.d(e)
        }
        return 0
    }

    constructor():super()

    override fun isRecalled(): Boolean {
        return  isCancel||super.isRecalled()
    }

    /**
     * Must read the three fields in the same order that writeToParcel writes them, after the base
     * class has read its own.
     */
    constructor(parcel: Parcel) : super(parcel) {
        isCancel = parcel.readByte() != 0.toByte()
        emotionReply = parcel.readByte() != 0.toByte()
        pendingCreateTime = parcel.readString()

    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        super.writeToParcel(dest, flags)
        dest.writeByte(if (isCancel) 1 else 0)
        dest.writeByte(if (emotionReply) 1 else 0)
        dest.writeString(pendingCreateTime)
    }
    companion object CREATOR : Parcelable.Creator<ImBizMessage> {
        override fun createFromParcel(parcel: Parcel): ImBizMessage {
            return ImBizMessage(parcel)
        }

        override fun newArray(size: Int): Array<ImBizMessage?> {
            return arrayOfNulls(size)
        }
    }

}
