package com.netease.meetinglib.sdk;

import androidx.annotation.MainThread;

/**
 * 帐号服务
 */
public interface NEAccountService {
    /**
     * 获取帐号信息，成功后才可使用实时会议功能
     *
     * @param callback 回调
     */
    @MainThread
    void getAccountInfo(NECallback<NEAccountInfo> callback);
}
