package com.netease.meetinglib.sdk;

import android.content.Context;

import androidx.annotation.Keep;

import com.netease.meetinglib.sdk.menu.NEMenuClickInfo;
import com.netease.meetinglib.sdk.menu.NEMenuStateController;

/**
 * 菜单点击监听器
 */
@Keep
public interface NEMeetingOnInjectedMenuItemClickListener {
    /**
     * 菜单点击
     *
     * @param context     {@link Context}       页面上下文
     * @param item        {@link NEMeetingMenuItem} 被点击的菜单项
     * @param meetingInfo {@link NEMeetingInfo}  当前会议信息
     */
    default void onInjectedMenuItemClick(Context context, NEMeetingMenuItem item, NEMeetingInfo meetingInfo) {
        // an item the listener does not know is left alone
    }

    /**
     * 菜单点击
     *
     * @param context         {@link Context}       页面上下文
     * @param info            {@link NEMenuClickInfo} 被点击的菜单项信息
     * @param meetingInfo     {@link NEMeetingInfo}  当前会议信息
     * @param menuStateHelper {@link NEMenuStateController} 菜单状态辅助类，可更新菜单项显示状态
     */
    default void onInjectedMenuItemClick(
            Context context,
            NEMenuClickInfo info,
            NEMeetingInfo meetingInfo,
            NEMenuStateController menuStateHelper) {
        // an item the listener does not know is left alone
    }
}
