package com.netease.meetinglib.sdk;

import androidx.annotation.Keep;

import java.io.Serializable;

/**
 * 会议设置信息
 */
@Keep
public class NEMeetingItemSetting implements Serializable {
    /**
     * 是否默认开启云录制
     */
    public boolean cloudRecordOn;

    /**
     * 是否是观众入会时静音
     */
    public boolean isAttendeeAudioOff;
}
