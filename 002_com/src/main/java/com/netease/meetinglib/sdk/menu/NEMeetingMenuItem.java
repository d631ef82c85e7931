/*
 * Base type for every menu entry, keeping a numeric id and an NEMenuVisibility that subclasses
 * extend with their display info. Two items are equal whenever their ids match, whatever their
 * class or visibility, and the hash uses the id alone, so equality-based lookups treat items with
 * the same id as the same entry.
 */
package com.netease.meetinglib.sdk.menu;

import androidx.annotation.Nullable;

import java.util.Objects;

/**
 * 菜单顶层基类
 */
public abstract class NEMeetingMenuItem {
    public static final int ITEM_TITLE_MAX_LENGTH = 10;

    /**
     * Same value as NEMenuIDs.FIRST_INJECTED_MENU_ID, and every built-in id in NEMenuIDs is below
     * it.
     */
    public static final int FIRST_INJECTED_ITEM_ID = 100;

    public int itemId;

    public NEMenuVisibility visibility = NEMenuVisibility.VISIBLE_ALWAYS;

    public NEMeetingMenuItem(int itemId) {
        this.itemId = itemId;
    }

    public NEMeetingMenuItem(int itemId, NEMenuVisibility visibility) {
        this.itemId = itemId;
        this.visibility = visibility;
    }

    @Override
    public boolean equals(@Nullable Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj instanceof NEMeetingMenuItem) {
            NEMeetingMenuItem that = (NEMeetingMenuItem) obj;
            return that.itemId == itemId;
        }
        return false;
    }

    /**
     * 获取菜单id
     *
     * @return id of the menu item
     */
    public int getItemId() {
        return itemId;
    }

    /**
     * 获取菜单项的可见属性。参见 {@link NEMenuVisibility}</br>
     *
     * @return visibility of the NEMeetingMenuItem
     */
    public NEMenuVisibility getVisibility() {
        return visibility;
    }

    /**
     * 检查菜单是否有效
     */
    public boolean isValid() {
        // Returns false here, so a subclass that does not override this is never valid.
        return false;
    }

    @Override
    public int hashCode() {
        return Objects.hash(itemId);
    }

    /**
     * 设置菜单id
     *
     * @param itemId 菜单id
     */
    public void setItemId(int itemId) {
        // Changing the id also changes equals and hashCode, so an item already stored in a
        // hash-based collection stays under its old hash.
        this.itemId = itemId;
    }

    /**
     * 设置菜单项的可见属性
     *
     * @param visibility 可见属性
     * @see NEMenuVisibility
     */
    public void setVisibility(NEMenuVisibility visibility) {
        this.visibility = visibility;
    }

    @Override
    public String toString() {
        return "NEMeetingMenuItem{" +
                "itemId=" + itemId +
                ", visibility=" + visibility +
                '}';
    }
}
