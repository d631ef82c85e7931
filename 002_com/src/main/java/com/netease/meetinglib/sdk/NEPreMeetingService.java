package com.netease.meetinglib.sdk;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.List;

/**
 * 预约会议服务。
 */
public interface NEPreMeetingService {

    /**
     * 创建预约会议实体信息。
     *
     * @return 预约会议实体信息
     */
    NEMeetingItem createScheduleMeetingItem();

    /**
     * 创建会议直播实体信息。
     *
     * @return 会议直播实体信息
     */
    NEMeetingItemLive createMeetingItemLive();

    /**
     * 预约会议。
     * <p>
     * 预约会议实体信息来源于{@link #createScheduleMeetingItem()}。
     *
     * @param info 会议详情
     * @param cb   回调预约结果与详情
     */
    void scheduleMeeting(@NonNull NEMeetingItem info, NECallback<NEMeetingItem> cb);

    /**
     * 查询指定状态的会议列表。
     *
     * @param status 会议状态列表
     * @param cb     回调会议列表
     */
    void getMeetingList(@Nullable List<NEMeetingItemStatus> status, NECallback<List<NEMeetingItem>> cb);

    /**
     * 注册预约会议更新通知。
     *
     * @param change 监听器
     */
    void registerScheduleMeetingStatusListener(NEScheduleMeetingStatusListener change);

    /**
     * 通过会议号，得到预约会议详情。
     *
     * @param meetingNum 会议号
     * @param cb         回调预约结果与详情
     */
    void getMeetingItemById(long meetingNum, NECallback<NEMeetingItem> cb);

    /**
     * 取消注册预约会议更新通知。
     *
     * @param change 监听器
     */
    void unRegisterScheduleMeetingStatusListener(NEScheduleMeetingStatusListener change);

    /**
     * 取消预约会议。
     *
     * @param meetingId 会议ID
     * @param cb        回调预约结果
     */
    void cancelMeeting(long meetingId, NECallback<Void> cb);

}
