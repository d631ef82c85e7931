/*
 * Body for MeetingApi.join, carrying only the meetingId to join.
 */
package com.drarezo.meeting.rest.request

//加入
class MeetingJoinRequest {
     var meetingId: String? = null
}
