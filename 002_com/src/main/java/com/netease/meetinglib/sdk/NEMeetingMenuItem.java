/*
 * Describes a custom menu item for the in-meeting toolbar, whose identity is its id alone. Both
 * equals and hashCode use only itemId, so two items with the same id but different titles are
 * equal, and a set keeps just one of them. isValid checks the id floor and the title length after
 * trimming.
 */
package com.netease.meetinglib.sdk;

import androidx.annotation.Keep;
import androidx.annotation.Nullable;

import java.util.Objects;

/**
 * 会中工具栏注入的自定义菜单项
 */
@Keep
public class NEMeetingMenuItem {
    /**
     * 注入菜单项ID必须大于等于此值
     */
    public static final int FIRST_INJECTED_ITEM_ID = 100;
    /**
     * 自定义菜单项的标题最大长度 {@link NEMeetingMenuItem#title}
     */
    public static final int ITEM_TITLE_MAX_LENGTH = 10;
    /**
     * 菜单项 ID，非负且必须大于等于 {@link NEMeetingMenuItem#FIRST_INJECTED_ITEM_ID}，否则菜单项会被过滤。注意重复的菜单项 ID
     * 将导致仅有一个可显示
     */
    public int itemId;

    /**
     * 菜单项标题，非空且小于等于 {@link NEMeetingMenuItem#ITEM_TITLE_MAX_LENGTH} 否则菜单项会被过滤，重复的标题不受限制且可显示
     */
    public String title;

    @Override
    public boolean equals(@Nullable Object o) {
        if (this == o) {
            return true;
        }
        if (o instanceof NEMeetingMenuItem) {
            return ((NEMeetingMenuItem) o).itemId == itemId;
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Hashes only itemId so that it agrees with equals.
        return Objects.hash(itemId);
    }

    public boolean isValid() {
        if (this.title == null) {
            return false;
        }
        // Trims the title in place, so validating changes the item. For example, " Share " becomes
        // "Share" (5 chars) and passes with itemId 100, but fails with itemId 99 or a title that
        // is all spaces.
        this.title = this.title.trim();
        int len = this.title.length();
        return itemId >= FIRST_INJECTED_ITEM_ID &&
                len > 0 &&
                len <= ITEM_TITLE_MAX_LENGTH;
    }

    @Override
    public String toString() {
        return "NEMeetingMenuItem{" +
                "itemId=" + itemId +
                ", title='" + title + '\'' +
                '}';
    }
}
