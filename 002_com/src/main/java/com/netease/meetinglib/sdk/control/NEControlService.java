package com.netease.meetinglib.sdk.control;

import android.content.Context;

import com.netease.meetinglib.sdk.NECallback;
import com.netease.meetinglib.sdk.NEMeetingInfo;
import com.netease.meetinglib.sdk.NEMeetingOnInjectedMenuItemClickListener;

/**
 * Obtained from NEMeetingSDK.getControlService. The two click setters take different listener
 * types: one for injected meeting menu items, one for NEControlMenuItem entries. Register and
 * unregister control listeners in pairs with the same object.
 */
public interface NEControlService {

    /**
     * 打开远程控制界面。
     *
     * @param context Android上下文。
     * @param cb      打开界面结果。
     */
    void openControlUI(Context context, NEControlParams controlParams, NEControlOptions options, NECallback<Void> cb);

    /**
     * 获取当前会议信息。
     *
     * @param cb 回调会议信息
     */
    void getCurrentMeetingInfo(NECallback<NEMeetingInfo> cb);

    /**
     * 设置自定义菜单点击监听。
     * <p>
     * 当会议相关的菜单项被点击时，可通过此回调被通知。
     *
     * @param onInjectedMenuItemClickListener 点击回调
     */
    void setOnInjectedMenuItemClickListener(NEMeetingOnInjectedMenuItemClickListener onInjectedMenuItemClickListener);

    /**
     * 添加远程控制监听。
     * <p>
     * 通过监听远程控制中的回调实现自定义逻辑。
     *
     * @param listener 事件监听回调
     */
    void registerControlListener(NEControlListener listener);

    /**
     * 移除远程控制监听。
     *
     * @param listener 事件监听回调
     */
    void unRegisterControlListener(NEControlListener listener);

    /**
     * 设置远程控制设备的设置入口监听回调。
     *
     * @param substituteSettingClickListener 监听回调
     */
    void setOnCustomMenuItemClickListener(NEControlMenuItemClickListener substituteSettingClickListener);
}
