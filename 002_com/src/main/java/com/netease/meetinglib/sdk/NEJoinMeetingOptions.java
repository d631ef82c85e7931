package com.netease.meetinglib.sdk;

import androidx.annotation.Keep;

/**
 * 入会动作配置类
 */
@Keep
public class NEJoinMeetingOptions extends NEMeetingOptions {

}
