/*
 * Carries the display name shown when the remote-control UI opens.
 */
package com.netease.meetinglib.sdk.control;

public class NEControlParams {
    public NEControlParams(String displayName) {
        this.displayName = displayName;
    }

    /**
     * 远程控制开启显示名称。
     */
    public String displayName;
}
