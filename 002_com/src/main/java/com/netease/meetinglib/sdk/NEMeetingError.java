package com.netease.meetinglib.sdk;

import androidx.annotation.Keep;

/**
 * <p> 该类定义返回的内置错误码
 */
@Keep
public interface NEMeetingError {

    /**
     * 成功
     */
    int ERROR_CODE_SUCCESS = 0;

    /**
     * 错误，未知错误
     */
    int ERROR_CODE_FAILED = -1;

    /**
     * IM 登录错误
     */
    int ERROR_CODE_IM_LOGIN_ERROR = -2;

    /**
     * 无网络
     */
    int ERROR_CODE_NO_NETWORK = -3;

    /**
     * 已经存在会议
     */
    int ERROR_CODE_MEETING_ALREADY_EXIST = -4;

    /**
     * 参数错误
     */
    int ERROR_CODE_PARAM_ERROR = -5;

    /**
     * 已经是会议中
     */
    int ERROR_CODE_ALREADY_INMEETING = -6;

    /**
     * 认证错误
     */
    int ERROR_CODE_NO_AUTH = -7;

    /**
     * 会议密码错误
     */
    int ERROR_CODE_MEETING_PASSWORD_ERROR = -8;

    /**
     * 操作取消
     */
    int ERROR_CODE_CANCELLED = -9;

    /**
     * 已经打开控制权限
     */
    int ERROR_CODE_ALREADY_OPEN_CONTROL = -10;

    /**
     * 未定义错误
     */
    int ERROR_CODE_UNEXPECTED = -100000;
    /**
     * 方法还未实现
     */
    int ERROR_CODE_NOT_IMPLEMENTED = -100001;
    /**
     * SDK还未初始化
     */
    int ERROR_CODE_SDK_UNINITIALIZE = -100002;

    /**
     * 成功
     */
    String ERROR_MSG_SUCCESS = "SUCCESS";

    /**
     * 未定义错误
     */
    String ERROR_MSG_UNEXPECTED = "UNEXPECTED_ERROR";
    /**
     * 方法未实现
     */
    String ERROR_MSG_NOT_IMPLEMENTED = "API_NOT_IMPLEMENTED";
    /**
     * SDK还未初始化
     */
    String ERROR_MSG_SDK_UNINITIALIZE = "SDK_UN_INITIALIZE";
}
