package com.netease.meetinglib.sdk;

import androidx.annotation.Keep;

/**
 * 会议相关基本参数
 */
@Keep
public class NEMeetingParams {
    /**
     * 会议号
     */
    public String meetingId;
    /**
     * 昵称
     */
    public String displayName;
}
