package com.netease.meetinglib.sdk;

/**
 * 创建会议的选项。
 */
public class NEStartMeetingOptions extends NEMeetingOptions {
    /**
     * 是否关闭云录制。
     */
    public boolean noCloudRecord = true;
}
