/*
 * Live-streaming details of a scheduled meeting, parsed from JSON by fromJson and exposed through
 * read accessors. Only the enable flag and the web access level have setters. fromJson is the only
 * place that fills the pull and push addresses, chat room data, uids, title and state.
 * MeetingItemImpl calls fromJson for its "live" object but writes back only enable and the access
 * level.
 */
package com.netease.meetinglib.impl.model;

import androidx.annotation.NonNull;

import com.netease.meetinglib.sdk.NEMeetingItemLive;
import com.netease.meetinglib.sdk.NEMeetingItemLiveStatus;
import com.netease.meetinglib.sdk.NEMeetingLiveAuthLevel;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class MeetingItemLiveImpl implements NEMeetingItemLive {

    public boolean enable;
    public String chatRoomId;
    public boolean liveChatRoomEnable;
    public String hlsPullUrl;
    public String httpPullUrl;
    public String rtmpPullUrl;
    public String liveUrl;
    public String taskId;
    public String pushUrl;
    public boolean liveChatRoomIndependent;
    /**
     * Null when the JSON had no array or an empty one, never an empty list.
     */
    public List<Integer> liveAVRoomUids;
    public String title;
    public String meetingId;
    public NEMeetingItemLiveStatus state;
    /**
     * Default for instances built directly; fromJson overwrites it from
     * "liveWebAccessControlLevel".
     */
    public NEMeetingLiveAuthLevel liveAuthLevel = NEMeetingLiveAuthLevel.token;

    public static NEMeetingItemLive fromJson(JSONObject json) {
        // Null input gives null, which MeetingItemImpl keeps as having no live data.
        if (json == null) return null;
        MeetingItemLiveImpl impl = new MeetingItemLiveImpl();
        impl.enable = json.optBoolean("enable");
        // Missing string keys become "" and missing booleans become false.
        impl.hlsPullUrl = json.optString("hlsPullUrl");
        impl.httpPullUrl = json.optString("httpPullUrl");
        impl.rtmpPullUrl = json.optString("rtmpPullUrl");
        impl.liveUrl = json.optString("liveUrl");
        impl.pushUrl = json.optString("pushUrl");
        impl.chatRoomId = json.optString("chatRoomId");
        JSONArray uidsJsonArray = json.optJSONArray("liveAVRoomUids");
        int count = uidsJsonArray != null ? uidsJsonArray.length() : 0;
        if (count > 0) {
            List<Integer> uids = new ArrayList<>(count);
            for (int i = 0; i < count; ++i) {
                // Entries that are not numbers become 0, so [101, "x", 202] gives [101, 0, 202].
                uids.add(uidsJsonArray.optInt(i));
            }
            impl.liveAVRoomUids = uids;
        }
        impl.liveChatRoomEnable = json.optBoolean("liveChatRoomEnable");
        impl.meetingId = json.optString("meetingId");
        // A missing state reads as 0 before NEMeetingItemLiveStatus.of maps it.
        impl.state = NEMeetingItemLiveStatus.of(json.optInt("state"));
        impl.taskId = json.optString("taskId");
        impl.title = json.optString("title");
        impl.liveChatRoomIndependent = json.optBoolean("liveChatRoomIndependent");
        impl.liveAuthLevel = NEMeetingLiveAuthLevel.of(json.optInt("liveWebAccessControlLevel"));
        return impl;
    }

    @Override
    public boolean isEnable() {
        return enable;
    }

    @Override
    public void setEnable(boolean enable) {
        this.enable = enable;
    }

    @Override
    public NEMeetingLiveAuthLevel getLiveWebAccessControlLevel() {
        return liveAuthLevel;
    }

    /**
     * The level must be non-null, since MeetingItemImpl.toJson calls getState on it.
     */
    @Override
    public void setLiveWebAccessControlLevel(@NonNull NEMeetingLiveAuthLevel level) {
        this.liveAuthLevel = level;
    }

    @Override
    public String chatRoomId() {
        return chatRoomId;
    }

    @Override
    public String hlsPullUrl() {
        return hlsPullUrl;
    }

    @Override
    public String httpPullUrl() {
        return httpPullUrl;
    }

    /**
     * Returns the stored list itself, which may be null.
     */
    @Override
    public List<Integer> liveAVRoomUids() {
        return liveAVRoomUids;
    }

    @Override
    public String liveUrl() {
        return liveUrl;
    }

    @Override
    public boolean liveChatRoomEnable() {
        return liveChatRoomEnable;
    }

    @Override
    public boolean liveChatRoomIndependent() {
        return liveChatRoomIndependent;
    }

    @Override
    public String meetingId() {
        return meetingId;
    }

    @Override
    public String pushUrl() {
        return pushUrl;
    }

    @Override
    public String rtmpPullUrl() {
        return rtmpPullUrl;
    }

    @Override
    public String taskId() {
        return taskId;
    }

    @Override
    public String title() {
        return title;
    }

    @Override
    public NEMeetingItemLiveStatus state() {
        return state;
    }
}
