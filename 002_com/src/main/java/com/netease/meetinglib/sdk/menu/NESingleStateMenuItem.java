/*
 * Describes a menu entry with one fixed look, holding a single NEMenuItemInfo next to the id and
 * visibility from NEMeetingMenuItem; it is valid only when that info is present and reports itself
 * valid.
 */
package com.netease.meetinglib.sdk.menu;

/**
 * 只有一个状态的菜单项
 */
public class NESingleStateMenuItem extends NEMeetingMenuItem {

    /**
     * May be null if passed so, and isValid then returns false.
     */
    public final NEMenuItemInfo singleStateItem;

    public NESingleStateMenuItem(int itemId,
                                 NEMenuVisibility visibility,
                                 NEMenuItemInfo singleStateItem) {
        super(itemId, visibility);
        this.singleStateItem = singleStateItem;
    }

    /**
     * 获取菜单项信息。
     *
     * @return 菜单项信息
     */
    public NEMenuItemInfo getSingleStateItem() {
        return singleStateItem;
    }

    @Override
    public boolean isValid() {
        return singleStateItem != null
                && singleStateItem.isValid();
    }

    @Override
    public String toString() {
        return "NESingleStateMenuItem{" +
                "itemId=" + getItemId() +
                ", visibility=" + getVisibility() +
                ", singleStateItem=" + singleStateItem +
                '}';
    }
}
