/*
 * Builds fresh built-in menu entries on each call, pairing each NEMenuIDs id with a visibility and
 * fixed Chinese titles. The toggle entries (mic, camera, screen share, layout switch, whiteboard)
 * become NECheckableMenuItem and the others NESingleStateMenuItem. getBuiltinToolbarMenuItemList
 * and getBuiltinMoreMenuItemList gather these into the default lists that NEMenuItemListBuilder
 * copies, so every list holds new objects that callers may change without touching other lists.
 */
package com.netease.meetinglib.sdk.menu;

import java.util.ArrayList;
import java.util.List;

/**
 * 会议内置（自带）的菜单项集合
 */
public class NEMenuItems {

    public static NEMeetingMenuItem micMenu() {
        // The first info goes into the unchecked slot of NECheckableMenuItem and the second into
        // the checked slot, so here the 静音 title is the unchecked one.
        NEMenuItemInfo open = new NEMenuItemInfo("静音", 0);
        NEMenuItemInfo close = new NEMenuItemInfo("解除静音", 0);
        return new NECheckableMenuItem(NEMenuIDs.MIC_MENU_ID,
                NEMenuVisibility.VISIBLE_ALWAYS, open, close);
    }

    public static NEMeetingMenuItem cameraMenu() {
        NEMenuItemInfo open = new NEMenuItemInfo("停止视频", 0);
        NEMenuItemInfo close = new NEMenuItemInfo("开启视频", 0);
        return new NECheckableMenuItem(NEMenuIDs.CAMERA_MENU_ID, NEMenuVisibility.VISIBLE_ALWAYS,
                open, close);
    }

    public static NEMeetingMenuItem screenShareMenu() {
        NEMenuItemInfo open = new NEMenuItemInfo("共享屏幕", 0);
        NEMenuItemInfo close = new NEMenuItemInfo("结束共享", 0);
        return new NECheckableMenuItem(NEMenuIDs.SCREEN_SHARE_MENU_ID,
                NEMenuVisibility.VISIBLE_ALWAYS, open, close);
    }

    public static NEMeetingMenuItem managerParticipantsMenu() {
        NEMenuItemInfo item = new NEMenuItemInfo("管理参会者", 0);
        // Marked VISIBLE_TO_HOST_ONLY, the opposite of the VISIBLE_EXCLUDE_HOST used by
        // participantsMenu; the toolbar list holds both entries.
        return new NESingleStateMenuItem(NEMenuIDs.MANAGE_PARTICIPANTS_MENU_ID,
                        NEMenuVisibility.VISIBLE_TO_HOST_ONLY,
                        item);
    }

    public static NEMeetingMenuItem participantsMenu() {
        NEMenuItemInfo item = new NEMenuItemInfo("参会者", 0);
        return new NESingleStateMenuItem(NEMenuIDs.PARTICIPANTS_MENU_ID, NEMenuVisibility.VISIBLE_EXCLUDE_HOST, item);
    }

    /**
     * 视图布局切换
     *
     * @return 菜单项
     */
    public static NEMeetingMenuItem switchShowTypeMenu() {
        // Both states carry the same title, so the entry reads the same whether checked or not.
        NEMenuItemInfo open = new NEMenuItemInfo("视图布局", 0);
        NEMenuItemInfo close = new NEMenuItemInfo("视图布局", 0);
        return new NECheckableMenuItem(NEMenuIDs.SWITCH_SHOW_TYPE_MENU_ID, NEMenuVisibility.VISIBLE_ALWAYS, open, close);
    }

    /**
     * The order here is the default toolbar order: mic, camera, screen share, participants, then
     * manage participants.
     */
    public static List<NEMeetingMenuItem> getBuiltinToolbarMenuItemList() {
        List<NEMeetingMenuItem> items = new ArrayList<>();
        items.add(micMenu());
        items.add(cameraMenu());
        items.add(screenShareMenu());
        items.add(participantsMenu());
        items.add(managerParticipantsMenu());
        return items;
    }

    public static NEMeetingMenuItem inviteMenu() {
        NEMenuItemInfo item = new NEMenuItemInfo("邀请", 0);
        return new NESingleStateMenuItem(NEMenuIDs.INVITE_MENU_ID, NEMenuVisibility.VISIBLE_ALWAYS, item);
    }

    public static NEMeetingMenuItem chatMenu() {
        NEMenuItemInfo item = new NEMenuItemInfo("聊天", 0);
        return new NESingleStateMenuItem(NEMenuIDs.CHAT_MENU_ID, NEMenuVisibility.VISIBLE_ALWAYS, item);
    }

    /**
     * 共享白板
     */
    public static NEMeetingMenuItem whiteBoardShareMenu() {
        NEMenuItemInfo textOn = new NEMenuItemInfo("共享白板", 0);
        NEMenuItemInfo textOff = new NEMenuItemInfo("退出白板", 0);
        return new NECheckableMenuItem(NEMenuIDs.WHITEBOARD_ID,
                NEMenuVisibility.VISIBLE_ALWAYS,
                textOn, textOff);
    }

    /**
     * Default order of the more menu: invite, chat, then whiteboard.
     */
    public static List<NEMeetingMenuItem> getBuiltinMoreMenuItemList() {
        List<NEMeetingMenuItem> items = new ArrayList<>();
        items.add(inviteMenu());
        items.add(chatMenu());
        items.add(whiteBoardShareMenu());
        return items;
    }
}
