/*
 * Int codes passed to NEControlListener.onUnbind: 1 for a TV unbind, 2 for a forced unbind.
 */
package com.netease.meetinglib.sdk.control;

public class NEUnbindType {
    /**
     * 大屏解绑。
     */
    public static final int tvUnbind = 1;

    /**
     * 强制解绑。
     */
    public static final int forceUnbind = 2;

}
