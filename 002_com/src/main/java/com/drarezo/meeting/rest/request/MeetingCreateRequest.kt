package com.drarezo.meeting.rest.request

import com.drarezo.meeting.model.MeetingMember

//创会
open class MeetingCreateRequest {
    //成员
    var members: List<MeetingMember>? = null
}
