/*
 * Pairs each IM response code string with a display message, ranging from success (IM_1000)
 * through kick-out, failed, timed-out and interrupted requests to connection failure.
 */
package com.drarezo.im.api.type;

import com.drarezo.im.api.utils.ImTextUtils;

public enum ImResponseCode {
    IM_1000("IM_1000", "成功"),
    IM_1001("IM_1001", "被其他终端踢出"),
    IM_1002("IM_1002", "账号信息变动，请重新登录"),
    IM_1003("IM_1003", "请求失败"),
    IM_1004("IM_1004", "请求超时"),
    IM_1005("IM_1005", "请求中断"),
    IM_1006("IM_1006", "未知错误"),
    IM_1007("IM_1007", "连接服务器失败"),
    ;
    public String code;
    public String msg;

    ImResponseCode(String code, String msg) {
        this.code = code;
        this.msg = msg;
    }

    public String getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    /**
     * Compares code strings through ImTextUtils.equals rather than comparing identity; with the
     * codes as declared, only IM_1000 returns true.
     */
    public boolean isSuccess() {
        return ImTextUtils.equals(this.code, ImResponseCode.IM_1000.getCode());
    }
}
