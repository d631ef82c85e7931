/*
 * Fixed ids for the built-in menu entries that NEMenuItems uses; all are below
 * FIRST_INJECTED_MENU_ID, where ids for custom entries begin.
 */
package com.netease.meetinglib.sdk.menu;

/**
 * 会议自带（内置）菜单项的ID集合
 */
public interface NEMenuIDs {
    /**
     * 麦克风菜单项ID
     */
    int MIC_MENU_ID = 0;
    /**
     * 摄像头菜单项ID
     */
    int CAMERA_MENU_ID = 1;
    /**
     * 屏幕分享菜单项ID
     */
    int SCREEN_SHARE_MENU_ID = 2;
    /**
     * 白板菜单项ID
     */
    int WHITEBOARD_ID = 22;
    int PARTICIPANTS_MENU_ID = 3;
    int MANAGE_PARTICIPANTS_MENU_ID = 4;
    int SWITCH_SHOW_TYPE_MENU_ID = 6;
    int INVITE_MENU_ID = 20;
    int CHAT_MENU_ID = 21;
    /**
     * 用户可自定义的第一个菜单的ID
     */
    int FIRST_INJECTED_MENU_ID = 100;
}
