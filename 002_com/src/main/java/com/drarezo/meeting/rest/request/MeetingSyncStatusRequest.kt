package com.drarezo.meeting.rest.request

//同步会议状态
class MeetingSyncStatusRequest(var meetingId: String?)
