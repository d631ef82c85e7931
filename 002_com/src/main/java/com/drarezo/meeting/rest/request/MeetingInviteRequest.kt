/*
 * Body for MeetingApi.invite: the inherited members plus the target meetingId.
 */
package com.drarezo.meeting.rest.request

//邀请
class MeetingInviteRequest : MeetingCreateRequest() {
     var meetingId: String? = null
}
