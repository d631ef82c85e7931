package com.netease.meetinglib.sdk;

import androidx.annotation.Keep;

/**
 * <p> 该类定义返回的内置会议状态码
 */
@Keep
public interface NEMeetingCode {
    /**
     * 会议正常释放
     */
    int MEETING_DISCONNECTING_BY_SELF = 0;

    /**
     * 被主持人移出会议
     */
    int MEETING_DISCONNECTING_REMOVED_BY_HOST = 1;

    /**
     * 会议已被主持人关闭
     */
    int MEETING_DISCONNECTING_CLOSED_BY_HOST = 2;

    /**
     * 账号在别处登录
     */
    int MEETING_DISCONNECTING_LOGIN_ON_OTHER_DEVICE = 3;

    /**
     * 当前账号作为主持人，关闭了会议
     */
    int MEETING_DISCONNECTING_CLOSED_BY_SELF_AS_HOST = 4;

    /**
     * 授权信息过期
     */
    int MEETING_DISCONNECTING_AUTH_INFO_EXPIRED = 5;

    /**
     * 等待输入会议密码
     */
    int MEETING_WAITING_VERIFY_PASSWORD = 20;
}
