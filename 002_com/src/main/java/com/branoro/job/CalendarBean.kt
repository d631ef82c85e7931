/*
 * Carries the fields of one calendar event between Android components as a Parcelable.
 * writeToParcel and the Parcel constructor must handle the fields in exactly the same order and
 * with matching write and read methods. A Parcel stores no field names, so reordering or adding a
 * field on only one side shifts every later value. Android rebuilds instances through the CREATOR
 * companion.
 */
package com.branoro.job

import android.os.Parcel
import android.os.Parcelable

class CalendarBean() : Parcelable {
    /**
     * Starts as an empty list, but becomes null after unparceling when null was written, because
     * createStringArrayList returns null for a written null list.
     */
    var attendees: List<String>? = ArrayList()
    var belongPerson: String? = null
    var body: String? = null
    var creator: String? = null
    var dateTimeCreated: String? = null
    var docColor: String? = null
    var docType: String? = null
    var end: String? = null
    var eventId: String? = null
    var eventType: String? = null
    /**
     * Exception here is a Parcelable type read back with Exception.CREATOR, not the standard
     * throwable.
     */
    var exceptions: List<Exception>? = ArrayList()
    var fdRecurrentSet: String? = null;//周期
    var fdRelaySet: String? = null;
    var hbmFinishTimeZone: String? = null
    var hbmStartTimeZone: String? = null
    /**
     * Kept as a string, so callers compare its text rather than a boolean.
     */
    var isAllDayEvent: String? = null
    var location: String? = null
    /**
     * Nullable, so three states are carried: true, false and unknown.
     */
    var modify: Boolean? = null
    var operateByCreator: String? = null
    var operateDatetime: String? = null
    var operateId: String? = null
    var operateType: String? = null
    var recurrent: Recurrent? = null
    var reminder: Reminder? = null
    var sensitivity: String? = null
    var start: String? = null
    var subject: String? = null
    var toModifyAttendeesEvent: String? = null
    var url: String? = null
    var user: String? = null

    /**
     * Zero because no field holds a file descriptor.
     */
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeStringList(attendees)
        parcel.writeString(belongPerson)
        parcel.writeString(body)
        parcel.writeString(creator)
        parcel.writeString(dateTimeCreated)
        parcel.writeString(docColor)
        parcel.writeString(docType)
        parcel.writeString(end)
        parcel.writeString(eventId)
        parcel.writeString(eventType)
        // Written as a typed list without class names; the reader must supply the matching
        // CREATOR.
        parcel.writeTypedList(exceptions)
        parcel.writeString(fdRecurrentSet)
        parcel.writeString(fdRelaySet)
        parcel.writeString(hbmFinishTimeZone)
        parcel.writeString(hbmStartTimeZone)
        parcel.writeString(isAllDayEvent)
        parcel.writeString(location)
        // writeValue writes a type tag before the value, so a null survives the round trip, unlike
        // a raw boolean write.
        parcel.writeValue(modify)
        parcel.writeString(operateByCreator)
        parcel.writeString(operateDatetime)
        parcel.writeString(operateId)
        parcel.writeString(operateType)
        // writeParcelable records the concrete class name, which readParcelable resolves with the
        // class loader given on the read side.
        parcel.writeParcelable(recurrent, flags)
        parcel.writeParcelable(reminder, flags)
        parcel.writeString(sensitivity)
        parcel.writeString(start)
        parcel.writeString(subject)
        parcel.writeString(toModifyAttendeesEvent)
        parcel.writeString(url)
        parcel.writeString(user)
    }

    /**
     * Calls the empty constructor first, so defaults are set and then overwritten in write order.
     */
    constructor(parcel: Parcel) : this() {
        attendees = parcel.createStringArrayList()
        belongPerson = parcel.readString()
        body = parcel.readString()
        creator = parcel.readString()
        dateTimeCreated = parcel.readString()
        docColor = parcel.readString()
        docType = parcel.readString()
        end = parcel.readString()
        eventId = parcel.readString()
        eventType = parcel.readString()
        exceptions = parcel.createTypedArrayList(Exception.CREATOR)
        fdRecurrentSet = parcel.readString()
        fdRelaySet = parcel.readString()
        hbmFinishTimeZone = parcel.readString()
        hbmStartTimeZone = parcel.readString()
        isAllDayEvent = parcel.readString()
        location = parcel.readString()
        // The safe cast yields null when null was written.
        modify = parcel.readValue(Boolean::class.java.classLoader) as? Boolean
        operateByCreator = parcel.readString()
        operateDatetime = parcel.readString()
        operateId = parcel.readString()
        operateType = parcel.readString()
        recurrent = parcel.readParcelable(Recurrent::class.java.classLoader)
        reminder = parcel.readParcelable(Reminder::class.java.classLoader)
        sensitivity = parcel.readString()
        start = parcel.readString()
        subject = parcel.readString()
        toModifyAttendeesEvent = parcel.readString()
        url = parcel.readString()
        user = parcel.readString()
    }

    /**
     * Android finds the creator through a static field named CREATOR, which naming the companion
     * this way provides.
     */
    companion object CREATOR : Parcelable.Creator<CalendarBean> {
        override fun createFromParcel(parcel: Parcel): CalendarBean {
            return CalendarBean(parcel)
        }

        override fun newArray(size: Int): Array<CalendarBean?> {
            // Returns an array of nulls of the requested size for the framework to fill.
            return arrayOfNulls(size)
        }
    }


}
