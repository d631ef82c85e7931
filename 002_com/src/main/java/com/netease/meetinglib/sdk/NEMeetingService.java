package com.netease.meetinglib.sdk;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.List;

/**
 * 视频会议服务。
 * <p>
 * 会议服务前提是登录成功后才能使用。
 * 会议服务提供创建会议与加入会议功能。
 */
public interface NEMeetingService {

    /**
     * 获取当前会议状态。
     *
     * @return 当前会议状态
     */
    NEMeetingStatus getMeetingStatus();

    /**
     * 设置自定义菜单点击监听。
     * <p>
     * 当会议相关的菜单项被点击时，可通过此回调被通知。
     *
     * @param onInjectedMenuItemClickListener 点击回调
     */
    void setOnInjectedMenuItemClickListener(NEMeetingOnInjectedMenuItemClickListener onInjectedMenuItemClickListener);

    /**
     * 添加会议状态事件监听。
     * <p>
     * 通过监听会议状态中的特定事件实现自定义逻辑。
     *
     * @param listener 事件监听回调
     */
    void addMeetingStatusListener(NEMeetingStatusListener listener);

    /**
     * 移除会议状态事件监听。
     *
     * @param listener 事件监听回调
     */
    void removeMeetingStatusListener(NEMeetingStatusListener listener);

    /**
     * 启动会议。
     * <p>
     * 启动一场全新的会议。
     *
     * @param options 会议配置
     * @param cb      会议结果回调
     */
    void startMeeting(Context context, @NonNull NEStartMeetingParams param, @Nullable NEStartMeetingOptions options, NECallback<Void> cb);

    /**
     * 加入会议。
     * <p>
     * 加入正在进行的会议。
     *
     * @param param   会议参数
     * @param options 会议登录配置
     * @param cb      会议登录回调
     */
    void joinMeeting(Context context, @NonNull NEJoinMeetingParams param, @Nullable NEJoinMeetingOptions options, NECallback<Void> cb);

    /**
     * 返回会议界面。
     * <p>
     * 用于最小化会议后，重新回到会议。
     *
     * @return 是否成功返回会议。
     */
    boolean returnToMeeting(Context context);

    /**
     * 控制会议中其他人的音频流订阅开关。
     *
     * @param subscribe 是否打开订阅音频流开关。
     * @param cb        订阅结果回调。
     */
    void subscribeAllRemoteAudioStreams(boolean subscribe, NECallback<Void> cb);

    /**
     * 控制具体某个人的音频流订阅开关。
     *
     * @param uuid      用户uuid。
     * @param subscribe 是否订阅该成员音频流。
     * @param cb        订阅结果回调。
     */
    void subscribeRemoteAudioStream(String uuid, boolean subscribe, NECallback<Void> cb);

    /**
     * 控制具体多个人的音频流订阅开关。
     *
     * @param uuids     用户uuid列表。
     * @param subscribe 是否订阅这些成员音频流。
     * @param cb        订阅结果回调。
     */
    void subscribeRemoteAudioStreams(List<String> uuids, boolean subscribe, NECallback<List<String>> cb);

    /**
     * 获取会议信息。
     *
     * @param cb 会议信息结果回调。
     */
    void getCurrentMeetingInfo(NECallback<NEMeetingInfo> cb);
}
