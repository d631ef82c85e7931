package com.netease.meetinglib.sdk;

import android.content.Context;

import com.netease.meetinglib.sdk.control.NEControlService;

/**
 * 视频会议功能接口。
 * <p>
 * 提供视频会议相关管理功能，如登录、会议、预约、设置等功能。
 */
public interface NEMeetingSDK {

    /** The SDK that the loader chose for this process. */
    static NEMeetingSDK getInstance() {
        return com.netease.meetinglib.loader.MeetingSDKLoader.getInstance().getMeetingSDK();
    }

    /**
     * 初始化SDK。
     * <p>
     * 必须在使用其它SDK接口前先调用这个初始化接口会初始化内部所有服务。
     *
     * @param context Android上下文
     * @param config  SDK 初始化配置参数
     * @param cb      回调：成功拿到初始化结果{@link NECallback#onSuccess(Object)}
     */
    void initialize(Context context, NEMeetingSDKConfig config, NECallback<Void> cb);

    /**
     * 是否SDK已经初始化。
     *
     * @return true表示初始化成功
     */
    boolean isInitialized();

    /**
     * 添加鉴权监听器。
     * <p>
     * 在监听器中处理SDK相关鉴权事件。
     *
     * @param listener 待添加的鉴权监听器
     */
    void addAuthListener(NEAuthListener listener);

    /**
     * 移除鉴权监听器。
     *
     * @param listener 待移除监听器
     */
    void removeAuthListener(NEAuthListener listener);

    /**
     * 获取账号服务实例。
     *
     * @return 账号服务实例
     */
    NEAccountService getAccountService();

    /**
     * 获取预约会议服务实例。
     *
     * @return 预约会议服务实例
     */
    NEPreMeetingService getPreMeetingService();

    /**
     * 获取设置服务实例。
     *
     * @return 设置服务实例
     */
    NESettingsService getSettingsService();

    /**
     * 获取视频会议服务实例。
     *
     * @return 视频会议服务实例
     */
    NEMeetingService getMeetingService();

    /**
     * 获取远程控制服务实例。
     *
     * @return 远程控制服务实例
     */
    NEControlService getControlService();

    /**
     * 使用会议账号登录。
     *
     * @param accountId 会议账号
     * @param token     会议账号令牌
     * @param cb        结果回调
     */
    void loginWithNEMeeting(String accountId, String token, NECallback<Void> cb);

    /**
     * 登录。
     *
     * @param account APP账号
     * @param token   APP账号密码
     * @param cb      结果回调
     */
    void login(String account, String token, NECallback<Void> cb);

    /**
     * 使用SSO令牌登录。
     *
     * @param ticket SSO令牌
     * @param cb     结果回调
     */
    void loginWithSSOToken(String ticket, NECallback<Void> cb);

    /**
     * 尝试使用之前登录过的账号自动登录。
     *
     * @param cb 结果回调
     */
    void tryAutoLogin(NECallback<Void> cb);

    /**
     * 登出。
     *
     * @param cb 回调结果
     */
    void logout(NECallback<Void> cb);

}
