/*
 * Describes a two-state menu entry by holding one NEMenuItemInfo for the unchecked state and one
 * for the checked state, on top of the id and visibility kept by NEMeetingMenuItem. It counts as
 * valid only when both infos are present and each reports itself valid.
 */
package com.netease.meetinglib.sdk.menu;

/**
 * 可点击切换状态的菜单项
 */
public class NECheckableMenuItem extends NEMeetingMenuItem {
    public final NEMenuItemInfo checkedStateItem;
    public final NEMenuItemInfo uncheckStateItem;

    /**
     * Arguments come unchecked first, then checked, and NEMenuItems fills the slots in this order.
     */
    public NECheckableMenuItem(int itemId,
                               NEMenuVisibility visibility,
                               NEMenuItemInfo uncheckStateItem,
                               NEMenuItemInfo checkedStateItem) {
        super(itemId, visibility);
        this.checkedStateItem = checkedStateItem;
        this.uncheckStateItem = uncheckStateItem;
    }

    /**
     * 获取已选中状态的菜单信息
     *
     * @return 菜单信息
     */
    public NEMenuItemInfo getCheckedStateItem() {
        return checkedStateItem;
    }

    /**
     * 获取未选中状态的菜单信息
     *
     * @return 菜单信息
     */
    public NEMenuItemInfo getUncheckStateItem() {
        return uncheckStateItem;
    }

    @Override
    public boolean isValid() {
        return checkedStateItem != null
                && checkedStateItem.isValid()
                && uncheckStateItem != null
                && uncheckStateItem.isValid();
    }

    @Override
    public String toString() {
        return "NECheckableMenuItem{" +
                "itemId=" + getItemId() +
                ", visibility=" + getVisibility() +
                ", checkedStateItem=" + checkedStateItem +
                ", uncheckStateItem=" + uncheckStateItem +
                '}';
    }
}
