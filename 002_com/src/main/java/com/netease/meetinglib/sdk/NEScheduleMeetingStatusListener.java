package com.netease.meetinglib.sdk;

import java.util.List;

/**
 * 预约会议更新状态回调。
 */
public interface NEScheduleMeetingStatusListener {

    /**
     * 预约会议状态更新回调。
     *
     * @param info 预约会议实体信息
     * @param del  是否是删除
     */
    void onScheduleMeetingStatusChange(List<NEMeetingItem> info, boolean del);
}
