/*
 * Groups the menu setup passed to openControlUI: single setting and share entries, plus full lists
 * of more-menu and toolbar items.
 */
package com.netease.meetinglib.sdk.control;

import com.netease.meetinglib.sdk.menu.NEMeetingMenuItem;

import java.util.List;

public class NEControlOptions {
    /**
     * 设置菜单项。
     */
    public NEControlMenuItem settingMenu;

    /**
     * 共享菜单项。
     */
    public NEControlMenuItem shareMenu;

    /**
     * 全量的更多菜单项列表。
     */
    public List<NEMeetingMenuItem> fullMoreMenuItems;

    /**
     * 全量的工具栏菜单项列表。
     */
    public List<NEMeetingMenuItem> fullToolbarMenuItems;
}
