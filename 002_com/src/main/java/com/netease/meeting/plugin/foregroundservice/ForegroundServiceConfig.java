package com.netease.meeting.plugin.foregroundservice;

/**
 * What the meeting's foreground notification shows, and the screen it opens.
 */
public class ForegroundServiceConfig {
    public String contentTitle;
    public String contentText;
    public int smallIcon;
    public String launchActivityName;
    public String ticker;
    public String channelId;
    public String channelName;
    public String channelDesc;
}
