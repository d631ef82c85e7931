/*
 * Maps window modes to int codes: normal is 0 and whiteBoard is 2, read back through getState.
 */
package com.netease.meetinglib.sdk;

public enum NEWindowMode {
    /**
     * 普通
     */
    normal(0),
    /**
     * 白板
     */
    whiteBoard(2);

    /**
     * The 0 initializer is always replaced by the constructor argument.
     */
    public int mState = 0;

    NEWindowMode(int state) {
        mState = state;
    }

    /**
     * 获取窗口模式值
     *
     * @return 窗口模式值
     */
    public int getState() {
        return mState;
    }
}
