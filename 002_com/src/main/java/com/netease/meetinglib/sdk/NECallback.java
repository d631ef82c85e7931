package com.netease.meetinglib.sdk;

/**
 * sdk 结果回调
 *
 * @param <T> 模板泛型
 */
public interface NECallback<T> {
    /**
     * 结果
     *
     * @param code    结果码，{@link NEMeetingError}
     * @param message 返回信息
     * @param data    数据
     */
    void onResult(int code, String message, T data);
}
