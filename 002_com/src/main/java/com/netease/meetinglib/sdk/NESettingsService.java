package com.netease.meetinglib.sdk;

import android.content.Context;

import java.util.List;

/**
 * 全局设置服务。
 * <p>
 * 实现全局设置相关配置的开启与关闭。
 */
public interface NESettingsService {

    /**
     * 是否开启云录制功能。
     *
     * @return true表示开启
     */
    boolean isCloudRecordEnabled();

    /**
     * 是否开启直播功能。
     *
     * @return true表示开启
     */
    boolean isMeetingLiveEnabled();

    /**
     * 是否开启白板功能。
     *
     * @return true表示开启
     */
    boolean isWhiteboardEnabled();

    /**
     * 是否开启自己入会即打开视频功能。
     */
    boolean isTurnOnMyVideoWhenJoinMeetingEnabled();

    /**
     * 设置入会即打开麦克风。
     *
     * @param enabled true表示开启
     */
    void setTurnOnMyAudioWhenJoinMeeting(boolean enabled);

    /**
     * 是否开启入会即打开麦克风。
     *
     * @return true表示开启
     */
    boolean isTurnOnMyAudioWhenJoinMeetingEnabled();

    /**
     * 设置入会即打开视频。
     *
     * @param enabled true表示开启
     */
    void setTurnOnMyVideoWhenJoinMeeting(boolean enabled);

    /**
     * 是否显示会议已进行时长。
     */
    boolean isShowMyMeetingElapseTimeEnabled();

    /**
     * 设置是否显示会议已进行时长。
     */
    void enableShowMyMeetingElapseTime(boolean enabled);

    /**
     * 是否开启磨皮功能
     *
     * @return true表示开启
     */
    boolean isBeautyFaceEnabled();

    /**
     * 获取已开启磨皮程度。
     *
     * @param cb 回调磨皮程度
     */
    void getBeautyFaceValue(NECallback<Integer> cb);

    /**
     * 设置磨皮程度。
     *
     * @param value 磨皮程度
     */
    void setBeautyFaceValue(int value);

    /**
     * 获取历史用户的会议列表。
     *
     * @param cb 回调历史会议信息 {@link NEHistoryMeetingItem}
     */
    void getHistoryMeetingItem(NECallback<List<? extends NEHistoryMeetingItem>> cb);

    /**
     * 打开美颜设置界面。
     *
     * @param context 上下文
     * @param cb      打开界面结果
     */
    void openBeautyUI(Context context, NECallback<Void> cb);
}
