package com.netease.meetinglib.sdk;

/**
 * 请求开始会议请求参数。
 */
public class NEStartMeetingParams extends NEMeetingParams {
}
