package com.netease.meetinglib.sdk.menu;

/**
 * 菜单项的可见性枚举
 */
public enum NEMenuVisibility {
    /**
     * 始终可见
     */
    VISIBLE_ALWAYS,
    /**
     * 主持人不可见
     */
    VISIBLE_EXCLUDE_HOST,
    /**
     * 仅主持人可见
     */
    VISIBLE_TO_HOST_ONLY,
}
