/*
 * Parcelable holder for one exception entry of a recurring event: text fields, attendees, a modify
 * flag and a nested Reminder. The parcel constructor must read the fields in exactly the order
 * writeToParcel writes them, and a change to one needs the same change to the other. Inside
 * package com.branoro.job, an unqualified Exception resolves to this class and not to
 * kotlin.Exception.
 */
package com.branoro.job

import android.os.Parcel
import android.os.Parcelable

import kotlin.jvm.JvmField

class Exception() : Parcelable {
    var body: String? = null
    var attendees: List<String>? = ArrayList()
    var creator: String? = null
    var end: String? = null
    var exceptionDeleted: String? = null
    var exceptionStart: String? = null
    var hbmFinishTimeZone: String? = null
    var hbmStartTimeZone: String? = null
    var importance: String? = null
    var isAllDayEvent: String? = null
    var modify: Boolean? = false
    var reminder: Reminder? = null
    var sensitivity: String? = null
    var start: String? = null
    var subject: String? = null
    var exceptionCalendarId: String? = null
    var location: String? = null

    constructor(parcel: Parcel) : this() {
        body = parcel.readString()
        // When a null list was written, this reads it back as null, not as an empty list.
        attendees = parcel.createStringArrayList()
        creator = parcel.readString()
        end = parcel.readString()
        exceptionDeleted = parcel.readString()
        exceptionStart = parcel.readString()
        hbmFinishTimeZone = parcel.readString()
        hbmStartTimeZone = parcel.readString()
        importance = parcel.readString()
        isAllDayEvent = parcel.readString()
        // readValue keeps the Boolean nullable, so a null modify survives the round trip.
        modify = parcel.readValue(Boolean::class.java.classLoader) as? Boolean
        // The Reminder class loader is needed to rebuild the nested parcelable, and a null
        // reminder reads back as null.
        reminder = parcel.readParcelable(Reminder::class.java.classLoader)
        sensitivity = parcel.readString()
        start = parcel.readString()
        subject = parcel.readString()
        exceptionCalendarId = parcel.readString()
        location = parcel.readString()
    }

    /**
     * Field order here is the wire format for the parcel constructor above.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(body)
        parcel.writeStringList(attendees)
        parcel.writeString(creator)
        parcel.writeString(end)
        parcel.writeString(exceptionDeleted)
        parcel.writeString(exceptionStart)
        parcel.writeString(hbmFinishTimeZone)
        parcel.writeString(hbmStartTimeZone)
        parcel.writeString(importance)
        parcel.writeString(isAllDayEvent)
        parcel.writeValue(modify)
        parcel.writeParcelable(reminder, flags)
        parcel.writeString(sensitivity)
        parcel.writeString(start)
        parcel.writeString(subject)
        parcel.writeString(exceptionCalendarId)
        parcel.writeString(location)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<Exception> {
            override fun createFromParcel(parcel: Parcel): Exception {
                return Exception(parcel)
            }

            override fun newArray(size: Int): Array<Exception?> {
                return arrayOfNulls(size)
            }

        }
    }
}
