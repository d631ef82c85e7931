/*
 * Holds one meeting's mutable fields, including member lists and a nested earlier record. Only
 * meetingId and meetingUniqueId decide equals and hashCode, so the two methods stay consistent.
 */
package com.drarezo.meeting.model

class MeetingDetail {
    var id: String? = null
    var meetingId: String? = null
    var meetingUniqueId: String? = null
    var type: Int? = null
    var startTime: Long? = null
    var endTime: Long? = null
    /**
     * Links to an earlier record of the same type, so records can chain; equality ignores this
     * link.
     */
    var prevMeetingRecord: MeetingDetail? = null
    var createEmpId: String? = null
    var createUsername: String? = null
    var subject: String? = null
    var password: String? = null
    var place: String? = null
    var extra: String? = null
    var notifyMinutes: Int? = null
    var status: String? = null
    var members: List<MeetingMember>? = null
    var presiders: List<MeetingMember>? = null
    var settings: String? = null
    var accountId: String? = null
    var appKey: String? = null
    /**
     * Nullable but starts false, so callers must handle null separately.
     */
    var usePwd:Boolean?=false

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Subclass instances never equal a MeetingDetail, because the runtime classes must match
        // exactly.
        if (javaClass != other?.javaClass) return false
        other as MeetingDetail
        if (meetingId != other.meetingId) return false
        if (meetingUniqueId != other.meetingUniqueId) return false
        return true
    }

    override fun hashCode(): Int {
        // Example: with both ids null, the hash is 31*0+0 = 0, and such objects are equal.
        var result = meetingId?.hashCode() ?: 0
        result = 31 * result + (meetingUniqueId?.hashCode() ?: 0)
        return result
    }
}
