/*
 * Callback for clicks on a remote-control custom menu entry, registered through
 * NEControlService.setOnCustomMenuItemClickListener.
 */
package com.netease.meetinglib.sdk.control;

public interface NEControlMenuItemClickListener {
    void onSettingMenuItemClick(NEControlMenuItem settingMenuItem);
}
