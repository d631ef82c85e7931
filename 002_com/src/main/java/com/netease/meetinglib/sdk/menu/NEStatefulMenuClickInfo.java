/*
 * Adds an integer state to the click info of a stateful menu entry, with isChecked testing the
 * MENU_STATE_CHECKED bit through NEMenuItemStates.
 */
package com.netease.meetinglib.sdk.menu;

/**
 * 有状态的菜单项，点击之后可能出现的菜单状态信息结构
 */
public class NEStatefulMenuClickInfo extends NEMenuClickInfo {
    public final int state;

    public NEStatefulMenuClickInfo(int itemId, int state) {
        super(itemId);
        this.state = state;
    }

    /**
     * 获取当前菜单状态
     *
     * @return 当前菜单状态
     */
    public int getState() {
        return state;
    }

    /**
     * 菜单是否处于已勾选状态。
     * @return 是否为已勾选状态
     * */
    public boolean isChecked() {
        // Only the lowest bit counts: a state of 3 is checked, a state of 2 is not.
        return NEMenuItemStates.isChecked(state);
    }

    @Override
    public String toString() {
        return "NEStatefulMenuClickInfo{" +
                "itemId=" + getItemId() +
                "state=" + state +
                "}";
    }
}
