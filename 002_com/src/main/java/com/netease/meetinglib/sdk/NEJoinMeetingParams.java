package com.netease.meetinglib.sdk;

import androidx.annotation.Keep;

/**
 * 入会动作基本信息，用于入会
 */
@Keep
public class NEJoinMeetingParams extends NEMeetingParams {
    /**
     * 会议密码
     */
    public String password;
}
