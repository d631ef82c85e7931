/*
 * Holds meeting linkage fields; isImmediate() is true only for an exact, case-sensitive
 * "IMMEDIATE" and false when the value is null.
 */
package com.drarezo.meeting.model

class SnMeetingInfo {
    var mxMeetingInfoId: Long? = null
    var videoMeetingId: String? = null
    var videoMeetingType: Int? = null
    var vmmOperationType: String? = null

    fun isImmediate(): Boolean = vmmOperationType == "IMMEDIATE"
}
