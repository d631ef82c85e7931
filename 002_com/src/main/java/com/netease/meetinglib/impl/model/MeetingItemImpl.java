/*
 * Mutable meeting item that can be built empty and filled through chained setters, or parsed from
 * JSON and written back with toJson. Nested settings and live data are copied into an
 * NEMeetingItemSetting and a MeetingItemLiveImpl. The two JSON directions are not symmetric:
 * toJson writes only two live fields, so a round trip keeps enable and the access level but loses
 * the rest of the live data.
 */
package com.netease.meetinglib.impl.model;

import com.netease.meetinglib.sdk.NEMeetingItem;
import com.netease.meetinglib.sdk.NEMeetingItemLive;
import com.netease.meetinglib.sdk.NEMeetingItemSetting;
import com.netease.meetinglib.sdk.NEMeetingItemStatus;

import org.json.JSONException;
import org.json.JSONObject;

public class MeetingItemImpl implements NEMeetingItem {

    public long meetingUniqueId;
    public String meetingId;
    public String subject;
    public String password;
    public long startTime;
    public long endTime;
    public long updateTime;
    public long createTime;
    public NEMeetingItemSetting setting;
    public NEMeetingItemLive live;
    /**
     * Stays invalid unless the JSON constructor reaches its status step.
     */
    public NEMeetingItemStatus status = NEMeetingItemStatus.invalid;

    public MeetingItemImpl() {
    }

    @Override
    public long getCreateTime() {
        return createTime;
    }

    @Override
    public long getEndTime() {
        return endTime;
    }

    @Override
    public NEMeetingItemLive getLive() {
        return live;
    }

    @Override
    public String getMeetingId() {
        return meetingId;
    }

    @Override
    public long getMeetingUniqueId() {
        return meetingUniqueId;
    }

    @Override
    public String getPassword() {
        return password;
    }

    @Override
    public NEMeetingItemSetting getSetting() {
        return setting;
    }

    @Override
    public long getStartTime() {
        return startTime;
    }

    @Override
    public NEMeetingItemStatus getStatus() {
        return status;
    }

    @Override
    public String getSubject() {
        return subject;
    }

    @Override
    public long getUpdateTime() {
        return updateTime;
    }

    /**
     * Setters return this so calls can be chained. The ids and the update and create times have no
     * setter and are filled through the public fields or the JSON constructor.
     */
    @Override
    public NEMeetingItem setEndTime(long endTime) {
        this.endTime = endTime;
        return this;
    }

    @Override
    public NEMeetingItem setLive(NEMeetingItemLive live) {
        this.live = live;
        return this;
    }

    @Override
    public NEMeetingItem setPassword(String password) {
        this.password = password;
        return this;
    }

    @Override
    public NEMeetingItem setSetting(NEMeetingItemSetting setting) {
        this.setting = setting;
        return this;
    }

    @Override
    public NEMeetingItem setStartTime(long startTime) {
        this.startTime = startTime;
        return this;
    }

    @Override
    public NEMeetingItem setSubject(String subject) {
        this.subject = subject;
        return this;
    }

    /**
     * json must be non-null. meetingUniqueId, meetingId, startTime, endTime and createTime use the
     * throwing getters, and the first missing one aborts the rest. For example, with no "endTime"
     * the item keeps its id, subject, password and startTime, but createTime stays 0, setting and
     * live stay null and status stays invalid.
     */
    public MeetingItemImpl(JSONObject json) {
        try {
            meetingUniqueId = json.getLong("meetingUniqueId");
            meetingId = json.getString("meetingId");
            subject = json.optString("subject");
            password = json.optString("password");
            startTime = json.getLong("startTime");
            endTime = json.getLong("endTime");
            updateTime = json.optLong("updateTime");
            createTime = json.getLong("createTime");
            // The settings object is optional; without it setting stays null rather than holding
            // false flags.
            JSONObject settingJsonObj = json.optJSONObject("settings");
            if (settingJsonObj != null) {
                setting = new NEMeetingItemSetting();
                setting.isAttendeeAudioOff = settingJsonObj.optBoolean("attendeeAudioOff", false);
                setting.cloudRecordOn = settingJsonObj.optBoolean("cloudRecordOn", false);
            }
            status = NEMeetingItemStatus.of(json.optInt("status"));
            // Null when there is no "live" object.
            live = MeetingItemLiveImpl.fromJson(json.optJSONObject("live"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public JSONObject toJson() {
        JSONObject json = new JSONObject();
        try {
            json.put("meetingUniqueId", meetingUniqueId);
            // A null meetingId, subject or password is left out of the output, because putting a
            // null value removes the key.
            json.put("meetingId", meetingId);
            json.put("subject", subject);
            json.put("startTime", startTime);
            json.put("endTime", endTime);
            json.put("updateTime", updateTime);
            json.put("createTime", createTime);
            json.put("password", password);
            if (setting != null) {
                JSONObject settingJsonObj = new JSONObject();
                settingJsonObj.put("attendeeAudioOff", setting.isAttendeeAudioOff);
                settingJsonObj.put("cloudRecordOn", setting.cloudRecordOn);
                json.put("settings", settingJsonObj);
            }
            // A null status is written as 0; otherwise the enum ordinal is written, which the
            // constructor maps back through NEMeetingItemStatus.of.
            json.put("status", status == null ? 0 : status.ordinal());
            if (live != null) {
                JSONObject liveJsonObj = new JSONObject();
                liveJsonObj.put("enable", live.isEnable());
                // Writes getState() of the access level, which MeetingItemLiveImpl.fromJson reads
                // back from the same key. The level must be non-null here.
                liveJsonObj.put("liveWebAccessControlLevel", live.getLiveWebAccessControlLevel().getState());
                json.put("live", liveJsonObj);
            }
        } catch (JSONException e) {
            // On JSONException the partly filled object is still returned.
            e.printStackTrace();
        }
        return json;
    }
}
