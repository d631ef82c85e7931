/*
 * Holds one meeting member; presider defaults to false and every other field is nullable.
 */
package com.drarezo.meeting.model

class MeetingMember(var uid: String?, var appKey: String?, var name: String?) {
    var id: String? = null
    var meetingInfoId: String? = null
    var presider: Boolean = false
    var empId: String? = null
}
