package com.drarezo.im.api.model;

/**
 * <pre>
 *      调试命令位：每一位打开一项调试输出
 * </pre>
 */
public class IMCommand {
    /**
     * 打印心跳包
     */
    public static final int COMMAND_HEART_BEAT = 1;

    private volatile int command;

    public int getCommand() {
        return command;
    }

    public void setCommand(int command) {
        this.command = command;
    }

    public boolean isHeartBeatOpen() {
        return (command & COMMAND_HEART_BEAT) != 0;
    }
}
