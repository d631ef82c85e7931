package com.netease.meetinglib.sdk.menu;

import android.text.TextUtils;

/**
 * 菜单项的显示信息：标题与图标
 */
public class NEMenuItemInfo {
    public final String text;
    public final int icon;

    public NEMenuItemInfo(String text, int icon) {
        this.text = text;
        this.icon = icon;
    }

    public String getText() {
        return text;
    }

    public int getIcon() {
        return icon;
    }

    /**
     * A title is required and may hold at most {@link NEMeetingMenuItem#ITEM_TITLE_MAX_LENGTH}
     * characters.
     */
    public boolean isValid() {
        return !TextUtils.isEmpty(text) && text.length() <= NEMeetingMenuItem.ITEM_TITLE_MAX_LENGTH;
    }

    @Override
    public String toString() {
        return "NEMenuItemInfo{text='" + text + "', icon=" + icon + '}';
    }
}
