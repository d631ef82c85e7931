package com.netease.meetinglib.sdk;

import androidx.annotation.Keep;

import java.io.Serializable;

/**
 * 会议信息
 */
@Keep
public interface NEMeetingItem extends Serializable {
    /**
     * 会议ID
     * @return
     */
    String getMeetingId();

    /**
     * 会议唯一ID
     * @return
     */
    long getMeetingUniqueId();

    /**
     * 会议开始时间
     * @return
     */
    long getStartTime();

    /**
     * 会议结束时间
     * @return
     */
    long getEndTime();

    /**
     * 会议创建时间
     * @return
     */
    long getCreateTime();

    /**
     * 会议更新时间
     * @return
     */
    long getUpdateTime();

    /**
     * 会议密码
     * @return
     */
    String getPassword();

    /**
     * 会议主题
     * @return
     */
    String getSubject();

    /**
     * 设置密码
     * @param password
     * @return
     */
    NEMeetingItem setPassword(String password);

    /**
     * 设置直播信息
     * @return
     */
    NEMeetingItem setLive(NEMeetingItemLive live);

    /**
     * 获取直播信息
     * @return
     */
    NEMeetingItemLive getLive();

    /**
     * 获取会议设置
     * @return
     */
    NEMeetingItemSetting getSetting();

    /**
     * 设置会议设置
     * @return
     */
    NEMeetingItem setSetting(NEMeetingItemSetting setting);

    /**
     * 会议状态
     * @return
     */
    NEMeetingItemStatus getStatus();

    /**
     * 设置会议主题
     * @param subject
     * @return
     */
    NEMeetingItem setSubject(String subject);

    /**
     * 设置会议开始时间
     * @param startTime
     * @return
     */
    NEMeetingItem setStartTime(long startTime);

    /**
     * 设置会议结束时间
     * @param endTime
     * @return
     */
    NEMeetingItem setEndTime(long endTime);
}
