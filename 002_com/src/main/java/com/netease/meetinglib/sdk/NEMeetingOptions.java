package com.netease.meetinglib.sdk;

import androidx.annotation.Keep;

import java.util.List;

/**
 *入会动作基本配置类
 */
@Keep
public class NEMeetingOptions {
    /**
     * 默认关闭视频
     */
    public boolean noVideo = true;
    /**
     * 默认关闭音频
     */
    public boolean noAudio = true;
    /**
     * 是否显示会议时间，默认不显示
     */
    public boolean showMeetingTime = false;
    /**
     * 是否禁止最小化，默认禁止
     */
    public boolean noMinimize = true;
    /**
     * 是否禁止邀请入会，默认开放
     */
    public boolean noInvite = false;
    /**
     * 是否禁止聊天，默认开放
     */
    public boolean noChat = false;
    /**
     * 是否禁止切换摄像头，默认开放
     */
    public boolean noSwitchCamera = false;
    /**
     * 是否禁止切换音频出口，默认开放
     */
    public boolean noSwitchAudioMode = false;

    /**
     * 是否禁止查看成员，默认开放
     */
    public boolean noGallery = false;

    /**
     * 是否禁止白板，默认开放
     */
    public boolean noWhiteBoard = false;

    /**
     * 是否禁止改名，默认开放
     */
    public boolean noRename = false;

    /**
     * 默认窗口模式
     */
    public NEWindowMode defaultWindowMode = NEWindowMode.normal;

    /**
     * 会议 Id 显示策略，短号/长号/都显示
     */
    public NEMeetingIdDisplayOption meetingIdDisplayOption = NEMeetingIdDisplayOption.DISPLAY_ALL;

    /**
     * 自定义注入工具栏更多菜单
     */
    public List<NEMeetingMenuItem> injectedMoreMenuItems;

    /**
     * 使用自定义工具栏菜单，自定义时，忽略其他相关配置，完全自定义
     */
    public List<com.netease.meetinglib.sdk.menu.NEMeetingMenuItem> fullToolbarMenuItems;

    /**
     * 使用自定义更多菜单
     */
    public List<com.netease.meetinglib.sdk.menu.NEMeetingMenuItem> fullMoreMenuItems;
}
