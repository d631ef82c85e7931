package com.netease.meetinglib.sdk.menu;

/**
 * 菜单项的状态类
 */
public class NEMenuItemStates {
    /**
     * A bit flag, so other bits may be set in the same state value.
     */
    public static final int MENU_STATE_CHECKED = 0x0001;

    /**
     * 判断菜单的状态是否为已选中状态
     *
     * @param state 待检查的状态
     * @return true指定的状态是已选中状态
     */
    public static boolean isChecked(int state) {
        // Tests only this bit. For example, 0x0003 counts as checked and 0x0002 does not.
        return (state & MENU_STATE_CHECKED) == MENU_STATE_CHECKED;
    }
}
