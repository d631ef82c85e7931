/*
 * Copies meeting details from a JSON object into the inherited NEMeetingInfo fields. A null object
 * leaves every field at its default. Missing keys read as 0 for times and the unique id, false for
 * the flags and empty strings for text. The wire key "shortId" fills shortMeetingId.
 */
package com.netease.meetinglib.impl.model;

import com.netease.meetinglib.sdk.NEMeetingInfo;

import org.json.JSONObject;

public class MeetingInfoImpl extends NEMeetingInfo {

    public MeetingInfoImpl(JSONObject json) {
        if (json != null) {
            meetingUniqueId = json.optLong("meetingUniqueId");
            meetingId = json.optString("meetingId");
            shortMeetingId = json.optString("shortId");
            subject = json.optString("subject");
            password = json.optString("password");
            sipId = json.optString("sipId");
            startTime = json.optLong("startTime");
            duration = json.optLong("duration");
            scheduleStartTime = json.optLong("scheduleStartTime");
            scheduleEndTime = json.optLong("scheduleEndTime");
            isHost = json.optBoolean("isHost");
            isLocked = json.optBoolean("isLocked");
        }
    }
}
