/*
 * Request body for MeetingApi.end; meetingId names the meeting to terminate.
 */
package com.drarezo.meeting.rest.request

//结束会议
class MeetingEndRequest {
     var meetingId: String? = null
}
