package com.netease.meetinglib.sdk.menu;

/**
 * 菜单点击信息
 */
public class NEMenuClickInfo {
    public final int itemId;

    public NEMenuClickInfo(int itemId) {
        this.itemId = itemId;
    }

    /**
     * 获取被点击的菜单id
     */
    public int getItemId() {
        return itemId;
    }

    @Override
    public String toString() {
        return "NEMenuClickInfo{itemId=" + itemId + '}';
    }
}
