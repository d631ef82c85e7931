package com.netease.meetinglib.sdk;

import androidx.annotation.MainThread;

/**
 * 会议服务授权过期或被踢监听器
 */
public interface NEAuthListener {
    /**
     * 会议服务授权信息过期，需要重新登录
     */
    @MainThread
    void onAuthInfoExpired();

    /**
     * 被踢
     */
    @MainThread
    void onKickOut();
}
