/*
 * Fills the inherited account fields from a JSON object. A null object leaves them unset, missing
 * keys become empty strings, and "shortId" feeds shortMeetingId.
 */
package com.netease.meetinglib.impl.model;

import com.netease.meetinglib.sdk.NEAccountInfo;

import org.json.JSONObject;

public class AccountInfoImpl extends NEAccountInfo {

    public AccountInfoImpl(JSONObject json) {
        if (json != null) {
            meetingId = json.optString("meetingId");
            shortMeetingId = json.optString("shortId");
            accountName = json.optString("accountName");
        }
    }
}
