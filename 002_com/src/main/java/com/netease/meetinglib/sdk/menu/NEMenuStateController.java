package com.netease.meetinglib.sdk.menu;

/**
 * 菜单状态改变接口
 */
public interface NEMenuStateController {
    /**
     * 当菜单状态改变时被调用
     *
     * @param succeed          状态切换是否成功
     * @param currentStateInfo 最新的状态信息
     */
    void didStateTransition(boolean succeed, Object currentStateInfo);
}
