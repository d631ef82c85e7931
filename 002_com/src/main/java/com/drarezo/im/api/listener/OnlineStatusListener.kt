/*
 * Listener with empty default callbacks for a user's online status and for the PC's online state.
 */
package com.drarezo.im.api.listener

import com.drarezo.im.api.model.UserOnlineStatus

interface OnlineStatusListener : ImListener {
    /**
     * 在线状态改变
     */
    fun change(status: UserOnlineStatus) {}

    /**
     * pc在线状态改变
     * @param isOnline pc是否在线
     */
    fun pcChange(isOnline: Boolean) {}
}
