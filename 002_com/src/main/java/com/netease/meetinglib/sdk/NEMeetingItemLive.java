package com.netease.meetinglib.sdk;

import androidx.annotation.Keep;

import java.io.Serializable;
import java.util.List;

/**
 * 直播信息
 */
@Keep
public interface NEMeetingItemLive extends Serializable {
    /**
     * 会议号
     *
     * @return
     */
    String meetingId();

    /**
     * 是否可用
     *
     * @return enable
     */
    boolean isEnable();

    /**
     * 设置是否可用
     *
     * @param enable
     */
    void setEnable(boolean enable);

    /**
     * 配置任务ID
     *
     * @return
     */
    String taskId();

    /**
     * 配置服务器任务状态
     *
     * @return
     */
    NEMeetingItemLiveStatus state();

    /**
     * 主播RTMP推流地址
     *
     * @return
     */
    String pushUrl();

    /**
     * 观众最佳RTMP拉流地址。
     *
     * @return
     */
    String rtmpPullUrl();

    /**
     * 观众最佳HLS(m3u8协议)拉流地址。
     *
     * @return
     */
    String hlsPullUrl();

    /**
     * 观众最佳HTTP-FLV拉流地址。
     *
     * @return
     */
    String httpPullUrl();

    /**
     * 用户音视频UID
     *
     * @return
     */
    List<Integer> liveAVRoomUids();

    /**
     * 获取权限级别
     *
     * @return
     */
    NEMeetingLiveAuthLevel getLiveWebAccessControlLevel();

    /**
     * 设置权限级别
     *
     * @param level
     */
    void setLiveWebAccessControlLevel(NEMeetingLiveAuthLevel level);

    /**
     * 直播页面
     *
     * @return
     */
    String liveUrl();

    /**
     * 聊天室独立
     *
     * @return true: 独立聊天室 false：与会议聊天室通用
     */
    boolean liveChatRoomIndependent();

    /**
     * 是否支持聊天室
     *
     * @return true：支持 false：不支持
     */
    boolean liveChatRoomEnable();

    /**
     * 直播间标题
     *
     * @return
     */
    String title();

    /**
     * 直播聊天室ID
     *
     * @return
     */
    String chatRoomId();
}
