/*
 * Describes the notification and its channel for a foreground service. The config is attached
 * through NEMeetingSDKConfig.foregroundServiceConfig. Every text field starts at a DEFAULT_
 * constant, so callers override only what they need, while smallIcon has no default and stays 0
 * unless set.
 */
package com.netease.meetinglib.sdk.config;

import androidx.annotation.DrawableRes;

/**
 * 前台服务通知栏配置
 */
public class NEForegroundServiceConfig {

    /**
     * Default notification texts; the title and the ticker share the same value.
     */
    public static final String DEFAULT_CONTENT_TITLE = "视频会议";
    public static final String DEFAULT_CONTENT_TEXT = "视频会议正在进行中";
    public static final String DEFAULT_CONTENT_TICKER = "视频会议";

    /**
     * Default channel identity; the channel name and description share the same value.
     */
    public static final String DEFAULT_CHANNEL_ID = "ne_meeting_channel";
    public static final String DEFAULT_CHANNEL_NAME = "视频会议通知";
    public static final String DEFAULT_CHANNEL_DESC = "视频会议通知";

    /**
     * 信息栏图标。
     */
    @DrawableRes
    public int smallIcon;

    /**
     * 标题。
     */
    public String contentTitle = DEFAULT_CONTENT_TITLE;

    /**
     * 内容。
     */
    public String contentText = DEFAULT_CONTENT_TEXT;

    /**
     * 滚动内容。
     */
    public String ticker = DEFAULT_CONTENT_TICKER;

    /**
     * 渠道Id
     */
    public String channelId = DEFAULT_CHANNEL_ID;

    /**
     * 渠道名
     */
    public String channelName = DEFAULT_CHANNEL_NAME;

    /**
     * 渠道描述
     */
    public String channelDesc = DEFAULT_CHANNEL_DESC;

}
