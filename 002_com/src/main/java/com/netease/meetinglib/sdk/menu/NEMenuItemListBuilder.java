package com.netease.meetinglib.sdk.menu;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * NEMeetingMenuItem列表构造类，用于列表的插入删除等操作
 */
public class NEMenuItemListBuilder {
    /**
     * Holds the builder's own copy. Edits through the builder never touch the list passed to the
     * constructor.
     */
    public List<NEMeetingMenuItem> itemList = null;

    public NEMenuItemListBuilder(List<NEMeetingMenuItem> items) {
        // Copies the given list. A null list throws NullPointerException here.
        itemList = new ArrayList<>(items);
    }

    /**
     * 获取菜单项构造类
     *
     * @return 返回一个包含所有默认更多菜单项的构造类
     */
    public static NEMenuItemListBuilder moreMenuBuilder() {
        return new NEMenuItemListBuilder(NEMenuItems.getBuiltinMoreMenuItemList());
    }

    /**
     * 获取toolbar菜单构造类
     *
     * @return 返回一个包含所有默认工具条菜单项的构造类
     */
    public static NEMenuItemListBuilder toolbarMenuBuilder() {
        return new NEMenuItemListBuilder(NEMenuItems.getBuiltinToolbarMenuItemList());
    }

    /**
     * 向列表末尾插入一个菜单,列表末尾新增菜单项。
     *
     * @param item 指定的菜单项
     * @return 返回当前构造类
     */
    public NEMenuItemListBuilder addMenu(NEMeetingMenuItem item) {
        if (item != null) {
            // Appends without checking for an existing item with the same ID, so duplicate IDs are
            // possible.
            itemList.add(item);
        }
        return this;
    }

    /**
     * 返回构造的列表
     *
     * @return 构造的列表
     */
    public List<NEMeetingMenuItem> build() {
        // Returns the live internal list, not a copy. Later builder calls still change the list
        // returned here.
        return itemList;
    }

    /**
     * 返回索引对应的菜单项
     *
     * @param index 对应的菜单项索引
     * @return 菜单项
     */
    public NEMeetingMenuItem getMenu(int index) {
        return itemList.get(index);
    }

    /**
     * 返回ID对应的菜单项
     *
     * @param menuItemId 菜单项对应的ID
     * @return 查找到的菜单项，未找到则返回null
     */
    public NEMeetingMenuItem getMenuById(int menuItemId) {
        // Returns only the first match when several items share an ID.
        for (NEMeetingMenuItem item : itemList) {
            if (item.getItemId() == menuItemId) {
                return item;
            }
        }
        return null;
    }

    /**
     * 移除指定ID的菜单
     *
     * @param menuItemId id of the NEMeetingMenuItem
     * @return the menu builder
     */

    public NEMenuItemListBuilder removeMenuById(int menuItemId) {
        // Uses the iterator's remove so elements can be deleted mid-loop without
        // ConcurrentModificationException. Every item with the ID is removed, and a missing ID is
        // a no-op.
        Iterator<NEMeetingMenuItem> it = itemList.iterator();
        while (it.hasNext()) {
            if (it.next().getItemId() == menuItemId) {
                it.remove();
            }
        }
        return this;
    }

    /**
     * 移除指定位置的菜单
     *
     * @param index of the NEMeetingMenuItem
     * @return the menu builder
     */
    public NEMenuItemListBuilder removeMenuByIndex(int index) {
        // Throws IndexOutOfBoundsException when the index is outside 0..size-1.
        itemList.remove(index);
        return this;
    }

    /**
     * 替换指定ID的菜单项，不能改变其位置。如果没有原ID的菜单项，则直接丢弃newItem</br>
     *
     * @param originMenuId 原菜单项的ID，将被替换的菜单
     * @param newMenuItem  新菜单项
     * @return the menu builder
     */
    public NEMenuItemListBuilder replaceMenuById(int originMenuId, NEMeetingMenuItem newMenuItem) {

        // A null newMenuItem is ignored. Only the first matching item is replaced, and its
        // position is kept.
        if (newMenuItem != null) {
            boolean ret = false;
            int size = itemList.size();
            int idx = 0;
            for (; idx < size; idx++) {
                NEMeetingMenuItem item = itemList.get(idx);
                if (item.getItemId() == originMenuId) {
                    ret = true;
                    break;
                }
            }
            // Without this flag, idx would equal size after a miss and set() would throw.
            if (ret) {
                itemList.set(idx, newMenuItem);
            }
        }
        return this;
    }

    /**
     * 设置指定位置的菜单项
     *
     * @param index   位置
     * @param newMenu 新菜单项
     * @return 返回当前构造类
     */
    public NEMenuItemListBuilder setMenu(int index, NEMeetingMenuItem newMenu) {
        // A null item is ignored, but an out-of-range index still throws.
        if (newMenu != null) {
            itemList.set(index, newMenu);
        }
        return this;
    }

    /**
     * 在index位置插入菜单
     *
     * @param index   位置
     * @param newMenu 新菜单项
     * @return 返回当前构造类
     */
    public NEMenuItemListBuilder addMenu(int index, NEMeetingMenuItem newMenu) {
        if (newMenu != null) {
            // Valid indices are 0..size. Using size appends.
            itemList.add(index, newMenu);
        }
        return this;
    }

}
